/*
 * Builds and fills one row of the item screen. createView inflates the layout and keeps the amount
 * text and pay button. bind runs on every getView in ChannelAdapter; it writes the price line and
 * sets the button's click handler. createView must run before bind so both view fields exist.
 */
package app.pay.channel.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telsalin.sdk.R;
import com.telsalin.sdk.model.JGGItemEntity;

public class ZhiFuItemViewHolder extends ChannelViewHolder {

    public TextView amountText;
    public Button payButton;

    public ZhiFuItemViewHolder(Context context, ViewGroup parent, ChannelAdapter adapter, int position, JGGItemEntity.CashFlowItemArrayBean data, ChannelAdapter.ItemClickListener listener){
        super(context,parent,adapter,position,data,listener);
    }

    @Override
    public View createView(Context context,ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.lp_channel_zhi_fu_item, parent, false);

        amountText = view.findViewById(R.id.text_view);
        payButton = view.findViewById(R.id.but);
        return view;
    }

    @Override
    public void bind(Object item,int position,ChannelAdapter.ItemClickListener listener) {
        JGGItemEntity.CashFlowItemArrayBean bean = (JGGItemEntity.CashFlowItemArrayBean) item;
        // Joins amount and currency, an equals sign, then points and coin name, all without
        // spaces; for example 100, USD, 500 and Gold give 100USD=500Gold.
        String desc = bean.getAmount() + bean.getCurrency() + "=" + bean.getLpoint()+bean.getCoinname();
        amountText.setText(desc);

        // Only the button is clickable, and a new handler on each bind keeps a reused row tied to
        // its current item and position.
        payButton.setOnClickListener(new ZhiFuItemClickHandler(this, listener, bean, position));
    }
}
