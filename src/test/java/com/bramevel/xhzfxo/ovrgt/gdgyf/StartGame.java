package com.bramevel.xhzfxo.ovrgt.gdgyf;

import static org.robolectric.Shadows.shadowOf;

import com.bramevel.xhzfxo.ovrgt.gdgyf.sdk.SDKManager;
import com.telsalin.sdk.TestMainActivity;
import com.telsalin.sdk.login.view.LoginWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import sdkserver.SdkHost;

/**
 * The README's start: launches the game in its host (Robolectric) with the stand-ins and the
 * server stand-in, then plays Unity's part by calling SDKManager as the game's C# side does, and
 * the web login page's part. What reaches Unity is printed by the UnityPlayer stand-in. Not part
 * of the test run (mvn test -Dtest=StartGame#game starts it).
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void game() throws Exception {
        SdkHost.start();
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        SDKManager unity = SDKManager.getInstance();
        System.out.println("GetLocalLanguageSetting: " + unity.GetLocalLanguageSetting());
        System.out.println("GetChannelLabel: '" + unity.GetChannelLabel() + "'");
        System.out.println("getObbFilePath_Export: " + unity.getObbFilePath_Export());

        unity.Login("Quick");
        logInOnThePage(game);
        unity.SendRoleInfo("{\"type\":\"2\",\"playerid\":\"r1\",\"playername\":\"Hero\",\"playerlevel\":\"1\","
                + "\"serverid\":\"12\",\"viplevel\":\"0\",\"gangname\":\"\"}");
        unity.Logout();
        logInOnThePage(game);
        unity.QuitGame();
        unity.OnQuitGame();
    }

    @Test
    public void testScreen() throws Exception {
        SdkHost.start();
        logInOnThePage(Robolectric.buildActivity(TestMainActivity.class).setup().get());
    }

    /** The login page: the player logs in as player1 and the page hands the server's answer on. */
    private static void logInOnThePage(Activity from) throws Exception {
        LoginWebViewActivity page = LoggedInGame.next(from, LoginWebViewActivity.class);
        System.out.println("login page: " + shadowOf(page.webView).getLastLoadedUrl());
        SdkHost.pageAnswers(page, true, SdkHost.webLogin("player1", "secret1"));
    }
}
