package app.sdk.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a page in the browser.
 */
public class WebUtil {
    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
