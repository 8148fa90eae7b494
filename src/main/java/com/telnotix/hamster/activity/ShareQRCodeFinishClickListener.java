/*
 * Click listener that finishes ShareQRCodeActivity with the default transition, since no animation
 * is overridden.
 */
package com.telnotix.hamster.activity;

import android.view.View;

/**
 * 退出点击事件
 */
class ShareQRCodeFinishClickListener implements View.OnClickListener {

	final ShareQRCodeActivity activity;

    ShareQRCodeFinishClickListener(ShareQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View view) {
		activity.finish();
	}
}
