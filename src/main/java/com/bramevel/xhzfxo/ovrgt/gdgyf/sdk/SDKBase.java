/*
 * Holds the activity that subclasses pass to external SDK calls.
 */
package com.bramevel.xhzfxo.ovrgt.gdgyf.sdk;

import android.app.Activity;

@SuppressWarnings("unused")
public class SDKBase {
	protected static final String TAG = "UnityIS";
	protected Activity _activity;

	protected SDKBase(Activity activity) {
		_activity = activity;
	}
}
