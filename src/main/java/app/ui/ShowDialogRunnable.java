/*
 * Runnable that shows the activity's progress dialog only if the dialog exists, is hidden and the
 * activity is not finishing.
 */
package app.ui;

import com.telsalin.sdk.common.base.BaseActivity;

public class ShowDialogRunnable implements Runnable {
    public final BaseActivity activity;

    public ShowDialogRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (BaseActivity.getProgressDialog(activity) != null &&
                !BaseActivity.getProgressDialog(activity).isShowing()
                && !activity.isFinishing()) {
            BaseActivity.getProgressDialog(activity).show();
        }
    }
}
