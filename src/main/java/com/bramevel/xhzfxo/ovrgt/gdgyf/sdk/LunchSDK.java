/*
 * Wraps the external SDK singleton for login, role reporting and payment, using the activity held
 * by SDKBase. On a successful login, the user fields are stored in SDKManager through SetUserInfo,
 * and then OnLoginSuccess forwards them to Unity. Failure and cancel callbacks do nothing, so
 * Unity gets no reply in those cases. The public *Click methods are the entry points SDKManager
 * calls.
 */
package com.bramevel.xhzfxo.ovrgt.gdgyf.sdk;

import android.app.Activity;
import android.util.Log;

import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.listener.IPayListener;
import com.telsalin.sdk.listener.ISDKLoginListener;

public class LunchSDK extends SDKBase {

	private String mSiteCode;
	private String mT;
	private String mPassport;
	private String mCk;

	/**
	 * Holds the last player name reported for role creation, so repeated type "2" calls for the
	 * same name are dropped.
	 */
	private String registerName = "";

	public LunchSDK(Activity activity) {
		super(activity);
	}

	private void onLogin() {
		SPSDK.getInstance().login(_activity, new ISDKLoginListener() {
			@Override
			public void onSuccess(String passport, String siteCode, String t, String ck) {
				// SetUserInfo must come first because OnLoginSuccess reads the fields it stores;
				// the reverse order would send the previous values.
				SDKManager.getInstance().SetUserInfo(siteCode, t, passport, ck);
				SDKManager.getInstance().OnLoginSuccess();
			}
			@Override
			public void onFailed() {

			}
			@Override
			public void onCancel() {

			}
		});
	}
	/**
	 * type is matched as the string codes "1", "2", "4" and "4096", and any other value is
	 * ignored. A null type throws NullPointerException.
	 */
	public void SetRoleInfo(String type, String playerId, String playerName, String playerLevel, String serverId, String guild) {
		if(type.equals("1")) {
			Log.d("UnityIS", "==========type: denglu");
			SPSDK.getInstance().submitGameRole(_activity,  playerId, playerLevel, serverId);
		}
		else if(type.equals("2")) {
			// Example: two calls with name "Ann" report creation once, and the second returns
			// here. Since registerName starts as "", an empty name is skipped even on the first
			// call.
			if(registerName.equals(playerName)) {
				return;
			}
			else {
				registerName = playerName;
			}
			Log.d("UnityIS", "==========type: chuangjianjuese");
			SPSDK.getInstance().createRole(_activity);
			// After creation is reported, the role is also submitted with its id, level and
			// server.
			SPSDK.getInstance().submitGameRole(_activity,  playerId, playerLevel, serverId);
		}
		else if(type.equals("4")) {
			SPSDK.getInstance().upLevel(_activity,  playerLevel);
			Log.d("UnityIS", "==========type: jueseshengji");
		}
		else if(type.equals("4096")) {
			Log.d("UnityIS", "==========type: xinshouyindao");
			SPSDK.getInstance().tutorialCompletion(_activity);
		}
	}

	private void onLPPay(String productCode, String extraData) {
		SPSDK.getInstance().pay(_activity, productCode, extraData, new IPayListener() {
			// The success callback is empty, so no payment result is sent to Unity from here.
			@Override
			public void onSuccess() {
			}
		});
	}

	private void onLogout() {
		SPSDK.getInstance().login(_activity, new ISDKLoginListener() {
			@Override
			public void onSuccess(String passport, String siteCode, String t, String ck) {
				SDKManager.getInstance().SetUserInfo(siteCode, t, passport, ck);
				SDKManager.getInstance().OnLoginSuccess();
			}
			@Override
			public void onFailed() {
			}
			@Override
			public void onCancel() {
			}
		});
	}

	public void loginClick() {
		onLogin();
	}

	public void logoutClick() {
		onLogout();
	}

	public void payClick(String productCode, String extraData) {
		onLPPay(productCode, extraData);
	}
}
