/*
 * Handles the collect button on the goods detail screen. A logged-out user goes to login with a
 * centered toast. A logged-in user triggers model.collect for the current goods id, and the reply
 * arrives at the activity's handler as a COLLECT message.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;

import com.telnotix.component.view.MessageToast;
import com.telnotix.util.Logger;
import com.ecmoban.android.moban.R;

class GoodDetailCollectClickListener implements View.OnClickListener {
    final GoodDetailActivity activity;
    final Resources resources;

    GoodDetailCollectClickListener(GoodDetailActivity activity, Resources resources) {
        this.activity = activity;
        this.resources = resources;
    }

    @Override
    public void onClick(View v) {
        // An absent or empty "uid" in preferences counts as logged out.
        if (activity.preferences.getString("uid", "").equals("")) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);

            String to_login = resources.getString(R.string.no_login);
            MessageToast cartToast = new MessageToast(activity, to_login);
            cartToast.setGravity(Gravity.CENTER, 0, 0);
            cartToast.show();
        } else {
            activity.model.collect(activity.model.goodsId, activity.handler);
            Logger.debug("goodid=" + activity.model.goodsId);
            // The button's image is changed and the button is disabled before the reply arrives,
            // which also blocks repeat collect requests from further taps.
            activity.collectButton.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_s);
            activity.collectButton.setEnabled(false);
        }
    }
}
