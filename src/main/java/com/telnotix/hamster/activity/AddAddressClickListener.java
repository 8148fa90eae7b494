package com.telnotix.hamster.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ecmoban.android.moban.R;

class AddAddressClickListener implements View.OnClickListener {
    final Activity activity;

    AddAddressClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Address2Activity.class);
        // Request code 1 tags the result that comes back from Address2Activity. Changing it means
        // changing the matching onActivityResult checks (AddAddressActivity, AddressManageActivity).
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
    }
}
