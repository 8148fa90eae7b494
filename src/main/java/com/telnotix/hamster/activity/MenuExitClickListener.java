/*
 * Exit menu handler: it closes the menu, stops the network-state service by its action within this
 * package, then finishes the main activity.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

class MenuExitClickListener implements View.OnClickListener {
  TelnoTixMainActivity activity;

  MenuExitClickListener(TelnoTixMainActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.dragLayout.close();
    Intent intent = new Intent();
    intent.setAction("com.telnotix.component.service.NetworkStateService");
    // Setting the package makes the intent explicit, which newer Android versions require for
    // service intents.
    intent.setPackage(activity.getPackageName());
    activity.stopService(intent);
    activity.finish();
  }
}
