// Stand-in for Android-Pickers' three-column pick listener (obfuscated cn.addapp.pickers.b.b; the library is not served here).
package cn.addapp.pickers.b;

/**
 * 点“确定”时给出三列各自选中的项
 */
public interface b<T> {

    void a(T first, T second, T third);
}
