/*
 * Opens the goods list for a tapped subcategory. The row position indexes the activity's category
 * list, and a GoodsFilter holding that category's id is serialized to JSON as the filter extra.
 * The current search text travels along as search_content.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telnotix.hamster.model.CategoryNode;
import com.telnotix.hamster.model.GoodsFilter;
import com.ecmoban.android.moban.R;

import org.json.JSONException;

// 分类商品界面点击分类，进入该分类的商品列表
class CategoryChildItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryChildActivity activity;

    CategoryChildItemClickListener(CategoryChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {


        // A position at or past the size of the category list starts nothing.
        if (position < this.activity.category.getCategories().size()) {
            CategoryNode category = this.activity.category.getCategories().get(
                position);

            Intent intent;
            try {
                intent = new Intent(this.activity,
                    GoodsListActivity.class);
                GoodsFilter filter = new GoodsFilter();
                filter.setCategoryId(String.valueOf(category.getId()));
                intent.putExtra("filter", filter.toJson()
                    .toString());
                intent.putExtra("search_content",
                    this.activity.category.getSearchContent());
                this.activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            } catch (JSONException e) {
                // If the filter cannot be serialized, no screen is started, because startActivity
                // sits inside the same try block.
                ;
            }

        }
    }
}
