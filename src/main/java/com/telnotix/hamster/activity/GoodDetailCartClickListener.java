/*
 * Cart-button handler on the product detail screen: without a stored uid it opens login and shows
 * a centred not-logged-in toast; with one it opens the cart for a result.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;

import com.telnotix.component.view.MessageToast;
import com.ecmoban.android.moban.R;

class GoodDetailCartClickListener implements View.OnClickListener {
  GoodDetailActivity activity;
  Resources resources;

  GoodDetailCartClickListener(GoodDetailActivity activity,
      Resources resources) {
    this.activity = activity;
    this.resources = resources;
  }

  @Override public void onClick(View v) {
    String userId = activity.preferences.getString("uid", "");
    // A missing uid reads as the default "", so both absent and empty values count as logged out.
    if (userId.equals("")) {// 没登陆
      Intent intent = new Intent(activity,
          LoginActivity.class);
      activity.startActivity(intent);
      activity.overridePendingTransition(R.anim.push_buttom_in,
          R.anim.push_buttom_out);
      String showString = resources.getString(R.string.no_login);
      MessageToast toast = new MessageToast(activity,
          showString);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    } else {
      Intent intent = new Intent(activity,
          ShoppingCartActivity.class);
      // Started for a result with request code 1, which comes back to the detail screen's result
      // callback.
      activity.startActivityForResult(intent, 1);
      activity.overridePendingTransition(R.anim.push_right_in,
          R.anim.push_right_out);
    }

  }
}
