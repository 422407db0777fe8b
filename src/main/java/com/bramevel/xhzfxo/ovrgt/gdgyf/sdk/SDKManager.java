/*
 * Lazily created singleton that extends the base bridge. Init sets the activity, creates the
 * expansion-file downloader and runs its file check, then creates the LunchSDK wrapper. Unity
 * calls Login, Logout, Pay and SendRoleInfo, which parse their input and delegate to LunchSDK. A
 * login result comes back through SetUserInfo followed by OnLoginSuccess, which sends JSON to
 * Unity. Most methods dereference _obbDownloaderSDK or _lunchSDK, so Init, which the activity
 * calls in onCreate, must run first.
 */
package com.bramevel.xhzfxo.ovrgt.gdgyf.sdk;

import android.util.Base64;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.bramevel.xhzfxo.ovrgt.gdgyf.sdk.Downloader.ObbDownloaderSDK;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager extends CommonSDKManager {
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static SDKManager _instance;

	private static final String TAG = "Unity";

	/**
	 * Its single string is sent as channelid, channeluid and channellabel in OnLoginSuccess.
	 */
	private enum PLATFORM_ALIAS {
		Quick_Sign("pf_android_lunplaysdk_ss");
		private String value;

		PLATFORM_ALIAS(String value) {
			this.value = value;
		}
	}

	private ObbDownloaderSDK _obbDownloaderSDK;

	private LunchSDK _lunchSDK;

	private String _lunchSiteCode = "";
	private String _lunchT = "";
	private String _lunchPassport = "";
	/**
	 * Unlike the other fields this starts as null, and org.json's put drops a key whose value is
	 * null, so lunchCk is absent from the login JSON until SetUserInfo gives it a value.
	 */
	private String _lunchCk;

	public static SDKManager getInstance() {
		if (_instance == null)
			_instance = new SDKManager();
		return _instance;
	}

	public SDKManager() {
		super();

		_notifyUrl = "";
	}

	public void Init() {
		super.Init();
		_obbDownloaderSDK = new ObbDownloaderSDK(_activity);
		_obbDownloaderSDK.checkXAPKZipFiles_Export();
		_lunchSDK = new LunchSDK(_activity);
	}

	/**
	 * "SwitchAccount" calls logoutClick and then sends OnLogout to Unity, and "Quick" starts a
	 * login. Any other string does nothing, and a null extraData throws.
	 */
	public void Login(String extraData) {
		if (extraData.equals("SwitchAccount")) {
			_lunchSDK.logoutClick();
			super.OnLogout();
		} else if (extraData.equals("Quick"))
			_lunchSDK.loginClick();
	}

	public void Logout() {
		_lunchSDK.logoutClick();
		super.OnLogout();
	}

	/**
	 * This two-argument overload does not override the base five-argument Pay. getString throws
	 * JSONException for a missing key, so params must contain all ten keys read here.
	 */
	public void Pay(String params, String extraData) throws JSONException {
		JSONObject payObject = new JSONObject(params);
		String productName = payObject.getString("productName");
		String orderId = payObject.getString("orderId");
		String price = payObject.getString("price");
		String productId =payObject.getString("goodsId");
		String roleId = payObject.getString("roleId");
		String roleName = payObject.getString("roleName");
		String roleLevel = payObject.getString("roleLevel");
		String serverName = payObject.getString("serviceName");
		String vipLevel = payObject.getString("vipLevel");
		String partyName = payObject.getString("partyName");
		
		// Encodes with the URL-safe alphabet ('-' and '_' instead of '+' and '/') and no line
		// breaks, keeping '=' padding; e.g. "hi" becomes "aGk=".
		String encodedParam = Base64.encodeToString(extraData.getBytes(),
		Base64.URL_SAFE|Base64.NO_WRAP);
		_lunchSDK.payClick(productId, encodedParam);
	}

	public void SendRoleInfo(String roleInfo) throws JSONException {
		Log.d(TAG, "SendRoleInfo:" + roleInfo);
		JSONObject roleObject = new JSONObject(roleInfo);
		String type = roleObject.getString("type");
		String playerid = roleObject.getString("playerid");// 角色ID
		String playername = roleObject.getString("playername");// 角色名
		String playerlevel = roleObject.getString("playerlevel");// 角色等级
		String serverid = roleObject.getString("serverid");// 区服id
		// The server id is prefixed as read, so "12" becomes "fsstw12", and this value is what is
		// passed on as serverId.
		String serverstring = "fsstw" + serverid;
		String viplevel = roleObject.getString("viplevel"); // VIP等级
		String gangname = roleObject.getString("gangname"); // 帮派名

		_lunchSDK.SetRoleInfo(type, playerid, playername, playerlevel, serverstring, gangname);
	}

	public String GetLocalLanguageSetting() {
		// Returns the default locale's language code, e.g. "en" or "zh".
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		Log.d(TAG, "language:" + language);
		return language;
	}

	/**
	 * Only the downloader reacts to onStart and onStop; the pause, resume and destroy hooks below
	 * are empty.
	 */
	public void OnStop() {
		_obbDownloaderSDK.onStop();
	}

	public void onStart() {
		_obbDownloaderSDK.onStart();
	}

	public void OnPause() {
	}

	public void OnResume() {
	}

	public void OnDestory() {
	}

	public void SetUserInfo(String lunchSiteCode, String lunchT, String lunchPassport, String lunchCk) {
		_lunchSiteCode = lunchSiteCode;
		_lunchT = lunchT;
		_lunchPassport = lunchPassport;
		_lunchCk = lunchCk;
	}

	public void OnLoginSuccess() {
		String channel = PLATFORM_ALIAS.Quick_Sign.value;

		// Three login fields start as "", so Unity receives empty strings if no login has stored
		// values yet.
		JSONObject paramObject = new JSONObject();
		try {
			paramObject.put("lunchSiteCode", _lunchSiteCode);
			paramObject.put("lunchT", _lunchT);
			paramObject.put("lunchPassport", _lunchPassport);
			paramObject.put("lunchCk", _lunchCk);
			paramObject.put("channelid", channel);
			paramObject.put("productcode", "");
			paramObject.put("channeluid", channel);
			paramObject.put("customparams", "");
			paramObject.put("channellabel", channel);
			// The send sits inside the try block, so a JSONException from any put means Unity
			// receives nothing and the error is only logged.
			UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnLoginSuccess", paramObject.toString());
		} catch (JSONException e) {
			Log.d(TAG, "OnLoginSuccess logintype: error:" + e.getMessage());
		}
	}

	/**
	 * The *_Export methods are plain pass-throughs to the downloader for Unity to call.
	 */
	public void setFlagsDownloadOverCellular_Export() {
		_obbDownloaderSDK.setFlagsDownloadOverCellular_Export();
	}

	public void openWifiSetting_Export() {
		_obbDownloaderSDK.openWifiSetting_Export();
	}

	public void setDownloadState_Export(boolean isRequired) {
		_obbDownloaderSDK.setDownloadState_Export(isRequired);
	}

	public String getObbFilePath_Export() {
		return _obbDownloaderSDK.getObbFilePath_Export();
	}
}
