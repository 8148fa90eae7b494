/*
 * Turns menu items into grid cells, each with an icon loaded through ImageDisplayHelper and a
 * name. Tapping a cell opens WebViewActivity on the item's URL, titled with its name, with a
 * slide-in animation.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.activity.WebViewActivity;
import com.telnotix.hamster.model.MenuItem;
import com.telnotix.util.ImageDisplayHelper;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;

/**
 * The home quick-entry grid: each menu item shows its icon and name and opens its page.
 */
public class QuickAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<MenuItem> items;

    public QuickAdapter(Activity activity, ArrayList<MenuItem> items) {
        this.activity = activity;
        this.items = items;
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
        if (convertView == null) {
            // Only new cells inflate; recycled ones get their icon, name and listener replaced
            // below.
            convertView = LayoutInflater.from(activity).inflate(R.layout.quick_grid_item, null);
        }
        final MenuItem item = items.get(position);
        ImageDisplayHelper.getInstance(activity).displayImage(
                (ImageView) convertView.findViewById(R.id.quick_item_icon), item.getIcon());
        ((TextView) convertView.findViewById(R.id.quick_item_name)).setText(item.getName());
        // Set on each bind, so the listener captures the item now shown rather than the one the
        // cell first held.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra(WebViewActivity.EXTRA_URL, item.getUrl());
                // The menu name doubles as the page title.
                intent.putExtra(WebViewActivity.EXTRA_TITLE, item.getName());
                activity.startActivity(intent);
                // Called right after startActivity so that the push-right animation applies to
                // that launch.
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        return convertView;
    }
}
