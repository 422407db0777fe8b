package app.pay.channel.ui;

import com.telsalin.sdk.model.JGGEntity;
import com.telsalin.sdk.model.PayUserInfoEntity;
import com.telsalin.sdk.model.UPPayEntity;

/**
 * One method per request; the status string goes with the success flag.
 */
public interface PayResultCallback {

    void onPayResult(boolean success, String status);

    void onPayInfoResult(boolean success, JGGEntity jggEntity, String status);

    void onUpPayResult(boolean success, UPPayEntity payEntity, String status);

    void onUserInfoResult(boolean success, PayUserInfoEntity userInfo, String status);
}
