/*
 * Implements BillingManager.PayView and holds the XQBControlActivity, which FinishDialogListener
 * closes through this holder.
 */
package app.pay.channel.ui;

import app.pay.request.BillingManager;

import com.telsalin.sdk.pay.view.XQBControlActivity;

public class XQBCallbackHolder implements BillingManager.PayView {

    public final XQBControlActivity activity;

    public XQBCallbackHolder(XQBControlActivity activity){
        this.activity = activity;
    }
}
