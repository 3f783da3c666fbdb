// Stand-in for Android-Pickers' number picker as the app calls it for weight (obfuscated
// cn.addapp.pickers.d.e; the library is not served here): the same picker as d.c over whole weights in 公斤.
package cn.addapp.pickers.d;

import android.app.Activity;

public class e extends c {

    public e(Activity activity) {
        super(activity, 10, 200, "公斤");
    }
}
