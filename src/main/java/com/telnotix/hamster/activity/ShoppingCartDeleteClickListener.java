/*
 * Delete-button listener for the cart. Each click builds a new ConfirmDialog from two string
 * resources and shows it. It then wires the positive button to ShoppingCartDeleteConfirmListener
 * and the negative button to ShoppingCartDeleteCancelListener. Both receive this listener and
 * reach the cart screen through its activity field.
 */
package com.telnotix.hamster.activity;

import android.content.res.Resources;
import android.view.View;

import com.telnotix.component.view.ConfirmDialog;
import com.ecmoban.android.moban.R;

/**
 * 删除按钮点击事件
 */
class ShoppingCartDeleteClickListener implements View.OnClickListener {

	/**
	 * Read by the confirm listener to reach the cart screen's views and models.
	 */
	final ShoppingCartActivity activity;

    ShoppingCartDeleteClickListener(ShoppingCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Resources res = activity.getResources();
		String collect_delete=res.getString(R.string.collect_delete);
		String shopcar_deletes=res.getString(R.string.shopcar_deletes);
		final ConfirmDialog dialog = new ConfirmDialog(activity, collect_delete, shopcar_deletes);
		dialog.show();
		// 确定删除
		dialog.positiveButton.setOnClickListener(new ShoppingCartDeleteConfirmListener(this, dialog));

		// 取消删除
		dialog.negativeButton.setOnClickListener(new ShoppingCartDeleteCancelListener(this, dialog));
	}
}
