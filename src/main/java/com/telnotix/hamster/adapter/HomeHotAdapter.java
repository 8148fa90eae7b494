/*
 * Shows one row per GoodsItem. setItems supplies the list, and getView binds the thumbnail, price,
 * struck-through market price and name through a HotCellHolder kept in the row's tag. Each row's
 * container gets a HotCellClickListener that opens that good's details. setItems must run before
 * the list first asks for getCount, which reads items.size().
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.webimageview.WebImageView;
import com.telnotix.hamster.model.GoodsItem;
import com.telnotix.util.ImageDisplayHelper;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;

/**
 * List adapter for hot goods, showing the promotional price (the shop price when there is none, as
 * HomeFragment.fillHotGoods does) with the market price struck through.
 */
public class HomeHotAdapter extends BaseAdapter {
    String defaultText = "";
    Spanned spannedText = null;

    ArrayList<GoodsItem> items;
    Context context;
    Resources resources;

    public HomeHotAdapter(Context context) {
        super();
        this.context = context;
        resources = this.context.getResources();

    }

    public void setItems(ArrayList<GoodsItem> items) {
        // Keeps the caller's list, not a copy, and does not notify observers, so the caller must
        // refresh the list after changing it.
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, so callers wanting the good must read it from items by position.
        return null;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    private class HotCellHolder {
        public LinearLayout itemContainer;
        public WebImageView image;
        public TextView description;
        public TextView price;
        public TextView marketPrice;
        public TextView name;
    }


    @Override
    public View getView(final int position, View view, ViewGroup container) {
        HotCellHolder holder;
        if (view == null) {
            holder = new HotCellHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_homefragment_hotcell, null);
            holder.itemContainer = (LinearLayout) view.findViewById(R.id.homefragment_hot_item);
            holder.image = (WebImageView) view.findViewById(R.id.homefragment_hot_img);
            holder.description = (TextView) view.findViewById(R.id.homefragment_hot_des);
            holder.price = (TextView) view.findViewById(R.id.homefragment_hot_price);
            holder.marketPrice = (TextView) view.findViewById(R.id.homefragment_hot_marketprice);
            holder.name = (TextView) view.findViewById(R.id.homefragment_hot_name);
            view.setTag(holder);
        } else {
            holder = (HotCellHolder) view.getTag();
        }

        // The shared helper instance is fetched on every bind, and the image shown is the
        // thumbnail URL.
        ImageDisplayHelper.getInstance(context).displayImage(holder.image, items.get(position).getImg().getThumb());
        String promotePrice = items.get(position).getPromotePrice();
        holder.price.setText(promotePrice != null && promotePrice.length() > 0 ? promotePrice
                : items.get(position).getShopPrice());
        holder.marketPrice.setText(items.get(position).getMarketPrice());
        holder.marketPrice.getPaint().setAntiAlias(true);// 抗锯齿
        // setFlags replaces the paint's flags with anti-aliasing plus strike-through. It runs on
        // every bind, so recycled rows keep the strike.
        holder.marketPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.name.setText(items.get(position).getName());

        // A new listener per bind captures this position, and it reads items at that index only
        // when tapped.
        holder.itemContainer.setOnClickListener(new HotCellClickListener(this, position));
        return view;
    }
}
