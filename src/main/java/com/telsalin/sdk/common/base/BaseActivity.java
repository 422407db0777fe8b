/*
 * Base screen that gives subclasses a main-thread handler, a non-cancelable progress dialog shown
 * and hidden by posting runnables, and one pending permission request. askPermissions remembers
 * the callback and request code. The system result, or an immediate grant below Android 6.0, flows
 * into onPermissionResult, which shows the dialog and asks the payment presenter to download the
 * callback's URL, passing whether access was granted.
 */
package com.telsalin.sdk.common.base;

import app.ui.DismissDialogRunnable;
import app.ui.ShowDialogRunnable;
import app.pay.channel.ui.XQBStatusCallback;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.telsalin.sdk.pay.view.XQBControlActivity;

public class BaseActivity extends AppCompatActivity {

    /**
     * Bound to the main looper, so posted dialog runnables run on the UI thread whichever thread
     * posts them.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public ProgressDialog progressDialog;
    public PermissionCallback permissionCallback;
    /**
     * Stays -1 until askPermissions runs; results carrying any other code are passed to the
     * superclass.
     */
    public int permissionRequestCode = -1;

    public static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /** Marker for the object that receives the result of a permission request. */
    public interface PermissionCallback {
    }

    public static ProgressDialog getProgressDialog(BaseActivity activity) {
        return activity.progressDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so the dialog exists before subclass code that follows super.onCreate shows
        // it.
        initProgressDialog();
    }

    public void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
    }

    @Override
    public void onDestroy() {
        // Runs directly rather than being posted, so the dismissal happens before the activity is
        // torn down.
        new DismissDialogRunnable(this).run();
        super.onDestroy();
    }

    public void showDialogAsync() {
        handler.post(new ShowDialogRunnable(this));
    }

    public void dismissDialogAsync() {
        handler.post(new DismissDialogRunnable(this));
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void askPermissions(PermissionCallback callback, int requestCode, String[] permissions) {
        this.permissionCallback = callback;
        this.permissionRequestCode = requestCode;
        // Before API 23 permissions are granted at install, so the result is reported at once as
        // granted, since PERMISSION_GRANTED is 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onPermissionResult(requestCode, PackageManager.PERMISSION_GRANTED);
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /** result is 0 when the permission was granted, 1 otherwise. */
    public void onPermissionResult(int requestCode, int result) {
        PermissionCallback callback = this.permissionCallback;
        if (callback != null) {
            // Precondition: the callback must be an XQBStatusCallback, or this cast throws
            // ClassCastException.
            XQBStatusCallback statusCallback = (XQBStatusCallback) callback;
            statusCallback.activity.showDialogAsync();
            XQBControlActivity.getPayPresenter(statusCallback.activity)
                    .downloadFile(statusCallback.activity, result == 0, statusCallback.url);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result decides the outcome; with the two storage permissions, a
        // granted read and a denied write still count as granted.
        if (this.permissionRequestCode == requestCode) {
            // An interrupted request delivers empty arrays; treat it as denied
            onPermissionResult(requestCode,
                    grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ? 0 : 1);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
