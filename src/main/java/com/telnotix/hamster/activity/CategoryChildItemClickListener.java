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
    /**
     * Activity whose category list backs the clicked rows.
     */
    final CategoryChildActivity activity;

    CategoryChildItemClickListener(CategoryChildActivity paramCategoryChildActivity) {
        this.activity = paramCategoryChildActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView,
                            View paramView, int paramInt, long paramLong) {


        // Positions past the category count, such as header or footer rows, open nothing.
        if (paramInt < this.activity.category.getCategories().size()) {
            CategoryNode localCategoryModel = this.activity.category.getCategories().get(
                paramInt);

            Intent localIntent;
            try {
                localIntent = new Intent(this.activity,
                    GoodsListActivity.class);
                GoodsFilter localBaseFilter = new GoodsFilter();
                // The list screen filters by this category id, passed as a string.
                localBaseFilter.setCategoryId(String.valueOf(localCategoryModel.getId()));
                localIntent.putExtra("filter", localBaseFilter.toJson()
                    .toString());
                // Carries the current search text so the list screen can show it.
                localIntent.putExtra("search_content",
                    this.activity.category.getSearchContent());
                this.activity.startActivity(localIntent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            } catch (JSONException localJSONException) {
                // On a serialization error nothing opens.
                ;
            }

        }
    }
}
