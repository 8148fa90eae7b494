/*
 * Click listener that closes the category goods screen by finishing CategoryChildActivity when its
 * close control is tapped.
 */
package com.telnotix.hamster.activity;

import android.view.View;

// 分类商品界面点击关闭，关闭当前页面
class CategoryChildCloseListener implements View.OnClickListener {
    final CategoryChildActivity activity;

    CategoryChildCloseListener(CategoryChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
