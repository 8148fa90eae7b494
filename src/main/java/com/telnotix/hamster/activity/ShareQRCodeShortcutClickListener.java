package com.telnotix.hamster.activity;

import android.view.View;

import com.telnotix.component.view.ConfirmDialog;
import com.ecmoban.android.moban.R;

/**
 * 分享按钮点击事件
 */
class ShareQRCodeShareClickListener implements View.OnClickListener {

	final ShareQRCodeActivity activity;
	final ConfirmDialog dialog;

    ShareQRCodeShareClickListener(ShareQRCodeActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The "isShareQRCreate" key passed here is the same flag the dismiss listener clears.
		activity.showShare("二维码分享", "isShareQRCreate", R.drawable.widget_share);
		// The dialog closes after the share starts.
		dialog.dismiss();
	}
}
