/*
 * Builds and fills one grid cell for a cash-flow channel. createView inflates the layout and keeps
 * the text and icon views. bind runs on every getView in ChannelAdapter; it sets the channel name,
 * loads the icon with Glide and installs the click handler. Both view fields are set only in
 * createView, which ChannelAdapter calls once on a fresh holder before its first bind.
 */
package app.pay.channel.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.telsalin.sdk.R;
import com.telsalin.sdk.model.JGGEntity;

public class CashFlowViewHolder extends ChannelViewHolder {

    public TextView nameText;
    public ImageView iconView;

    public CashFlowViewHolder(Context context, ViewGroup parent, ChannelAdapter adapter, int position, JGGEntity.CashFlowBean data, ChannelAdapter.ItemClickListener listener){
        super(context,parent,adapter,position,data,listener);
    }

    @Override
    public View createView(Context context,ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.lp_jiu_gong_ge_grid_view_item, parent, false);

        nameText = view.findViewById(R.id.text_view);
        iconView = view.findViewById(R.id.img);
        return view;
    }

    @Override
    public void bind(Object item,int position,@Nullable ChannelAdapter.ItemClickListener listener) {
        JGGEntity.CashFlowBean cashFlowBean = (JGGEntity.CashFlowBean) item;
        // Names longer than 15 characters get a 12dp size (dip flag true) across the whole text;
        // for example a 16-character name is shrunk, while a 15-character one keeps the layout's
        // size.
        if (cashFlowBean.getName().length() > 15) {
            SpannableString spannableString = new SpannableString(cashFlowBean.getName());
            AbsoluteSizeSpan fontSize12 = new AbsoluteSizeSpan(12, true);
            spannableString.setSpan(fontSize12, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            nameText.setText(new SpannedString(spannableString));
        } else {
            nameText.setText(cashFlowBean.getName());
        }
        // The icon address is the fixed CDN prefix followed by the bean's url field.
        Glide.with(context).load("https://cdn.paychannel.example/" + cashFlowBean.getUrl()).into(iconView);

        // Each bind replaces the handler, so a recycled cell reports the bean and position it now
        // shows.
        iconView.setOnClickListener(new CashFlowClickHandler(this, listener, cashFlowBean, position));
    }
}
