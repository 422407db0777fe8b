package app.pay.channel.ui;

import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.pay.view.XQBControlActivity;

/**
 * Keeps the activity and the URL to download once the storage permission is answered.
 */
public class XQBStatusCallback implements BaseActivity.PermissionCallback {

    public final XQBControlActivity activity;
    public final String url;

    public XQBStatusCallback(XQBControlActivity activity, String url){
        this.activity = activity;
        this.url = url;
    }
}
