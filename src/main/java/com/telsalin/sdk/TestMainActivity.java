/*
 * Sample screen that starts the SDK login as soon as it is created, with button handlers for login
 * and for submitting a fixed test role; the pay handler does nothing.
 */
package com.telsalin.sdk;

import app.sdk.SubmitRoleListener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsalin.sdk.api.SPSDK;

public class TestMainActivity extends Activity {

    public void loginClick(View v) {
        SPSDK.getInstance().login(this, new SubmitRoleListener(this));
    }

    public void CreateClick(View v) {
        SPSDK.getInstance().submitGameRole(this,"111", "111",
                "fhzwkr999");
    }

    public void payClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing null works because loginClick never reads its view argument.
        loginClick(null);
    }
}
