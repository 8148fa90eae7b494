/*
 * Opens GoodsListActivity for a HomeGoodsAdapter row drawn as a single cell, filtered to that
 * row's category. It reads adapter.items at the stored position when tapped. It sends a
 * GoodsFilter holding the category id, as JSON under "filter", and the category name under
 * "search_content". It then starts the activity with a right-push transition that needs an
 * Activity context.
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

class SingleCategoryClickListener implements View.OnClickListener {
    final HomeGoodsAdapter adapter;
    final int position;

    SingleCategoryClickListener(HomeGoodsAdapter adapter, int position) {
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

        try {
            intent.putExtra("filter", filter.toJson()
                    .toString());
            // search_content is added inside the try, so if toJson throws, neither extra is set,
            // yet the activity still starts.
            intent.putExtra("search_content",
                    ((CategoryItem) adapter.items.get(position))
                            .getName());
        } catch (JSONException e) {

        }
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(
                R.anim.push_right_in, R.anim.push_right_out);

    }
}
