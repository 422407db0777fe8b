/*
 * Callback that receives a single URL string.
 */
package app.login.webview;

public interface UrlListener {
    void onUrl(String url);
}
