/*
 * Click listener that a cash-flow view holder attaches to its icon; it forwards the click, the
 * bound bean and the row position to the item listener.
 */
package app.pay.channel.ui;

import android.view.View;

import com.telsalin.sdk.model.JGGEntity;

public class CashFlowClickHandler implements View.OnClickListener {

    public final ChannelAdapter.ItemClickListener listener;
    public final JGGEntity.CashFlowBean bean;
    public final int position;

    public CashFlowClickHandler(CashFlowViewHolder viewHolder, ChannelAdapter.ItemClickListener listener,
                                JGGEntity.CashFlowBean bean, int position){

        this.listener = listener;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The holder's bind accepts a Nullable listener, so with none set the click does nothing.
        if (listener != null) {
            listener.onItemClick(view, bean, position);
        }
    }
}
