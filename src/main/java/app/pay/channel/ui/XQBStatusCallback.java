package app.pay.channel.ui;

import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.pay.view.XQBControlActivity;

/**
 * Keeps the activity and a message for a permission callback.
 */
public class XQBStatusCallback implements BaseActivity.PermissionCallback {

    public final XQBControlActivity activity;
    public final String text;

    public XQBStatusCallback(XQBControlActivity activity, String text){
        this.activity = activity;
        this.text = text;
    }
}
