package com.telnotix.hamster.activity;

import android.os.Handler;
import android.os.Message;

import com.telnotix.util.ImageDisplayHelper;
import com.telnotix.component.api.ApiEndpoints;

class ShareQRCodeHandler extends Handler {

	final ShareQRCodeActivity activity;

    ShareQRCodeHandler(ShareQRCodeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles two replies, shop info and the finished QR image download, told apart by msg.obj.
	 */
	public void handleMessage(Message msg) {
		// Compared by reference, so msg.obj must be the same ApiEndpoints constant object that was
		// sent.
		if (msg.obj == ApiEndpoints.SHOP_INFO) {
			if (msg.what == 1) {
				activity.editor.putString("shop_name", activity.shopModel.shopInfo.getShopName());
				activity.editor.commit();
				activity.shopNameView.setText(activity.preferences.getString("shop_name", ""));
				// Downloads the QR image only when the code differs from the one saved last time,
				// so an unchanged code reuses the cached file.
				if (!activity.shopModel.shopInfo.getQrCode().equals(activity.preferences.getString("qrcode_code", ""))) {
					activity.downloader.download(activity.shopModel.shopInfo.getQrCode(), ShareQRCodeActivity.QRCODE_PATH, activity.handler);
				}
			}
		}
		if ("qrcode_download".equals(msg.obj)) {
			if (msg.what == 1) {
				// The code is saved only once its image is saved, so a failed download is tried
				// again on the next visit.
				activity.editor.putString("qrcode_code", activity.shopModel.shopInfo.getQrCode());
				activity.editor.commit();
				// Shows the file that the download above wrote.
				ImageDisplayHelper.getInstance(activity).displayImage(activity.qrCodeImage, ShareQRCodeActivity.QRCODE_PATH);
			}
		}
	}
}
