/*
 * Adapts a list of cash-flow channel beans for ChannelAdapter's grid, creating a
 * CashFlowViewHolder for each new row view.
 */
package app.pay.channel.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.telsalin.sdk.model.JGGEntity;

import java.util.List;

public class CashFlowAdapter extends ChannelAdapter {
    public CashFlowAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public ChannelViewHolder createHolder(Context context, ViewGroup parent, Object o, int position, ItemClickListener listener) {
        // Raw types let any list reach this adapter, so an element that is not a CashFlowBean
        // fails here with ClassCastException.
        return new CashFlowViewHolder(context,parent,this,position,(JGGEntity.CashFlowBean)o,listener);
    }
}
