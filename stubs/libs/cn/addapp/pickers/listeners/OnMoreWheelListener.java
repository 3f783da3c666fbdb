// Stand-in for Android-Pickers' cn.addapp.pickers.listeners.OnMoreWheelListener (the library is not served here).
package cn.addapp.pickers.listeners;

/**
 * 第一、二、三列滚到了新的一项
 */
public interface OnMoreWheelListener {

    void onFirstWheeled(int index, String item);

    void onSecondWheeled(int index, String item);

    void onThirdWheeled(int index, String item);
}
