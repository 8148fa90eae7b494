/*
 * Adds msg.arg1 to activity.price and shows the sum as "￥…元". It also posts the same text in an
 * ItemRecord on the default EventBus.
 */
package com.telnotix.hamster.activity;

import android.os.Handler;
import android.os.Message;

import com.telnotix.common.event.ItemRecord;

class SpecificationPriceHandler extends Handler {
	
	final SpecificationActivity activity;

	SpecificationPriceHandler(SpecificationActivity activity){
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		// The parentheses make this a numeric sum before concatenation: price 100 and arg1 20 show
		// 120, not "10020".
		activity.priceView.setText("￥" + (activity.price + msg.arg1) + "元");
		de.greenrobot.event.EventBus.getDefault().post(new ItemRecord("￥" + (activity.price + msg.arg1) + "元", 1000));
	}
}
