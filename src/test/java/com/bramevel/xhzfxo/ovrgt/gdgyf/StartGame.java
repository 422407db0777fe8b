package com.bramevel.xhzfxo.ovrgt.gdgyf;

import com.bramevel.xhzfxo.ovrgt.gdgyf.sdk.SDKManager;
import com.telsalin.sdk.TestMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: launches the game in its host (Robolectric) with the stand-ins, then plays
 * Unity's part by calling SDKManager as the game's C# side does. What reaches Unity is printed by
 * the UnityPlayer stand-in. Not part of the test run (mvn test -Dtest=StartGame starts it).
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void game() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        SDKManager unity = SDKManager.getInstance();
        System.out.println("GetLocalLanguageSetting: " + unity.GetLocalLanguageSetting());
        System.out.println("GetChannelLabel: '" + unity.GetChannelLabel() + "'");
        System.out.println("getObbFilePath_Export: " + unity.getObbFilePath_Export());
        unity.Login("Quick");
        unity.OnLoginFailed();
        unity.QuitGame();
        unity.OnQuitGame();
    }

    @Test
    public void testScreen() {
        Robolectric.buildActivity(TestMainActivity.class).setup();
    }
}
