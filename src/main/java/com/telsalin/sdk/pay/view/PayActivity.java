/*
 * Confirms the purchase of one item paid from the user's point balance. onResume shows a loading
 * dialog and requests a session, and onResult passes that session to queryOrderSession and
 * requestPayInfo. onUserInfoResult shows the account and remaining points and then calls
 * requestLPoint, and onUpPayResult shows the item text colored by whether the user can afford it.
 * The buy button then either opens JGGActivity for a top-up or uploads the order. Failures show a
 * toast, set SPSDK.ORDER_STATUS to ORDER_END and finish.
 */
package com.telsalin.sdk.pay.view;

import app.login.SessionRequester;
import app.login.webview.ResultListener;
import app.pay.request.PayApiClient;
import app.pay.channel.ui.PayResultCallback;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsalin.sdk.R;
import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.model.JGGEntity;
import com.telsalin.sdk.model.PayUserInfoEntity;
import com.telsalin.sdk.model.UPPayEntity;

import java.net.URLDecoder;

public class PayActivity extends BaseActivity implements PayResultCallback, View.OnClickListener, ResultListener {

    public View backView;//返回
    public TextView pGameAccountTextView;
    public TextView pGameIDTextView;
    public View iPayButton;
    public TextView messageTextView;
    /**
     * itemCode and param come from the launching intent and are only forwarded to JGGActivity when
     * a top-up is needed.
     */
    public String itemCode;
    public String param;

    public SessionRequester mUserInfoPresenter;
    public PayApiClient mChannelPresenter;
    /**
     * Set only after onUpPayResult succeeds. Until then, the buy button does nothing.
     */
    public boolean mGetInfoSuccess = false;

    public PayUserInfoEntity userInfo;
    public String orderSession;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemCode = getIntent().getStringExtra("itemCode");
        param = getIntent().getStringExtra("param");
        setContentView(R.layout.pay_activity);
        backView = findViewById(R.id.back);
        pGameAccountTextView = findViewById(R.id.l);
        iPayButton = findViewById(R.id.buy);
        pGameIDTextView = findViewById(R.id.id);
        messageTextView = findViewById(R.id.msg);
        backView.setOnClickListener(this);
        iPayButton.setOnClickListener(this);
        mChannelPresenter = new PayApiClient(this);
        mUserInfoPresenter = new SessionRequester(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        showDialogAsync();
        mUserInfoPresenter.requestSession(this);
    }

    @Override
    public void onPayInfoResult(boolean result, JGGEntity jggEntity, String msgs) {

    }

    @Override
    public void onUserInfoResult(boolean result, PayUserInfoEntity userInfo, String msg) {
        dismissDialogAsync();
        this.userInfo = userInfo;
        if (result) {
            String accountId = String.format(getString(R.string.account_id), userInfo.getUser().getUsername());
            // Remaining points are totalpoint minus usepoint, e.g. 500 total and 200 used shows
            // 300.
            String points = String.format(getString(R.string.account_points), String.valueOf(this.userInfo.getUser().getTotalpoint() - this.userInfo.getUser().getUsepoint()));
            pGameIDTextView.setText(accountId);
            pGameAccountTextView.setText(points);

            mChannelPresenter.requestLPoint(this);
        } else {
            showToast(this,msg);
            SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
            finish();
        }
    }

    @Override
    public void onUpPayResult(boolean result, UPPayEntity payEntity, String errorMsg) {
        dismissDialogAsync();
        if (result) {
            int price = payEntity.getLpoint();
            // Red marks a price above the remaining balance: with 300 points left, a price of 350
            // is red and a price of 300 is black. onClick reads this color back to choose between
            // a top-up and payment.
            messageTextView.setTextColor(price > userInfo.getUser().getTotalpoint() - userInfo.getUser().getUsepoint() ? Color.RED : Color.BLACK);
            messageTextView.setText(decodeStrUTF8(payEntity.getItemCont()));
            mGetInfoSuccess = true;
        }else {
            showToast(this,errorMsg);
            SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
            finish();
        }
    }

    @Override
    public void onPayResult(boolean result, String errorMsg) {
        dismissDialogAsync();
        if (result) {
            showToast(this, "Purchase complete");
        } else {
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
            showToast(this,error);
            SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
            finish();
        }
    }

    /**
     * Returns null for null input or when decoding throws. A UTF-8 round trip changes a Java
     * string only when it holds unpaired surrogates. Every other string is URL-decoded, e.g.
     * Gem%20Pack+x10 becomes Gem Pack x10, while a string with such surrogates is returned
     * unchanged.
     */
    private String decodeStrUTF8(String value) {
        if (value == null) {
            return null;
        }
        try {
            String tmp = new String(value.getBytes("UTF-8"), "UTF-8");
            if (value.equals(tmp)) {
                return URLDecoder.decode(value, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return value;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backView.getId()) {
            finish();
        } else if (v.getId() == iPayButton.getId()) {
            if (!mGetInfoSuccess) {
                return;
            }
            // The text color is the affordability flag set in onUpPayResult. Red opens JGGActivity
            // for a top-up; otherwise the order is uploaded with the session stored by onResult.
            if (messageTextView.getCurrentTextColor() == Color.RED) {
                Intent intent = new Intent(this, JGGActivity.class);
                intent.putExtra("itemCode", itemCode);
                intent.putExtra("param", param);
                startActivity(intent);
            } else {
                showDialogAsync();
                mChannelPresenter.uploadOrder(this, orderSession);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the order whenever the screen is destroyed, including after a successful purchase.
        SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
    }
}
