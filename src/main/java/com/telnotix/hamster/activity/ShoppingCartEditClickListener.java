/*
 * Toggles the cart between browsing and editing. Entering edit mode sets the adapter to mode 2,
 * turns off pull refresh, enables left sliding, closes the open row and swaps the total and settle
 * bar for the delete bar. Leaving edit mode reverses that and compares each option item's "number"
 * with the quantity in cartModel.goodsList at the same index. Any mismatch sets numberChanged,
 * which leads to one refreshCart call at the last index.
 */
package com.telnotix.hamster.activity;

import android.content.res.Resources;
import android.view.View;

import com.telnotix.component.api.SettingsComponent;
import com.telnotix.component.view.LeftSlidingListView;
import com.ecmoban.android.moban.R;

/**
 * 编辑按钮点击事件
 */
class ShoppingCartEditClickListener implements View.OnClickListener {

	final ShoppingCartActivity activity;

    ShoppingCartEditClickListener(ShoppingCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Made unclickable on every click; ShoppingCartMessageHandler makes it clickable again on
		// a message with arg1 == 7.
		activity.editButton.setClickable(false);
		Resources res = activity.getBaseContext().getResources();
		String cartitem_done = res.getString(R.string.shopcaritem_done);
		if (!activity.isEditing) {
			activity.cartAdapter.mode = 2;
			activity.cartAdapter.notifyDataSetChanged();
			activity.listView.setPullRefreshEnable(false);
			LeftSlidingListView.isleftsliding = true;
			// Passes the static LeftSlidingListView.mCurrentItemView, so the row tracked as
			// currently slid is closed before editing starts.
			activity.listView.hiddenRight(LeftSlidingListView.mCurrentItemView);
			activity.totalLayout.setVisibility(View.GONE);
			activity.settleButton.setVisibility(View.GONE);
			activity.deleteLayout.setVisibility(View.VISIBLE);
			activity.isEditing = true;
			activity.editTextView.setText(cartitem_done);
		} else {
			activity.listView.setPullRefreshEnable(true);
			LeftSlidingListView.isleftsliding = false;
			activity.isEditing = false;
			// Leaving edit mode: each option item's "number" is compared with the cart quantity at
			// the same index, so the two lists must line up. With no option items the loop still
			// runs once, for the empty view below.
			for (int i = 0; i < SettingsComponent.getInstance().optionItems.size() || i == 0; i++) {
				// The comparison is on strings: a "number" of "3" against a goods number of 2 is a
				// mismatch, and so is "03" against 3.
				if (i < SettingsComponent.getInstance().optionItems.size() && !SettingsComponent.getInstance().optionItems.get(i).get("number").equals("" + activity.cartModel.goodsList.get(i).getGoods_number())) {
					if (!activity.numberChanged) {
						activity.numberChanged = true;
					}
                    // A mismatch also restores the browse layout and recomputes the total, once
                    // for each mismatching index.
                    String cartitem_compile = res.getString(R.string.collect_compile);
                    activity.updateTotalPrice();
                    activity.totalLayout.setVisibility(View.VISIBLE);
                    activity.settleButton.setVisibility(View.VISIBLE);
                    activity.deleteLayout.setVisibility(View.GONE);
                    activity.cartAdapter.mode = 1;
                    activity.cartAdapter.notifyDataSetChanged();
                    activity.editTextView.setText(cartitem_compile);
				} else {
					// Reached on the single pass made for an empty list, or when an index matches.
					if (SettingsComponent.getInstance().optionItems.size() == 0) {
						activity.emptyView.setVisibility(View.VISIBLE);
						activity.cartLayout.setVisibility(View.GONE);
						activity.bottomLayout.setVisibility(View.GONE);
						activity.editTextView.setVisibility(View.GONE);
						activity.cartAdapter.notifyDataSetChanged();
					} else {
                        String cartitem_compile = res.getString(R.string.collect_compile);
                        activity.totalLayout.setVisibility(View.VISIBLE);
                        activity.settleButton.setVisibility(View.VISIBLE);
                        activity.deleteLayout.setVisibility(View.GONE);
                        activity.cartAdapter.mode = 1;
                        activity.cartAdapter.notifyDataSetChanged();
                        activity.editTextView.setText(cartitem_compile);
					}
				}
				// With 3 items the refresh check runs at i == 2, after every index has been
				// compared; with 0 items size - 1 is -1, so it never runs.
				if (i == (SettingsComponent.getInstance().optionItems.size() - 1)) {
					if (activity.numberChanged) {
                        activity.cartModel.refreshCart(activity.handler, true);
                        // Cleared once the refresh is requested, so the next exit from edit mode
                        // starts without a pending change.
                        activity.numberChanged = false;
					}
				}
			}
			activity.cartAdapter.notifyDataSetChanged();
		}
	}
}
