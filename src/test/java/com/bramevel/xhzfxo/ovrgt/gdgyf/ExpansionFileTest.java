/*
 * Checks the main expansion file, the file SDKManager.Init checks. The first test writes a real
 * one-entry zip at the expansion path and starts the game activity so the setup check runs. It
 * then corrupts one byte and starts the activity again, expecting the file to be deleted. The
 * second test checks what the download calls print and the intent the Wi-Fi call starts.
 */
package com.bramevel.xhzfxo.ovrgt.gdgyf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.provider.Settings;

import com.bramevel.xhzfxo.ovrgt.gdgyf.sdk.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The main expansion file, checked by SDKManager.Init, and Unity's expansion calls. */
@RunWith(RobolectricTestRunner.class)
public class ExpansionFileTest {

    @Test
    public void aWholeExpansionFileStaysAndADamagedOneIsRemoved() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // The name uses version code 1; the path assert below fails if the app's versionCode
        // differs.
        File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName + "/main.1." + packageName + ".obb");
        assertTrue(obb.getParentFile().mkdirs());
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            zip.putNextEntry(new ZipEntry("data.txt"));
            // Repeated text is deflated, so a flipped byte later breaks decompression or the CRC
            // check.
            zip.write("the game's assets, the game's assets, the game's assets".getBytes());
        }
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        assertEquals(obb.getPath(), SDKManager.getInstance().getObbFilePath_Export());
        assertTrue(obb.exists());

        try (RandomAccessFile damage = new RandomAccessFile(obb, "rw")) {
            // Offset 42 lies past the 30-byte local header plus the 8-byte name data.txt (38
            // bytes), so it falls inside the entry's compressed data.
            damage.seek(42);
            // XOR with 0xff flips all eight bits of that byte.
            damage.write(damage.read() ^ 0xff);
        }
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // The relaunch runs checkXAPKZipFiles_Export, which deletes a file whose entries do not
        // read whole.
        assertFalse(obb.exists());
    }

    @Test
    public void downloadCallsReachThePlayDownloaderAndWifiSettingsOpen() {
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        SDKManager unity = SDKManager.getInstance();
        try (StdoutCapture out = new StdoutCapture()) {
            unity.setFlagsDownloadOverCellular_Export();
            unity.setDownloadState_Export(true);
            unity.setDownloadState_Export(false);
            assertTrue(out.text().contains("[Play downloader] download over mobile data allowed"));
            // start() is expected to end in a refused licence check here rather than a running
            // download.
            assertTrue(out.text().contains("[Play downloader] licence check refused"));
            assertTrue(out.text().contains("[Play downloader] stopped"));
        }
        unity.openWifiSetting_Export();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
    }
}
