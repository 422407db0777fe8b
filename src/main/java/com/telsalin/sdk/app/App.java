package com.telsalin.sdk.app;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.facebook.FacebookSdk;
import com.telsalin.sdk.R;

/**
 * The application: keeps itself in instance for code that has no context at hand, and sets up the
 * analytics that AnalyticsTracker sends to (Facebook reads its ids from the manifest's meta-data).
 */
public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FacebookSdk.sdkInitialize(this);
        Adjust.onCreate(new AdjustConfig(this, getString(R.string.adjust_app_token), AdjustConfig.ENVIRONMENT_SANDBOX));
    }
}
