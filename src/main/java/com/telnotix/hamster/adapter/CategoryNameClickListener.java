/*
 * Each instance is bound to one row position and serves both as that row's click listener and as
 * the Handler that receives the catalog reply. onClick has to run first, since it creates the
 * CatalogRequestManager whose subCategories handleMessage reads. The reply becomes a JSON object
 * with the row's id and name, search_content set to the same name, and a categories array of child
 * id and name pairs.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.component.api.CatalogRequestManager;
import com.telnotix.hamster.activity.CategoryChildActivity;
import com.telnotix.hamster.model.CategoryItem;
import com.telnotix.hamster.model.SubCategoryModel;
import com.ecmoban.android.moban.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tap on a home category row's name loads that category's children (subCategoryList); the reply
 * opens CategoryChildActivity with the category and its children as the "category" extra.
 */
class CategoryNameClickListener extends Handler implements View.OnClickListener {
    final HomeGoodsAdapter adapter;
    final int position;
    CatalogRequestManager catalog;

    CategoryNameClickListener(HomeGoodsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        catalog = new CatalogRequestManager(adapter.context);
        catalog.loadSubCategories(((CategoryItem) adapter.items.get(position)).getId(), this);
    }

    @Override
    public void handleMessage(Message msg) {
        // Replies for any other endpoint are dropped; obj is compared by reference with the
        // endpoint constant.
        if (msg.obj != ApiEndpoints.subCategoryList) {
            return;
        }
        // The row is read again by position when the reply arrives, so it reflects adapter.items
        // at that moment.
        CategoryItem row = (CategoryItem) adapter.items.get(position);
        try {
            JSONArray children = new JSONArray();
            for (SubCategoryModel child : catalog.subCategories) {
                children.put(new JSONObject().put("id", child.getId()).put("name", child.getName()));
            }
            JSONObject category = new JSONObject().put("id", row.getId()).put("name", row.getName())
                    .put("search_content", row.getName()).put("categories", children);
            Intent intent = new Intent(adapter.context, CategoryChildActivity.class);
            intent.putExtra("category", category.toString());
            adapter.context.startActivity(intent);
            ((Activity) adapter.context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } catch (JSONException e) {
        }
    }
}
