/*
 * Generic BaseAdapter base for the channel lists. It holds the context and item list, and getView
 * asks a subclass for a ChannelViewHolder. The row is built and tagged with its holder once, then
 * rebound every time the row is reused.
 */
package app.pay.channel.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ChannelAdapter<T> extends BaseAdapter {

    public Context context;
    public List<T> items;
    public ItemClickListener itemClickListener;

    public ChannelAdapter(Context context, List<T> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still call items.get and need a
        // non-null list.
        return items == null ? 0:items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final T t = items.get(position);

        ChannelViewHolder holder;
        // A fresh row creates a holder with the adapter's current itemClickListener, inflates its
        // view and stores the holder in the tag. A recycled row takes its holder back from the
        // tag.
        if (convertView == null) {
            holder = createHolder(context,parent,t,position,itemClickListener);
            holder.itemView = holder.createView(holder.context, holder.parent);
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }
        // Binding uses the listener the holder received at creation, so changing itemClickListener
        // later only affects rows created after the change.
        holder.bind(t,position,holder.listener);
        return holder.itemView;
    }

    public abstract ChannelViewHolder<T> createHolder(Context context, ViewGroup parent, T t, int position, ItemClickListener listener);

    public interface ItemClickListener<T> {
        void onItemClick(View view, T source, int position);
    }
}
