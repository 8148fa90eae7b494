/*
 * Dialog button listener that stores isShareQRCreate = false in the private "userInfo"
 * preferences, then dismisses the dialog.
 */
package com.telnotix.hamster.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.telnotix.component.view.ConfirmDialog;

/**
 * 取消分享
 */
class ShareQRCodeDismissClickListener implements View.OnClickListener {

	final ShareQRCodeActivity activity;
	final ConfirmDialog dialog;

    ShareQRCodeDismissClickListener(ShareQRCodeActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences sp = activity.getSharedPreferences("userInfo", 0);
		SharedPreferences.Editor edt = sp.edit();
		edt.putBoolean("isShareQRCreate", false);
		// commit() writes synchronously, so the flag is saved before the dialog closes.
		edt.commit();
		dialog.dismiss();
	}
}
