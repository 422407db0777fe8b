/*
 * Login listener that, on success, submits a game role for the logged-in uid through SPSDK, using
 * two fixed string arguments.
 */
package app.sdk;

import android.util.Log;

import com.telsalin.sdk.TestMainActivity;
import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.listener.ISDKLoginListener;

public class SubmitRoleListener implements ISDKLoginListener {

    public final TestMainActivity mActivity;

    public SubmitRoleListener(TestMainActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onSuccess(String uid, String siteCode, String t, String c) {
        Log.e("123", "onSuccess: " );
        SPSDK.getInstance().submitGameRole(mActivity,uid,"111","fss999");
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onCancel() {

    }
}
