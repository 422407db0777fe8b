/*
 * Adapts a list of cash-flow item beans for the item screen, creating a ZhiFuItemViewHolder for
 * each new row view.
 */
package app.pay.channel.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.telsalin.sdk.model.JGGItemEntity;

import java.util.List;

public class ZhiFuItemAdapter extends ChannelAdapter {
    public ZhiFuItemAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public ChannelViewHolder createHolder(Context context, ViewGroup parent, Object o, int position, ItemClickListener listener) {
        // Each element must be a CashFlowItemArrayBean; any other type fails here with
        // ClassCastException.
        return new ZhiFuItemViewHolder(context,parent,this,position,(JGGItemEntity.CashFlowItemArrayBean)o,listener);
    }
}
