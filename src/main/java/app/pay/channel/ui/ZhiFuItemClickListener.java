/*
 * Handles a tap on an item's pay button in ZhiFuItemActivity, acting on the channel name the
 * activity holds and then closing the activity.
 */
package app.pay.channel.ui;

import android.view.View;

import app.sdk.JsonFieldUtil;

import com.telsalin.sdk.model.JGGItemEntity;
import com.telsalin.sdk.pay.view.ZhiFuItemActivity;

public class ZhiFuItemClickListener implements ChannelAdapter.ItemClickListener{

    public final ZhiFuItemActivity activity;

    public ZhiFuItemClickListener(ZhiFuItemActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, Object source, int position) {
        // Mol does nothing besides closing. Paypal_mobile passes the item's PayPal URL to
        // showToast, and Mycard_web_cashFlow_items requests payment for the item. Any other name
        // also just closes.
        if (!"Mol".equals(ZhiFuItemActivity.getChannelName(activity))){
            if ("Paypal_mobile".equals(ZhiFuItemActivity.getChannelName(activity))) {
                String url = ZhiFuItemActivity.getPaypalUrl(activity, (JGGItemEntity.CashFlowItemArrayBean) source);
                JsonFieldUtil.showToast(activity,url);
            } else if ("Mycard_web_cashFlow_items".equals(ZhiFuItemActivity.getChannelName(activity))) {
                ZhiFuItemActivity.requestPaymentFor(activity, (JGGItemEntity.CashFlowItemArrayBean) source);
            }
        }
        // The activity finishes on every path, including right after the Mycard payment request is
        // started.
        activity.finish();
    }
}
