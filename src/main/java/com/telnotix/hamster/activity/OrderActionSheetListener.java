/*
 * Action sheet handler on order detail: a tap closes the sheet and cancels the current order,
 * reporting through callbackHandler.
 */
package com.telnotix.hamster.activity;

import com.telnotix.component.view.ActionSheetDialog;

class OrderActionSheetListener implements ActionSheetDialog.ActionSheetItemListener {
    final OrderdetailActivity activity;

    OrderActionSheetListener(OrderdetailActivity activity) {
        this.activity = activity;
    }

    /**
     * which is ignored, so every item in the sheet leads to cancellation.
     */
    @Override
    public void onItemClick(int which) {
        activity.sheetDialog.dismiss();
        activity.orderDetailManager.cancelOrder(activity.orderId, activity.callbackHandler);
    }
}
