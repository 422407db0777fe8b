package app.login.webview;

/**
 * Reports an outcome with a success flag, a session id and a message.
 */
public interface ResultListener {
    void onResult(boolean success, String sessionId, String message);
}
