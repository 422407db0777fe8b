/*
 * Base for the bridge between Unity and a platform SDK. It holds the current activity and defines
 * entry points that Unity calls, most of them empty so that a subclass can override them. The few
 * methods with bodies report back to Unity through UnitySendMessage, naming a handler method on
 * the UNITY_OBJECT game object and passing an empty string argument. Init must run before anything
 * that uses _activity. Two nested enums map fixed integer codes to named event and role-info
 * kinds.
 */
package com.bramevel.xhzfxo.ovrgt.gdgyf.sdk;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;

@SuppressWarnings("unused")
public class CommonSDKManager {
	protected final String TAG = "Bleach";
	/**
	 * Name of the Unity GameObject that receives every UnitySendMessage call; the second argument
	 * of each call is the method invoked on it.
	 */
	protected final String UNITY_OBJECT = "SDK_Object";
	public Activity _activity;

	protected final int GAME_RATE = 10; // 游戏货币兑换比率为 1:10
	/**
	 * Stays empty unless a subclass assigns it; GetChannelLabel returns it unchanged.
	 */
	protected String _platformType = "";

	// 异步通知URL
	protected String _notifyUrl = "";

	public CommonSDKManager() {
	}

	public void Init() {
		_activity = UnityPlayer.currentActivity;
	}

	public void ReleaseResource() {
	}

	public void OnQuitGame() {
		// Resources are released before Unity is told the game is quitting.
		ReleaseResource();
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnQuitGame", "");
	}

	public void Login(@SuppressWarnings("unused") String extraData) {
	}

	public void OnLoginSuccess() {
	}

	public void LoginRapidly() {
		// Skips any login UI and goes straight to OnLoginSuccess, so a subclass override of that
		// method, such as the JSON sender in SDKManager, decides what Unity receives.
		OnLoginSuccess();
	}

	public void OnLoginFailed() {
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnLoginFailed", "");
	}

	public void Logout() {
	}

	public void OnLogout() {
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnLogout", "");
	}

	public void Pay(@SuppressWarnings("unused") int StoreID, @SuppressWarnings("unused") int Count, @SuppressWarnings("unused") int Price,
			@SuppressWarnings("unused") String Name, @SuppressWarnings("unused") String param5) {

	}

	public void Share(@SuppressWarnings("unused") String shareType, @SuppressWarnings("unused") String url,
			@SuppressWarnings("unused") String params) {
	}

	public void OnPaySuccess() {
	}

	public void OnPayFailed() {
	}

	public void ShowCenter() {
	}

	public void SendStatisticsEvent(@SuppressWarnings("unused") int type) {

	}

	public void SendRoleInfo(@SuppressWarnings("unused") String roleInfo) throws JSONException {

	}

	public void OnApplicationPause(boolean isPause) {

	}

	public String GetChannelLabel() {
		return _platformType;
	}

	public void QuitGame() {
		// No exit work is done here; Unity's OnNo3rdExiterProvide handler is simply invoked.
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnNo3rdExiterProvide", "");
	}

	/**
	 * Codes run 0 to 3. valueOf(int) overloads the generated valueOf(String) and returns null for
	 * any other code, e.g. valueOf(5) gives null.
	 */
	enum StatisticsEventType {
		None(0), PaySuccess(1), GameLoaded(2), LoginSuccess(3);
		private int value = 0;

		StatisticsEventType(int value) {
			this.value = value;
		}

		public static StatisticsEventType valueOf(int value) { // 手写的从int到enum的转换函数
			switch (value) {
			case 0:
				return None;
			case 1:
				return PaySuccess;
			case 2:
				return GameLoaded;
			case 3:
				return LoginSuccess;
			default:
				return null;
			}
		}

		public int value() {
			return value;
		}

		/**
		 * ToString with a capital T is separate from toString. It returns the numeric code, e.g.
		 * "2" for GameLoaded, while toString still gives the constant name.
		 */
		public String ToString() {
			return String.valueOf(value);
		}
	}

	/**
	 * Codes are powers of two, but valueOf(int) matches only exact single codes, so a combined
	 * value such as 3 (1|2) returns null.
	 */
	enum RoleInfoType {
		None(0), Login(1), CreatePlayer(2), LevelUp(4), QuitGame(8);

		private int value = 0;

		RoleInfoType(int value) {
			this.value = value;
		}

		public static RoleInfoType valueOf(int value) { // 手写的从int到enum的转换函数
			switch (value) {
			case 0:
				return None;
			case 1:
				return Login;
			case 2:
				return CreatePlayer;
			case 4:
				return LevelUp;
			case 8:
				return QuitGame;
			default:
				return null;
			}
		}

		public int value() {
			return value;
		}

		public String ToString() {
			return String.valueOf(value);
		}
	}
}
