/*
 * Click listener that hides the soft keyboard before finishing ChangePasswordActivity, so the
 * keyboard is dismissed before the screen closes.
 */
package com.telnotix.hamster.activity;

import android.view.View;

// 隐藏键盘并关闭当前页面
class ChangePasswordConfirmListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordConfirmListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.hideKeyboard();
        this.activity.finish();
    }
}
