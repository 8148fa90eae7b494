/*
 * Positive-button listener of the cart delete confirmation. It deletes the checked items and
 * leaves edit mode: pull refresh goes back on, left sliding goes off and isEditing is cleared. It
 * then recalculates the total, clears the adapter's checked state and shows a success toast. Next
 * it picks the layout from how many entries SettingsComponent.optionItems still holds, and it
 * closes the dialog last.
 */
package com.telnotix.hamster.activity;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;

import com.telnotix.component.api.CartCountManager;
import com.telnotix.component.api.SettingsComponent;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.LeftSlidingListView;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.adapter.CartAdapter;
import com.ecmoban.android.moban.R;

class ShoppingCartDeleteConfirmListener implements View.OnClickListener {
	
	final ShoppingCartDeleteClickListener deleteListener;
	final ConfirmDialog dialog;
	
	ShoppingCartDeleteConfirmListener(ShoppingCartDeleteClickListener deleteListener, ConfirmDialog dialog){
		this.deleteListener = deleteListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		deleteListener.activity.deleteCheckedItems();
		deleteListener.activity.listView.setPullRefreshEnable(true);
        LeftSlidingListView.isleftsliding = false;
        deleteListener.activity.isEditing = false;
        Resources res = deleteListener.activity.getBaseContext().getResources();
        String cart_success_delete = res.getString(R.string.collect_delete_success);
        // The total is recomputed before CartAdapter.resetChecked() clears the checked flags.
        deleteListener.activity.updateTotalPrice();
        CartAdapter.resetChecked();
        MessageToast mt = new MessageToast(deleteListener.activity, cart_success_delete);
        mt.setGravity(Gravity.BOTTOM, 0, 350);
        mt.show();
		deleteListener.activity.cartAdapter.notifyDataSetChanged();
		// optionItems is read after deleteCheckedItems, so a size of 0 means the delete emptied
		// the cart; that case shows the empty view and zeroes the shared cart count.
		if (SettingsComponent.getInstance().optionItems.size() == 0) {
			deleteListener.activity.emptyView.setVisibility(View.VISIBLE);
			deleteListener.activity.cartLayout.setVisibility(View.GONE);
			deleteListener.activity.bottomLayout.setVisibility(View.GONE);
			deleteListener.activity.editTextView.setVisibility(View.GONE);
			CartCountManager.getInstance().cartCount = 0;
		} else {
			String cartitem_compile = res.getString(R.string.collect_compile);
			deleteListener.activity.totalLayout.setVisibility(View.VISIBLE);
			deleteListener.activity.settleButton.setVisibility(View.VISIBLE);
			deleteListener.activity.deleteLayout.setVisibility(View.GONE);
			// Mode 1 is the browse mode that ShoppingCartEditClickListener replaces with 2 for
			// editing.
			deleteListener.activity.cartAdapter.mode = 1;
			deleteListener.activity.editTextView.setText(cartitem_compile);
			// The edit button is left unclickable; ShoppingCartMessageHandler makes it clickable
			// again when a message carries arg1 == 7.
			deleteListener.activity.editButton.setClickable(false);

		}
		dialog.dismiss();
	}
}
