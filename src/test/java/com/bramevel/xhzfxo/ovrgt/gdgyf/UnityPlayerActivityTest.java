/*
 * Launches UnityPlayerActivity through a full Robolectric lifecycle with a corrupt expansion file
 * in place. From the printed output it checks that the player receives each lifecycle step and
 * that the Play downloader connects and disconnects.
 */
package com.bramevel.xhzfxo.ovrgt.gdgyf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Environment;
import android.view.KeyEvent;

import com.bramevel.xhzfxo.ovrgt.gdgyf.sdk.SDKManager;
import com.telsalin.sdk.login.view.LoginWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    /** The game starts, SDKManager is set up (expansion check, LunchSDK) and the player hears the lifecycle. */
    @Test
    public void startsTheGameAndForwardsItsLifecycleToThePlayer() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName);
        obbDir.mkdirs();
        String obbPath = new File(obbDir, "main.1." + packageName + ".obb").getPath();
        // Plain text, not a zip, so opening it as a ZipFile fails and Init's check deletes it
        // during setup.
        try (FileOutputStream damaged = new FileOutputStream(obbPath)) {
            damaged.write("not a zip".getBytes());
        }
        try (StdoutCapture out = new StdoutCapture()) {
            ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
            UnityPlayerActivity activity = controller.get();
            assertFalse("the damaged expansion file is removed by Init's check", new File(obbPath).exists());
            // The path carries version code 1, matching the file name written above.
            assertEquals(obbPath, SDKManager.getInstance().getObbFilePath_Export());

            SDKManager.getInstance().Login("Quick");
            assertEquals(LoginWebViewActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            // The activity must report the key as handled; it then appears as injectEvent in the
            // player's output.
            assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
            controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
            activity.onWindowFocusChanged(false);
            // Stopping gives the downloader's disconnect, just as setup's start gave connect;
            // destroy yields the player's quit line.
            controller.pause().stop().destroy();

            String printed = out.text();
            for (String call : new String[]{"resume", "injectEvent KeyEvent", "configurationChanged",
                    "windowFocusChanged false", "pause", "quit"}) {
                // Each call is matched by substring after the [Unity] player prefix, so the order
                // of the calls is not checked.
                assertTrue(call, printed.contains("[Unity] player " + call));
            }
            assertTrue(printed.contains("[Play downloader] connected"));
            assertTrue(printed.contains("[Play downloader] disconnected"));
        }
    }
}
