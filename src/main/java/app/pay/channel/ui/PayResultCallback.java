package app.pay.channel.ui;

import com.telsalin.sdk.model.JGGEntity;
import com.telsalin.sdk.model.PayUserInfoEntity;
import com.telsalin.sdk.model.UPPayEntity;

/**
 * Overloads differ only by the payload type; the status string goes with the success flag.
 */
public interface PayResultCallback {

    void onResult(boolean success, String status);

    void onResult(boolean success, JGGEntity cashlowItem, String status);

    void onResult(boolean success, UPPayEntity sdkUpi, String status);

    void onResult(boolean success, PayUserInfoEntity userInfo, String status);
}
