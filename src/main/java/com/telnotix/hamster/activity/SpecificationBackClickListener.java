/*
 * Back-button listener that finishes SpecificationActivity and passes push_up_in as both the enter
 * and the exit animation.
 */
package com.telnotix.hamster.activity;

import android.view.View;

import com.ecmoban.android.moban.R;

class SpecificationBackClickListener implements View.OnClickListener {
	
	final SpecificationActivity activity;
	
	SpecificationBackClickListener(SpecificationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_in);
	}
}
