/*
 * Calls SDKManager as Unity would, then feeds the login web page an answer through
 * SdkHost.pageAnswers. It checks three results: UserInfoEntity's static fields, the messages
 * printed for Unity (read back with StdoutCapture.lastUnityMessage) and the login activity's own
 * state. Each test begins with SdkHost.start and a freshly built game activity.
 */
package com.bramevel.xhzfxo.ovrgt.gdgyf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.bramevel.xhzfxo.ovrgt.gdgyf.sdk.SDKManager;
import com.telsalin.sdk.login.view.LoginWebViewActivity;
import com.telsalin.sdk.model.UserInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import sdkserver.SdkHost;

/** Unity's login, account and role calls on SDKManager after the game has started. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndRoleTest {
    private Activity game;
    private SDKManager unity;

    @Before
    public void startGame() throws Exception {
        SdkHost.start();
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        unity = SDKManager.getInstance();
    }

    /**
     * Fails unless the last activity the game started is the login page, which it then creates and
     * resumes.
     */
    private LoginWebViewActivity openedLoginPage() {
        return LoggedInGame.next(game, LoginWebViewActivity.class);
    }

    private static String role(String type, String id, String name, String level) {
        return "{\"type\":\"" + type + "\",\"playerid\":\"" + id + "\",\"playername\":\"" + name + "\",\"playerlevel\":\""
                + level + "\",\"serverid\":\"12\",\"viplevel\":\"0\",\"gangname\":\"g\"}";
    }

    @Test
    public void quickLoginCachesTheUserAndReportsToUnity() throws Exception {
        try (StdoutCapture out = new StdoutCapture()) {
            unity.Login("Quick");
            LoginWebViewActivity page = openedLoginPage();
            String url = shadowOf(page.webView).getLastLoadedUrl();
            // The fixed page address is checked by prefix, and each query parameter by substring,
            // so the parameter order is free.
            assertTrue(url, url.startsWith("https://cdn.sdk.example/gc_file/webLogin/login/index.html?"));
            for (String param : new String[]{"gameCode=fsstw", "siteCode=LP", "isIPGame=y", "language=en", "os=android",
                    "packageName=" + game.getPackageName()}) {
                assertTrue(param, url.contains(param));
            }
            // The server's answer is parsed so its toCacheInfo part can be compared with the
            // cached fields and its toGameInfo part with what Unity receives.
            JSONObject answer = new JSONObject(SdkHost.webLogin("player1", "secret1"));
            SdkHost.pageAnswers(page, true, answer.toString());

            JSONObject cached = answer.getJSONObject("toCacheInfo");
            // P10001 is the passport the server gives player1; player2 gets P10002 below.
            assertEquals("P10001", UserInfoEntity.sUid);
            assertEquals(cached.getString("t"), UserInfoEntity.sT);
            assertEquals(cached.getString("ck"), UserInfoEntity.sC);
            // OnLoginSuccess carries JSON whose lunch fields copy toGameInfo, plus the site code
            // LP and a fixed channel id.
            JSONObject sent = new JSONObject(out.lastUnityMessage("OnLoginSuccess"));
            JSONObject toGame = answer.getJSONObject("toGameInfo");
            assertEquals(toGame.getString("passport"), sent.getString("lunchPassport"));
            assertEquals(toGame.getString("t"), sent.getString("lunchT"));
            assertEquals(toGame.getString("ck"), sent.getString("lunchCk"));
            assertEquals("LP", sent.getString("lunchSiteCode"));
            assertEquals("pf_android_lunplaysdk_ss", sent.getString("channelid"));
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void failedOrEmptyLoginResultSendsNothing() throws Exception {
        try (StdoutCapture out = new StdoutCapture()) {
            unity.Login("Quick");
            // The first answer is passed with false and a wrong password, the second with true but
            // empty text. Neither may reach Unity, and the page still closes.
            SdkHost.pageAnswers(openedLoginPage(), false, SdkHost.webLogin("player1", "wrong"));
            unity.Login("Quick");
            LoginWebViewActivity page = openedLoginPage();
            SdkHost.pageAnswers(page, true, "");
            assertNull(out.lastUnityMessage("OnLoginSuccess"));
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void loadingDialogEndsAndThePageShowsOnlyOnceLoaded() {
        unity.Login("Quick");
        LoginWebViewActivity page = openedLoginPage();
        assertTrue(page.progressDialog.isShowing());
        // The loading dialog goes after one second of main-looper time, not when the page finishes
        // loading.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(page.progressDialog.isShowing());

        assertEquals(View.INVISIBLE, page.webView.getVisibility());
        // A finished load of some other URL keeps the web view hidden; only the URL that was
        // actually loaded makes it visible.
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, "about:blank");
        assertEquals(View.INVISIBLE, page.webView.getVisibility());
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.webView.getVisibility());
    }

    @Test
    public void switchAccountAndLogoutOpenTheLoginAgain() throws Exception {
        try (StdoutCapture out = new StdoutCapture()) {
            unity.Login("SwitchAccount");
            // SwitchAccount first tells Unity OnLogout with an empty argument, then opens the
            // login page again.
            assertEquals("", out.lastUnityMessage("OnLogout"));
            SdkHost.pageAnswers(openedLoginPage(), true, SdkHost.webLogin("player2", "secret2"));
            assertEquals("P10002", new JSONObject(out.lastUnityMessage("OnLoginSuccess")).getString("lunchPassport"));

            unity.Logout();
            // Splitting on OnLogout() into more than two parts means the text holds at least two
            // calls, one from SwitchAccount and one from Logout.
            assertTrue(out.text().split("OnLogout\\(\\)").length > 2);
            SdkHost.pageAnswers(openedLoginPage(), true, SdkHost.webLogin("player1", "secret1"));
            assertEquals("P10001", new JSONObject(out.lastUnityMessage("OnLoginSuccess")).getString("lunchPassport"));
        }
    }

    @Test
    public void roleEventsKeepTheRoleWithThePrefixedServer() throws Exception {
        unity.SendRoleInfo(role("1", "r1", "Hero", "3"));
        assertEquals("r1", UserInfoEntity.sRoleId);
        assertEquals("3", UserInfoEntity.sRoleLevel);
        // Server id 12 is stored with the game code in front of it: fsstw + 12 gives fsstw12.
        assertEquals("fsstw12", UserInfoEntity.sServerCode);
        // Type 4 updates only the level, here from 3 to 4, keeping the same role.
        unity.SendRoleInfo(role("4", "r1", "Hero", "4"));
        assertEquals("4", UserInfoEntity.sRoleLevel);
        unity.SendRoleInfo(role("4096", "r1", "Hero", "4"));
        // Type 2 with a new id and name replaces both the role id and the level.
        unity.SendRoleInfo(role("2", "r2", "Hero2", "1"));
        assertEquals("r2", UserInfoEntity.sRoleId);
        assertEquals("1", UserInfoEntity.sRoleLevel);
    }

    @Test
    public void repeatedCreateIsSkippedAndAMissingKeyThrows() throws Exception {
        unity.SendRoleInfo(role("2", "r2", "Hero2", "1"));
        // A second create with the same name is skipped, so r3 does not replace r2; a different
        // name gets through, so r4 does.
        unity.SendRoleInfo(role("2", "r3", "Hero2", "1"));
        assertEquals("r2", UserInfoEntity.sRoleId);
        unity.SendRoleInfo(role("2", "r4", "Other", "1"));
        assertEquals("r4", UserInfoEntity.sRoleId);

        // A role string missing required keys throws JSONException before any field changes, so r4
        // stays.
        assertThrows(JSONException.class, () -> unity.SendRoleInfo("{\"type\":\"1\",\"playerid\":\"r5\"}"));
        assertEquals("r4", UserInfoEntity.sRoleId);
    }

    @Test
    public void smallUnityCalls() throws Exception {
        try (StdoutCapture out = new StdoutCapture()) {
            assertEquals(Locale.getDefault().getLanguage(), unity.GetLocalLanguageSetting());
            assertEquals("", unity.GetChannelLabel());
            unity.QuitGame();
            // QuitGame answers Unity with OnNo3rdExiterProvide and an empty argument.
            assertEquals("", out.lastUnityMessage("OnNo3rdExiterProvide"));
            unity.OnQuitGame();
            assertEquals("", out.lastUnityMessage("OnQuitGame"));
            unity.OnLoginFailed();
            assertEquals("", out.lastUnityMessage("OnLoginFailed"));

            unity.Login("Quick");
            SdkHost.pageAnswers(openedLoginPage(), true, SdkHost.webLogin("player1", "secret1"));
            String first = out.lastUnityMessage("OnLoginSuccess");
            // LoginRapidly resends the cached login. Splitting then gives 3 parts, so there are 2
            // OnLoginSuccess messages, and the second is identical to the first.
            unity.LoginRapidly();
            assertEquals(2, out.text().split("OnLoginSuccess").length - 1);
            assertEquals(first, out.lastUnityMessage("OnLoginSuccess"));
        }
    }
}
