/*
 * Runnable that, when run, asks the login web view activity it was built with to close its web
 * view.
 */
package app.login.webview;

import com.telsalin.sdk.login.view.LoginWebViewActivity;

public class CloseWebViewTask implements Runnable {
    /**
     * Kept so run can call back into this same activity.
     */
    public final LoginWebViewActivity activity;

    public CloseWebViewTask(LoginWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.closeWebView();
    }
}
