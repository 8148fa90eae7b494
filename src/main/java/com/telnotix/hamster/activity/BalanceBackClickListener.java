/*
 * Closes BalanceActivity when the back view is clicked; the push-left transition is set right
 * after finish so that it applies to this exit.
 */
package com.telnotix.hamster.activity;

import android.view.View;

import com.ecmoban.android.moban.R;

class BalanceBackClickListener implements View.OnClickListener {
	final BalanceActivity activity;

	BalanceBackClickListener(BalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
