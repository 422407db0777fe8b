/*
 * Handles a tap on a cash-flow channel in the grid shown by JGGActivity. Based on the channel
 * name, it either opens a second screen of items for that channel or produces a pay URL at once.
 */
package app.pay.channel.ui;

import android.content.Intent;
import android.view.View;

import app.sdk.JsonFieldUtil;

import com.telsalin.sdk.model.JGGEntity;
import com.telsalin.sdk.pay.view.JGGActivity;
import com.telsalin.sdk.pay.view.ZhiFuItemActivity;

public class CashFlowItemClickListener implements ChannelAdapter.ItemClickListener {

    public final JGGActivity activity;

    public CashFlowItemClickListener(JGGActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, Object source, int position) {
        JGGEntity.CashFlowBean sdkCashFlow = (JGGEntity.CashFlowBean) source;
        //获取支付类型
        String name = sdkCashFlow.getName();
        // Three names open ZhiFuItemActivity with the name in the channelName extra; names not
        // listed do nothing, and a null name throws NullPointerException from the string switch.
        switch (name){
            case "Mol":
            case "Paypal_mobile":
            case "Mycard_web_cashFlow_items":
                Intent intent = new Intent(activity,ZhiFuItemActivity.class);
                intent.putExtra("channelName",sdkCashFlow.getName());
                activity.startActivity(intent);
                break;
            // Mol_pin skips the item screen: the URL built by the activity is passed to showToast
            // and the grid activity closes.
            case "Mol_pin":
                String url = activity.buildPayUrl();
                JsonFieldUtil.showToast(activity, url);
                activity.finish();
                break;
        }
    }
}
