/*
 * Click listener whose onClick does nothing, so the view it is set on becomes clickable but clicks
 * have no effect.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final GoodDetailActivity activity;

    EmptyClickListener(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
