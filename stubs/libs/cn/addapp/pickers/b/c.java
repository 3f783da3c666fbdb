// Stand-in for Android-Pickers' three-column wheel listener (obfuscated cn.addapp.pickers.b.c; the library is not served here).
package cn.addapp.pickers.b;

/**
 * 第一、二、三列滚到了新的一项
 */
public interface c {

    void a(int index, String item);

    void b(int index, String item);

    void c(int index, String item);
}
