// Stand-in for Android-Pickers' cn.addapp.pickers.listeners.OnMoreItemPickListener (the library is not served here).
package cn.addapp.pickers.listeners;

/**
 * 点“确定”时给出三列各自选中的项
 */
public interface OnMoreItemPickListener<T> {

    void onItemPicked(T first, T second, T third);
}
