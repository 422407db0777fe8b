/*
 * Shows a two-column grid of top-up options once a session and pay info have been fetched. Each
 * time the screen resumes, it shows a loading dialog and asks SessionRequester for a session.
 * onResult stores the session id, passes it to PayApiClient.queryOrderSession and then calls
 * requestPayInfo, whose reply in onPayInfoResult fills the grid. A failed session or pay-info step
 * shows a toast, sets the shared SPSDK.ORDER_STATUS to ORDER_END and closes the screen, and
 * onDestroy sets ORDER_END as well.
 */
package com.telsalin.sdk.pay.view;

import app.login.SessionRequester;
import app.login.webview.ResultListener;
import app.pay.request.PayApiClient;
import app.pay.channel.ui.CashFlowAdapter;
import app.pay.channel.ui.CashFlowItemClickListener;
import app.pay.channel.ui.PayResultCallback;
import app.pay.channel.ui.ProductResultCallback;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.telsalin.sdk.R;
import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.model.JGGEntity;
import com.telsalin.sdk.model.JGGItemEntity;
import com.telsalin.sdk.model.PayUserInfoEntity;
import com.telsalin.sdk.model.UPPayEntity;
import com.telsalin.sdk.model.UserInfoEntity;

import java.util.HashMap;
import java.util.Map;

public class JGGActivity extends BaseActivity implements View.OnClickListener, PayResultCallback, ResultListener, ProductResultCallback {
    public View backView;
    public GridView mGridView;

    public SessionRequester mUserInfoPresenter;
    public PayApiClient mChannelPresenter;
    public String orderSession;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jgg_activity);
        backView = findViewById(R.id.back);
        mGridView = findViewById(R.id.grid_view);
        backView.setOnClickListener(this);
        mChannelPresenter = new PayApiClient(this);
        mUserInfoPresenter = new SessionRequester(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so coming back from another screen
        // requests a fresh session and refills the grid.
        showDialogAsync();
        mUserInfoPresenter.requestSession(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onUserInfoResult(boolean result, PayUserInfoEntity userInfo, String msg) {
    }

    @Override
    public void onPayInfoResult(boolean result, JGGEntity jggEntity, String msg) {
        dismissDialogAsync();
        if (result) {
            // The grid is built from the reply's cash-flow list, and the click listener, which is
            // given this activity, is attached to the adapter after setAdapter.
            CashFlowAdapter adapter = new CashFlowAdapter(this, jggEntity.getCashFlow());
            mGridView.setNumColumns(2);
            mGridView.setAdapter(adapter);
            adapter.itemClickListener = new CashFlowItemClickListener(this);
        } else {
            showToast(this, msg);
            SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
            finish();
        }
    }

    @Override
    public void onItemInfoResult(boolean result, JGGItemEntity itemEntity, String msg) {

    }

    @Override
    public void onUpPayResult(boolean result, UPPayEntity payEntity, String errorMsg) {

    }

    @Override
    public void onPayResult(boolean result, String errorMsg) {
        dismissDialogAsync();
        // Only a failure sets ORDER_END here. On success the screen still closes, and onDestroy
        // then sets ORDER_END anyway.
        if (!result) {
            showToast(this, errorMsg);
            SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
        }
        finish();
    }

    @Override
    public void onResult(boolean result, String sessionId, String error) {
        dismissDialogAsync();
        if (result) {
            orderSession = sessionId;
            mChannelPresenter.queryOrderSession(this, orderSession);
            mChannelPresenter.requestPayInfo(this);
        } else {
            showToast(this, error);
            SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
            finish();
        }
    }

    /**
     * Builds a GET URL for the top-up page from the logged-in user's static UserInfoEntity fields
     * and string resources. Pairs come out in HashMap iteration order, not the order they were
     * put, and only the values are passed through Uri.encode.
     */
    public String buildPayUrl() {
        Map<String, String> params = new HashMap<>();
        params.put("passport", UserInfoEntity.sUid);
        params.put("siteCode", getString(R.string.siteCode));
        params.put("gameCode", getString(R.string.gameCode));
        params.put("serverCode", UserInfoEntity.sServerCode);
        params.put("roleid", UserInfoEntity.sRoleId);
        params.put("payTag", "payGpointAndLpoint");
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // device_information joins the ANDROID_ID, device model, OS release and the word android
        // with commas, e.g. abc123,Pixel 7,14,android.
        androidId += "," + Build.MODEL;
        androidId += "," + android.os.Build.VERSION.RELEASE;
        androidId += ",android";

        params.put("device_information", androidId);
        params.put("payGameLpoint", "0");
        params.put("packageName", getPackageName());
        params.put("os", "android");
        params.put("language", getString(R.string.language));

        StringBuilder url = new StringBuilder("https://pay.example/fqcjbp/mol/initMolPin.do");
        url.append("?");
        // The map was just filled, so this check always passes. The counter i keeps the ampersand
        // off the first pair, giving key=value&key=value after the question mark.
        if (params.size() > 0) {
            int i = 0;
            for (String key : params.keySet()) {
                if (i != 0) {
                    url.append("&");
                }
                url.append(key);
                url.append("=");
                url.append(Uri.encode(params.get(key)));
                i++;
            }
        }
        return url.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The order is marked ended whenever the screen is destroyed, whether or not a callback
        // already did so.
        SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
    }
}
