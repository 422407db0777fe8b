package app.pay.channel.ui;

import com.telsalin.sdk.model.QueryOrderEntity;
import com.telsalin.sdk.model.QueryProductIDEntity;
import com.telsalin.sdk.model.XQBResponseEntity;

import java.io.File;

/**
 * onInitResult reports the init answer, which has no payload.
 */
public interface QueryResultCallback {

    void onQueryOrderResult(boolean success, QueryOrderEntity orderEntity, String status);

    void onResult(boolean success, XQBResponseEntity orderEntity, String status);

    void onProductIdResult(boolean success, QueryProductIDEntity response, String status);

    /**
     * Delivers the downloaded file, or on failure no file and the error message.
     */
    void onDownloadResult(boolean success, File file, String message);

    void onInitResult(boolean success, String status);
}
