/*
 * When the keyboard's search action fires on the category screen, starts the goods list and passes
 * the typed text as keywords inside a JSON filter extra.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.telnotix.hamster.model.GoodsFilter;

import org.json.JSONException;

// 分类商品界面点击键盘搜索后，进入商品列表
class CategoryChildSearchListener implements TextView.OnEditorActionListener {
    final CategoryChildActivity activity;

    CategoryChildSearchListener(CategoryChildActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onEditorAction(TextView view, int actionId,
                                  KeyEvent event) {
        // Other actions are ignored.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Intent intent = new Intent(this.activity,
                GoodsListActivity.class);
            GoodsFilter filter = new GoodsFilter();
            filter.setKeywords(activity.searchInput.getText().toString());
            // Unlike the item click path, a failed serialization still opens the goods list, just
            // without a filter extra.
            try {
                intent.putExtra("filter", filter.toJson()
                    .toString());
            } catch (JSONException e) {
            }
            this.activity.startActivity(intent);
        }
        // Returning false leaves the event unconsumed even after a search has started, so default
        // editor handling still applies.
        return false;
    }
}
