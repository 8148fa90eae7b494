/*
 * Shows each ad group as a row with its title and a strip of its ad images, rebuilt on every bind.
 * Each image loads through ImageDisplayHelper and, when tapped, opens WebViewActivity with that
 * ad's link and title, using a slide-in animation.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.activity.WebViewActivity;
import com.telnotix.hamster.model.ADSENSE_GROUP;
import com.telnotix.hamster.model.AdItem;
import com.telnotix.util.ImageDisplayHelper;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;

/**
 * The home events list: each ad group shows its title and its ad pictures, which open their pages.
 */
public class EventAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<ADSENSE_GROUP> groups;

    public EventAdapter(Activity activity, ArrayList<ADSENSE_GROUP> groups) {
        this.activity = activity;
        this.groups = groups;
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.event_list_item, null);
        }
        ADSENSE_GROUP group = groups.get(position);
        ((TextView) convertView.findViewById(R.id.event_item_title)).setText(group.getTitle());
        LinearLayout images = (LinearLayout) convertView.findViewById(R.id.event_item_images);
        // Recycled rows still hold the previous group's images; without this clear, images from
        // several groups would pile up in one strip.
        images.removeAllViews();
        for (final AdItem ad : group.getAdsense()) {
            // Null ads are skipped with no gap, so a group of three with one null shows two
            // images, each half the width.
            if (ad == null) {
                continue;
            }
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Zero width with weight 1 shares the strip equally: three ads get a third each, at
            // full height.
            images.addView(image, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            ImageDisplayHelper.getInstance(activity).displayImage(image, ad.getImageUrl());
            // The listener captures this ad, so each image opens its own page even when rows are
            // reused.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra(WebViewActivity.EXTRA_URL, ad.getUrl());
                    intent.putExtra(WebViewActivity.EXTRA_TITLE, ad.getTitle());
                    activity.startActivity(intent);
                    // Follows startActivity so that the push-right animation applies to that
                    // transition.
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });
        }
        return convertView;
    }
}
