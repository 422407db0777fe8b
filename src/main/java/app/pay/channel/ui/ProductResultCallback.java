package app.pay.channel.ui;

import com.telsalin.sdk.model.JGGItemEntity;

/**
 * Receives item information as a success flag, the JGGItemEntity and a status string.
 */
public interface ProductResultCallback {

    void onItemInfoResult(boolean success, JGGItemEntity source, String status);
}
