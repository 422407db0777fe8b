package app.login.webview;

/**
 * Reports an outcome with a success flag, an order number and a message.
 */
public interface ResultListener {
    void onResult(boolean id, String orderNumber, String message);
}
