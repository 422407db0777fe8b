package app.pay.channel.ui;

import com.telsalin.sdk.model.QueryOrderEntity;
import com.telsalin.sdk.model.QueryProductIDEntity;
import com.telsalin.sdk.model.XQBResponseEntity;

import java.io.File;

/**
 * onError reports failures that have no payload.
 */
public interface QueryResultCallback {

    void onResult(boolean success, QueryOrderEntity orderEntity, String status);

    void onResult(boolean success, XQBResponseEntity orderEntity, String status);

    void onResult(boolean success, QueryProductIDEntity response, String status);

    /**
     * Delivers a downloaded file together with the image URL it came from.
     */
    void onResult(boolean success, File file, String imgUrl);

    void onError(boolean success, String status);
}
