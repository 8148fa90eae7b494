package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.telnotix.hamster.model.GoodsFilter;

import org.json.JSONException;

// 分类商品界面点击键盘搜索后，进入商品列表
class CategoryChildSearchListener implements TextView.OnEditorActionListener {
    /**
     * Activity whose search box supplies the keywords.
     */
    final CategoryChildActivity activity;

    CategoryChildSearchListener(CategoryChildActivity paramCategoryChildActivity) {
        this.activity = paramCategoryChildActivity;
    }


    @Override
    public boolean onEditorAction(TextView paramTextView, int paramInt,
                                  KeyEvent paramKeyEvent) {
        // Other actions are ignored.
        if (paramInt == EditorInfo.IME_ACTION_SEARCH) {
            Intent localIntent = new Intent(this.activity,
                GoodsListActivity.class);
            GoodsFilter localBaseFilter = new GoodsFilter();
            localBaseFilter.setKeywords(activity.searchInput.getText().toString().toString());
            try {
                // If the filter cannot be serialized the list opens without a filter.
                localIntent.putExtra("filter", localBaseFilter.toJson()
                    .toString());
            } catch (JSONException localJSONException) {
            }
            this.activity.startActivity(localIntent);
        }
        // Returning false lets the system also handle the action as usual.
        return false;
    }
}
