package com.telnotix.hamster.activity;

import android.view.View;

import com.telnotix.component.view.ConfirmDialog;
import com.ecmoban.android.moban.R;

/**
 * 创建快捷方式: makes the home-screen shortcut the dialog offers.
 */
class ShareQRCodeShortcutClickListener implements View.OnClickListener {

	final ShareQRCodeActivity activity;
	final ConfirmDialog dialog;

    ShareQRCodeShortcutClickListener(ShareQRCodeActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The "isShareQRCreate" key passed here is the same flag the dismiss listener clears.
		activity.createShortcut("二维码分享", "isShareQRCreate", R.drawable.widget_share);
		// The dialog closes after the shortcut is asked for.
		dialog.dismiss();
	}
}
