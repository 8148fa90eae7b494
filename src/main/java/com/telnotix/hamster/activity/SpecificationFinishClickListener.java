/*
 * Click listener that closes SpecificationActivity with finish() and the default transition.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class SpecificationFinishClickListener implements View.OnClickListener {
	
	final SpecificationActivity activity;
	
	SpecificationFinishClickListener(SpecificationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
