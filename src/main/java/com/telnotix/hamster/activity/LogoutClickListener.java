package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

class LogoutClickListener implements View.OnClickListener {
  TelnoTixMainActivity activity;

  LogoutClickListener(TelnoTixMainActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    // Close the drawer and stop the network state service before finishing, so the service does
    // not outlive the activity.
    activity.dragLayout.close();
    Intent intent2 = new Intent();
    intent2.setAction("com.telnotix.component.service.NetworkStateService");
    intent2.setPackage(activity.getPackageName());
    activity.stopService(intent2);
    activity.finish();
  }
}
