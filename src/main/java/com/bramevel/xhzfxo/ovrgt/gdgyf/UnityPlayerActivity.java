/*
 * Hosts the Unity player as the whole content view and forwards lifecycle, configuration, focus
 * and input events to it. Lifecycle callbacks are also relayed to the SDKManager singleton.
 * onCreate builds the player and initializes that singleton, and every later callback relies on
 * both already existing.
 */
package com.bramevel.xhzfxo.ovrgt.gdgyf;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.UnityPlayer;
import com.bramevel.xhzfxo.ovrgt.gdgyf.sdk.SDKManager;

public class UnityPlayerActivity extends Activity {
	protected UnityPlayer mUnityPlayer;
	private static final String TAG = "Unity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before any content is set, so this runs ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		getWindow().takeSurface(null);
		// RGBX_8888 gives 32-bit pixels with no alpha channel for the window surface.
		getWindow().setFormat(PixelFormat.RGBX_8888);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		// SDKManager.Init takes its activity from UnityPlayer.currentActivity, so it is called
		// only after the player has been created.
		SDKManager.getInstance().Init();
	}

	@Override
	protected void onDestroy() {
		// The Unity player is shut down before the activity's own teardown runs.
		mUnityPlayer.quit();
		super.onDestroy();
		SDKManager.getInstance().OnDestory();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
		SDKManager.getInstance().OnPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
		SDKManager.getInstance().OnResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		SDKManager.getInstance().onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		SDKManager.getInstance().OnStop();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// ACTION_MULTIPLE events, which are repeated keys or character strings, go straight to
		// Unity. Other keys follow normal dispatch, which ends in onKeyDown or onKeyUp below, and
		// those also inject the event.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		// Generic motion covers input such as joysticks and mouse hover, none of which arrives
		// through onTouchEvent.
		return mUnityPlayer.injectEvent(event);
	}
}
