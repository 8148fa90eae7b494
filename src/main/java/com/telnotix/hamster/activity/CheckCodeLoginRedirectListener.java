/*
 * Runs the same sequence as a login redirect: dismiss the dialog, start LoginActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, finish CheckCodeActivity and play the left-push transition. The
 * keyboard is hidden last, after finish has already been requested.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

import com.ecmoban.android.moban.R;

class CheckCodeLoginRedirectListener implements View.OnClickListener {
    final CheckCodeActivity activity;

    CheckCodeLoginRedirectListener(CheckCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.confirmDialog.dismiss();
        Intent intent = new Intent(this.activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        this.activity.hideKeyboard();
    }
}
