/*
 * Chrome client for the login web view that hands window-close and progress events straight to the
 * default WebChromeClient handling; the activity given to the constructor is not stored.
 */
package app.login.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telsalin.sdk.login.view.LoginWebViewActivity;

public class LoginChromeClient extends WebChromeClient {

    public LoginChromeClient(LoginWebViewActivity activity) {
    }

    @Override
    public void onCloseWindow(WebView v) {
        super.onCloseWindow(v);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

}
