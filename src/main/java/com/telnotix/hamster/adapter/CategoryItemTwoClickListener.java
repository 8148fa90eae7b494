/*
 * Opens GoodsListActivity for the category of a HomeGoodsAdapter row when its second goods cell is
 * tapped. When clicked, it reads the CategoryItem at the stored row position. It puts that item's
 * id into a GoodsFilter sent as JSON under "filter" and the item's name under "search_content",
 * then starts the activity and overrides the transition, so adapter.context must be an Activity.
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

class CategoryItemTwoClickListener implements View.OnClickListener {
    final HomeGoodsAdapter adapter;
    /**
     * Row position in adapter.items, read on each tap, so the category comes from whatever the
     * adapter holds at that index when clicked.
     */
    final int position;

    CategoryItemTwoClickListener(HomeGoodsAdapter adapter, int position) {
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
        // A JSONException is swallowed, which leaves the intent without "filter" while
        // "search_content" is still added.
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
