package app.pay.channel.ui;

/**
 * Receives a purchase outcome as a success flag, a redirect URL and a message.
 */
public interface OrderResultCallback {

    void onPurchaseResult(boolean success, String redirectUrl, String msg);
}
