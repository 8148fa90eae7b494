/*
 * Shows each spec group's name and a row of item views, highlighting items already in
 * CartManager's specList. Tapping an item runs choose, which updates specList, sums the prices of
 * all chosen items into a message for the handler, posts the tapped item on the default EventBus
 * and redraws the list.
 */
package com.telnotix.hamster.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.activity.SpecificationActivity;
import com.telnotix.hamster.model.SpecGroup;
import com.telnotix.hamster.model.SpecItem;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * One row per spec group with its items; a tap chooses the item in CartManager, sends the summed
 * price delta to the handler (arg1) and posts the item on the event bus.
 */
public class SpecificationAdapter extends BaseAdapter {

    private final SpecificationActivity activity;
    private final ArrayList<SpecGroup> groups;
    private final Handler handler;

    public SpecificationAdapter(SpecificationActivity activity, ArrayList<SpecGroup> groups, Handler handler) {
        this.activity = activity;
        this.groups = groups;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.specification_group_item, null);
        }
        final SpecGroup group = groups.get(position);
        ((TextView) convertView.findViewById(R.id.spec_group_name)).setText(group.getName());
        LinearLayout itemsLayout = (LinearLayout) convertView.findViewById(R.id.spec_group_items);
        // Item views are rebuilt on every bind, so a recycled row must drop the previous group's
        // items first.
        itemsLayout.removeAllViews();
        for (final SpecItem item : group.items) {
            TextView itemView = (TextView) LayoutInflater.from(activity)
                    .inflate(R.layout.specification_value_item, itemsLayout, false);
            itemView.setText(item.getName());
            // The chosen state comes from the cart's list, so after notifyDataSetChanged each
            // rebind shows the latest picks.
            boolean chosen = CartManager.getInstance().specList.contains(item);
            itemView.setSelected(chosen);
            itemView.setTextColor(activity.getResources().getColor(
                    chosen ? R.color.shopa_tab_selected : R.color.shopa_tab_normal));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(group, item);
                }
            });
            itemsLayout.addView(itemView);
        }
        return convertView;
    }

    /**
     * A select group always keeps one item; in other groups a second tap takes the item off.
     */
    void choose(SpecGroup group, SpecItem item) {
        CartManager cart = CartManager.getInstance();
        // An item is removed only when it is already chosen and its group is not a select group;
        // every other tap goes through addSpec.
        if (cart.specList.contains(item) && !SpecGroup.TYPE_SELECT.equals(group.getType())) {
            cart.specList.remove(item);
        } else {
            cart.addSpec(item);
        }
        float delta = 0;
        // Sums the chosen items of all groups, not just this one; for example, 12.5 and 3.8 give
        // 16.3.
        for (SpecItem chosen : cart.specList) {
            delta += CartManager.toPrice(chosen.getPrice());
        }
        Message msg = handler.obtainMessage();
        // The cast drops the fraction, so 16.3 reaches the handler as 16, and what stays 0.
        msg.arg1 = (int) delta;
        handler.sendMessage(msg);
        // The tapped item is posted whether it was added or removed.
        EventBus.getDefault().post(item);
        notifyDataSetChanged();
    }
}
