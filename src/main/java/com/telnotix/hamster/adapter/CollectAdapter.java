/*
 * Rows are bound through a view holder kept in the row's tag, and each bind parses the item's
 * content JSON into a CollectItem for name, price and thumbnail. The click listener is replaced on
 * every bind so it captures the current item and goods. Ticks live as strings in the item maps,
 * and the owner must set handler before a tap in mode 2, since that tap sends it message 0.
 */
package com.telnotix.hamster.adapter;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.activity.CollectActivity;
import com.telnotix.hamster.activity.GoodDetailActivity;
import com.telnotix.hamster.model.CollectItem;
import com.telnotix.util.ImageDisplayHelper;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Favourites rows; each item holds "content" (CollectItem JSON) and "flag" ("true" = ticked). In
 * mode 1 a tap opens the goods; in mode 2 (editing) it ticks the row and tells the handler.
 */
public class CollectAdapter extends BaseAdapter {

    public ArrayList<HashMap<String, String>> items;
    /**
     * A tap reads mode when it happens, but the check box visibility follows it only after the row
     * is bound again.
     */
    public int mode;
    /**
     * Public and not set by the constructor; a tap in mode 2 sends what 0 to it.
     */
    public Handler handler;
    private CollectActivity activity;

    public CollectAdapter(CollectActivity activity, ArrayList<HashMap<String, String>> items, int mode) {
        this.activity = activity;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectViewHolder holder;
        // A new row gets a fresh holder; a reused one takes its holder from the tag, saving four
        // findViewById lookups per bind.
        if (convertView == null) {
            holder = new CollectViewHolder();
            convertView = View.inflate(activity, R.layout.collect_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.collect_item_img);
            holder.name = (TextView) convertView.findViewById(R.id.collect_item_name);
            holder.price = (TextView) convertView.findViewById(R.id.collect_item_price);
            holder.check = (CheckBox) convertView.findViewById(R.id.collect_item_check);
            convertView.setTag(holder);
        } else {
            holder = (CollectViewHolder) convertView.getTag();
        }
        final HashMap<String, String> item = items.get(position);
        try {
            // If the content does not parse, a reused row keeps showing the previous goods and
            // keeps its old click listener.
            final CollectItem goods = CollectItem.fromJson(new JSONObject(item.get("content")));
            holder.name.setText(goods.getName());
            holder.price.setText(goods.getShopPrice());
            ImageDisplayHelper.getInstance(activity).displayImage(holder.image, goods.getImg().getThumb());
            holder.check.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
            holder.check.setChecked("true".equals(item.get("flag")));
            // A new listener on each bind, so the captured item and goods belong to this position
            // and not to what the row showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mode == 2) {
                        // Toggles between "true" and "false"; a missing flag counts as unticked,
                        // so the first tap writes "true".
                        item.put("flag", "true".equals(item.get("flag")) ? "false" : "true");
                        notifyDataSetChanged();
                        // The message carries no position, so the receiver sees the change only
                        // through the flags in items.
                        handler.sendEmptyMessage(0);
                    } else {
                        Intent intent = new Intent(activity, GoodDetailActivity.class);
                        // The goods id is passed under the "good_id" key.
                        intent.putExtra("good_id", goods.getGoodsId());
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class CollectViewHolder {
        ImageView image;
        TextView name;
        TextView price;
        CheckBox check;
    }
}
