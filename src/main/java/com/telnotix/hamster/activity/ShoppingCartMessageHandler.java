/*
 * Routes CartAdapter messages to the cart screen. msg.what selects one of these: delete the
 * checked items, refresh check-all, update the price, or enable or disable the settle button.
 * msg.arg1 also controls the edit button: 8 makes it unclickable and 7 makes it clickable.
 */
package com.telnotix.hamster.activity;

import android.os.Handler;
import android.os.Message;

import com.telnotix.hamster.adapter.CartAdapter;

class ShoppingCartMessageHandler extends Handler {

	final ShoppingCartActivity activity;

    ShoppingCartMessageHandler(ShoppingCartActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == CartAdapter.MSG_DELETE_CHECKED) {
			activity.deleteCheckedItems();
		}
		if (msg.what == CartAdapter.MSG_REFRESH_CHECK_ALL) {
			activity.refreshCheckAll();
		}
		if (msg.what == CartAdapter.MSG_UPDATE_PRICE) {
			activity.updateTotalPrice();
		}
		// 操作状态变化，刷新是否可编辑
		if (msg.what == CartAdapter.MSG_DISABLE_SETTLE) {
			activity.settleButton.setEnabled(false);
		}
		// 操作状态变化，刷新是否可编辑
		if (msg.what == CartAdapter.MSG_ENABLE_SETTLE) {
			activity.settleButton.setEnabled(true);
		}
		// Checked independently of the what tests, so one message can both update the price and
		// toggle the edit button; other arg1 values leave it unchanged.
		if (msg.arg1 == 8) {
			activity.editButton.setClickable(false);
		} else if (msg.arg1 == 7) {
			activity.editButton.setClickable(true);
		}
	}
}
