/*
 * Login screen that hosts a web page in a WebView with JavaScript, DOM storage and file access
 * enabled. onCreate configures the view, attaches the chrome and page clients, and hands itself to
 * LoginController to start the web login. It then shows the progress dialog and schedules a close
 * task one second later. URLs arrive through onUrl and are loaded into the view. The page reports
 * the result by calling Callback.loginCallback from JavaScript, which passes it to the controller,
 * retries missed orders, logs an event and closes the screen.
 */
package com.telsalin.sdk.login.view;

import app.analytics.AnalyticsTracker;
import app.login.LoginController;
import app.login.webview.CloseWebViewTask;
import app.login.webview.LoginChromeClient;
import app.login.webview.LoginWebViewClient;
import app.login.webview.UrlListener;
import app.pay.request.OrderManager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telsalin.sdk.R;
import com.telsalin.sdk.common.base.BaseActivity;

public class LoginWebViewActivity extends BaseActivity implements UrlListener {

    public WebView webView;
    public LoginController loginHelper;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);

        webView = findViewById(R.id.webview);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        webSettings.setSupportZoom(false);  //禁止缩放
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true);//设置适应Html5的一些方法
        webSettings.setGeolocationEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");/// 设置编码格式
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);  //提高渲染的优先级
        webView.setInitialScale(100);
        webView.setFocusableInTouchMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);
        // Exposed to page scripts as window.Callback; only methods marked @JavascriptInterface can
        // be called from there.
        webView.addJavascriptInterface(new JsCallback(), "Callback");

        WebChromeClient webChromeClient = new LoginChromeClient(this);

        this.webView.setWebChromeClient(webChromeClient);
        this.webView.setWebViewClient(new LoginWebViewClient(this));
        loginHelper = new LoginController(this);
        loginHelper.openWebLogin(this);
        showDialogAsync();
        // Posted on the main-looper handler, so the task runs on the UI thread 1000 ms after
        // creation.
        handler.postDelayed(new CloseWebViewTask(this), 1000);
    }

    /** Ends the loading dialog that onCreate showed. */
    public void closeWebView() {
        dismissDialogAsync();
    }

    public static WebView getWebView(LoginWebViewActivity activity) {
        return activity.webView;
    }

    public static LoginController getLoginHelper(LoginWebViewActivity activity) {
        return activity.loginHelper;
    }

    class JsCallback {
        public JsCallback() {
        }

        /**
         * Invoked by page JavaScript on a WebView background thread, not the UI thread; the screen
         * finishes whether success is true or false.
         */
        @JavascriptInterface
        public void loginCallback(boolean success, String token) {
            loginHelper.handleLoginResult(success, token);
            new OrderManager(null).retryMissedOrders();
            AnalyticsTracker.getInstance().logCustomEvent(LoginWebViewActivity.this,"loginSuccess");
            LoginWebViewActivity.this.finish();
        }
    }

    @Override
    public void onUrl(String url) {
        // Loads each URL it receives, replacing the current page, and then logs it.
        this.webView.loadUrl(url);
        Log.e("LoginWebViewActivity", "generateLoginUrl: " + url);
    }

    @Override
    public void onDestroy() {
        // super.onDestroy already dismisses the dialog directly; this posted dismissal runs later
        // on the main looper.
        super.onDestroy();
        dismissDialogAsync();
    }
}
