/*
 * Opens the comment screen for the shown goods, passing the goods id as the "id" extra and sliding
 * in from the right.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

import com.ecmoban.android.moban.R;

class CommentClickListener implements View.OnClickListener {
    final GoodDetailActivity activity;

    CommentClickListener(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CommentActivity.class);
        // The model's goods must already be loaded, because its id is read at click time.
        intent.putExtra("id", activity.model.goods.getId());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
