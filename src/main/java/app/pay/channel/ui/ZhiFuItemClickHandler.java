/*
 * Click listener that ZhiFuItemViewHolder sets on a pay button; it passes the clicked view, the
 * bound item bean and its row position to the item listener.
 */
package app.pay.channel.ui;

import android.view.View;

import com.telsalin.sdk.model.JGGItemEntity;

public class ZhiFuItemClickHandler implements View.OnClickListener {

    public final ChannelAdapter.ItemClickListener listener;
    public final JGGItemEntity.CashFlowItemArrayBean bean;
    public final int position;

    public ZhiFuItemClickHandler(ZhiFuItemViewHolder viewHolder, ChannelAdapter.ItemClickListener listener,
                                 JGGItemEntity.CashFlowItemArrayBean bean, int position){

        this.listener = listener;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, the click is ignored.
        if (listener != null) {
            listener.onItemClick(view, bean, position);
        }
    }
}
