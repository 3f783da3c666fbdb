// Stand-in for WebViewJavascriptBridge's wendu.webviewjavascriptbridge.WVJBWebView (the library is not
// served here): a WebView whose callHandler(name, data) runs the page's global function of that name
// with the data as JSON, e.g. showReport({"customerId":...}).
package wendu.webviewjavascriptbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.google.gson.Gson;

public class WVJBWebView extends WebView {

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void callHandler(String handlerName, Object data) {
        evaluateJavascript(handlerName + "(" + new Gson().toJson(data) + ")", null);
    }
}
