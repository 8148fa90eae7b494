/*
 * Click listener that closes the banner web screen by finishing BannerWebActivity.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class BannerWebCloseListener implements View.OnClickListener {
    final BannerWebActivity activity;

    BannerWebCloseListener(BannerWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
