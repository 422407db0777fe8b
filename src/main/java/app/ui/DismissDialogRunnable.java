/*
 * Runnable that hides the activity's progress dialog, but only when one exists and is showing.
 */
package app.ui;

import com.telsalin.sdk.common.base.BaseActivity;

public class DismissDialogRunnable implements Runnable {
    public final BaseActivity activity;

    public DismissDialogRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without both checks, a missing dialog would throw, and a hidden one would be dismissed
        // again.
        if (BaseActivity.getProgressDialog(activity) != null &&
                BaseActivity.getProgressDialog(activity).isShowing()) {
            BaseActivity.getProgressDialog(activity).dismiss();
        }
    }
}
