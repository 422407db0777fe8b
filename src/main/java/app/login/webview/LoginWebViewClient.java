/*
 * Web view client for the login screen that leaves URL loading to the default handling and reveals
 * the activity's web view once any page other than about:blank finishes loading.
 */
package app.login.webview;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsalin.sdk.login.view.LoginWebViewActivity;

public class LoginWebViewClient extends WebViewClient {
    public final LoginWebViewActivity activity;

    public LoginWebViewClient(LoginWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The blank page is skipped, so loading about:blank does not make the web view visible;
        // any real page does.
        if (!url.equals("about:blank"))
            LoginWebViewActivity.getWebView(activity).setVisibility(View.VISIBLE);
        super.onPageFinished(view, url);
    }

}
