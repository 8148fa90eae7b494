/*
 * Handles shipping-option picks. A message with what == 1 carries the chosen index in arg1; the
 * handler records it, returns that ShippingInfo as JSON under "shipping" with RESULT_OK, and
 * finishes the activity. Every message, whatever its what, refreshes the adapter.
 */
package com.telnotix.hamster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telnotix.hamster.model.ShippingInfo;

import org.json.JSONException;

/**
 * 运送方式
 */
class ShippingHandler extends Handler {

	final ShippingActivity activity;

    ShippingHandler(ShippingActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.selectedIndex = msg.arg1;
			Intent resultIntent = new Intent();
			// arg1 must be a valid index into shippingList; for example, 2 selects the third
			// option.
			ShippingInfo shipping = activity.shippingList.get(activity.selectedIndex);
			try {
				resultIntent.putExtra("shipping", shipping.toJson().toString());
			} catch (JSONException e) {
			}
			// If toJson throws, RESULT_OK is still returned, just without the "shipping" extra.
			activity.setResult(Activity.RESULT_OK, resultIntent);
			// 结束本activity
			activity.finish();
		}
		activity.shippingAdapter.notifyDataSetChanged();
	}
}
