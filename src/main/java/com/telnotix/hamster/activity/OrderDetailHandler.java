/*
 * Routes order detail results by the endpoint in msg.obj: a loaded detail is shown, a confirmed
 * receipt shows a toast, posts a refresh_shipped event and closes the screen, and a cancellation
 * reopens the awaiting-payment order list with a centered toast.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.telnotix.util.Logger;
import com.telnotix.common.event.ItemRecord;
import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.component.view.MessageToast;
import com.ecmoban.android.moban.R;
import de.greenrobot.event.EventBus;

class OrderDetailHandler extends Handler {
    final OrderdetailActivity activity;

    OrderDetailHandler(OrderdetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Endpoints are compared by reference, so msg.obj must be the ApiEndpoints constant
        // itself; in each branch, a what other than 1 is dropped without feedback.
        if (msg.obj == ApiEndpoints.ORDER_DETAIL) {
            if (msg.what == 1) {
                activity.showOrderDetail();
            }
        } else if (msg.obj == ApiEndpoints.ORDER_AFFIRM_RECEIVED) {
            if (msg.what == 1) {
                Logger.debug("运行===" + msg.what);
                MessageToast toast = new MessageToast(activity, R.string.tradeitem_receive);
                toast.setDuration(3000);
                toast.show();
                // Posted to the default EventBus before this activity finishes, so any subscriber
                // for refresh_shipped receives it.
                EventBus.getDefault().post(
                        new ItemRecord("refresh_shipped"));
                activity.finish();
            }

        } else if (msg.obj == ApiEndpoints.ORDER_CANCEL) {
            if (msg.what == 1) {
                Resources rs = activity.getBaseContext().getResources();
                String message = rs.getString(R.string.order_canceled);
                // The "await_pay" flag extra selects that tab; CLEAR_TOP brings back an
                // OrderListActivity already in the stack and closes the activities above it
                // instead of stacking a new list.
                Intent intent = new Intent(activity, OrderListActivity.class);
                intent.putExtra(
                        "flag",
                        "await_pay");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                // The toast is built on the detail activity just before it finishes; a toast stays
                // on screen after its activity closes.
                MessageToast toast = new MessageToast(
                        activity, message);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                activity.finish();
            }
        }
    }
}
