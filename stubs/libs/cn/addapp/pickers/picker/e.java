// Stand-in for an Android-Pickers picker as the app calls it for weight (cn.addapp.pickers.picker.e, a name the
// library's own source does not show; the library is not served here): the same picker as c over whole weights
// in 公斤.
package cn.addapp.pickers.picker;

import android.app.Activity;

public class e extends c {

    public e(Activity activity) {
        super(activity, 10, 200, "公斤");
    }
}
