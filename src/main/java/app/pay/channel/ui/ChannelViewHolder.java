/*
 * Base for the row holders used by ChannelAdapter; it keeps the context, parent and click listener
 * given at creation, while subclasses inflate the row in createView and fill it in bind.
 */
package app.pay.channel.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class ChannelViewHolder<T> {

    public Context context;
    public ViewGroup parent;
    public ChannelAdapter.ItemClickListener listener;

    /**
     * Set by ChannelAdapter from the result of createView; getView returns this view for the row.
     */
    public View itemView;

    public ChannelViewHolder(Context context, ViewGroup parent, ChannelAdapter<T> adapter,
                             int position, T data, ChannelAdapter.ItemClickListener listener){
        this.context = context;
        this.parent = parent;
        this.listener = listener;
    }

    public abstract View createView(Context context, ViewGroup parent);

    public abstract void bind(T data, int position, ChannelAdapter.ItemClickListener listener);
}
