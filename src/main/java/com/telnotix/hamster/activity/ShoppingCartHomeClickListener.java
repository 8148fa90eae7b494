/*
 * Home-button listener: switches TabsFragment to home, then brings TelnoTixMainActivity forward
 * with the push-left animation; the cart screen itself is not finished.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

import com.telnotix.hamster.fragment.TabsFragment;
import com.ecmoban.android.moban.R;

class ShoppingCartHomeClickListener implements View.OnClickListener {

	final ShoppingCartActivity activity;

    ShoppingCartHomeClickListener(ShoppingCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TabsFragment.getInstance().openHome();
		Intent intent = new Intent();
		intent.setClass(activity, TelnoTixMainActivity.class);
		// FLAG_ACTIVITY_SINGLE_TOP reuses the main activity when it is already on top instead of
		// stacking a copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
