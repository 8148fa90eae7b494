/*
 * Opens GoodsListActivity for the category of a HomeGoodsAdapter row when that row's first goods
 * cell is tapped. On each click it reads adapter.items at the stored position as a CategoryItem.
 * It sends the item's id inside a GoodsFilter, serialized to JSON under "filter", and the item's
 * name under "search_content". It then starts the activity with a right-push animation, which
 * needs adapter.context to be an Activity.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telnotix.hamster.activity.GoodsListActivity;
import com.telnotix.hamster.model.CategoryItem;
import com.telnotix.hamster.model.GoodsFilter;
import com.ecmoban.android.moban.R;

import org.json.JSONException;

class CategoryItemOneClickListener implements View.OnClickListener {
    final HomeGoodsAdapter adapter;
    /**
     * Row index into adapter.items, not an index into that category's goods list, so the tap opens
     * the whole category rather than the good shown.
     */
    final int position;

    CategoryItemOneClickListener(HomeGoodsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context,
                GoodsListActivity.class);
        GoodsFilter filter = new GoodsFilter();
        filter.setCategoryId(String.valueOf(((CategoryItem) adapter.items
                .get(position)).getId()));
        // If toJson throws, the exception is dropped and the intent goes out without a "filter"
        // extra.
        try {
            intent.putExtra("filter", filter.toJson()
                    .toString());
        } catch (JSONException e) {
        }
        intent.putExtra("search_content", ((CategoryItem) adapter.items
                .get(position)).getName());
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(
                R.anim.push_right_in, R.anim.push_right_out);
    }
}
