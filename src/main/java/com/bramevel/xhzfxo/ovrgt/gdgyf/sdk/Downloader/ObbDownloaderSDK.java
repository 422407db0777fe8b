package com.bramevel.xhzfxo.ovrgt.gdgyf.sdk.Downloader;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.google.android.vending.expansion.downloader.ExpansionDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * The game's main expansion (OBB) file: where Android keeps it, whether it reads whole, and the
 * Google Play download that fetches it when it is missing.
 */
public class ObbDownloaderSDK {
	private static final String TAG = "Unity";
	private final Activity _activity;
	private final ExpansionDownloader _downloader;

	public ObbDownloaderSDK(Activity activity) {
		_activity = activity;
		_downloader = new ExpansionDownloader(activity);
	}

	/**
	 * main.<versionCode>.<package>.obb in the app's OBB folder, Android/obb/<package> on the
	 * shared storage.
	 */
	public String getObbFilePath_Export() {
		int versionCode = 0;
		try {
			versionCode = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + _activity.getPackageName());
		return new File(obbDir, "main." + versionCode + "." + _activity.getPackageName() + ".obb").getAbsolutePath();
	}

	/**
	 * Reads every entry of the expansion file against its CRC; a damaged file is deleted, so the
	 * game sees it missing and downloads it again. False when the file is missing or was damaged.
	 */
	public boolean checkXAPKZipFiles_Export() {
		File obb = new File(getObbFilePath_Export());
		if (!obb.exists()) {
			return false;
		}
		byte[] buf = new byte[8192];
		try (ZipFile zip = new ZipFile(obb)) {
			for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
				ZipEntry entry = entries.nextElement();
				CRC32 crc = new CRC32();
				try (InputStream in = zip.getInputStream(entry)) {
					for (int len; (len = in.read(buf)) != -1; ) {
						crc.update(buf, 0, len);
					}
				}
				if (crc.getValue() != entry.getCrc()) {
					throw new ZipException("CRC mismatch in " + entry.getName());
				}
			}
			return true;
		} catch (IOException e) {
			Log.e(TAG, "damaged expansion file " + obb + ": " + e.getMessage());
			obb.delete();
			return false;
		}
	}

	public void openWifiSetting_Export() {
		_activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}

	public void setDownloadState_Export(boolean isRequired) {
		if (isRequired) {
			_downloader.start();
		} else {
			_downloader.stop();
		}
	}

	public void setFlagsDownloadOverCellular_Export() {
		_downloader.setDownloadOverCellular(true);
	}

	public void onStart() {
		_downloader.connect();
	}

	public void onStop() {
		_downloader.disconnect();
	}
}
