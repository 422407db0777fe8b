/*
 * Robolectric test of TestMainActivity. It runs the SDK server with the default data and builds
 * the screen, then plays the login page's script answer through SdkHost.pageAnswers. The role
 * fields of UserInfoEntity are checked after login, and again after CreateClick.
 */
package com.telsalin.sdk;

import static org.junit.Assert.assertEquals;

import com.bramevel.xhzfxo.ovrgt.gdgyf.LoggedInGame;
import com.telsalin.sdk.login.view.LoginWebViewActivity;
import com.telsalin.sdk.model.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkHost;

/** The SDK's test screen logs in at start, then submits a role for the uid; CreateClick submits one. */
@RunWith(RobolectricTestRunner.class)
public class TestMainActivityTest {

    @Test
    public void logsInThenSubmitsRoles() throws Exception {
        SdkHost.start();
        TestMainActivity screen = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        LoginWebViewActivity page = LoggedInGame.next(screen, LoginWebViewActivity.class);
        SdkHost.pageAnswers(page, true, SdkHost.webLogin("player2", "secret2"));
        assertEquals("P10002", UserInfoEntity.sRoleId);
        assertEquals("fss999", UserInfoEntity.sServerCode);

        // CreateClick gets a null view, and the test still expects the fields to change, so it
        // does not dereference the view it is given.
        screen.CreateClick(null);
        assertEquals("111", UserInfoEntity.sRoleId);
        assertEquals("fhzwkr999", UserInfoEntity.sServerCode);
    }
}
