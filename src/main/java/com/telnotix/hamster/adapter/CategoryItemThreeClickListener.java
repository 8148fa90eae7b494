/*
 * Opens GoodsListActivity for the category of a HomeGoodsAdapter row when its third goods cell is
 * tapped. At click time it looks up adapter.items at the stored position as a CategoryItem. It
 * sends the category id in a JSON GoodsFilter under "filter" and the category name under
 * "search_content", then applies the right-push transition through the Activity cast of
 * adapter.context.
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

class CategoryItemThreeClickListener implements View.OnClickListener {
    final HomeGoodsAdapter adapter;
    /**
     * Index of the row in adapter.items; the third cell's own good is not used, so the listener
     * leads to the same list as cells one and two.
     */
    final int position;

    CategoryItemThreeClickListener(HomeGoodsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.context, GoodsListActivity.class);
        GoodsFilter filter = new GoodsFilter();
        filter.setCategoryId(String.valueOf(((CategoryItem) adapter.items.get(position)).getId()));

        try {
            intent.putExtra("filter", filter.toJson().toString());
        } catch (JSONException e) {
            // A JSON failure is only logged, and the activity still starts without a "filter"
            // extra.
            e.printStackTrace();
        }

        intent.putExtra("search_content", ((CategoryItem) adapter.items.get(position)).getName());
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
