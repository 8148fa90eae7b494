/*
 * Click listener that opens TelnoTixMainActivity, finishes ShareQRCodeActivity and plays the
 * push-left animation pair.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

import com.ecmoban.android.moban.R;

/**
 * 回到首页点击事件
 */
class ShareQRCodeHomeClickListener implements View.OnClickListener {

	final ShareQRCodeActivity activity;

    ShareQRCodeHomeClickListener(ShareQRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//返回首页
		Intent intent = new Intent(activity, TelnoTixMainActivity.class);
		activity.startActivity(intent);
		activity.finish();
		// Called right after startActivity and finish, so the push-left pair replaces the default
		// animation for this switch.
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
