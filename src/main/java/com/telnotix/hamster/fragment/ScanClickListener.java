/*
 * Starts MyCaptureActivity from the find fragment on click with the integer extra "startType" set
 * to 1, then applies the push-right animations; the fragment must be attached, since getActivity()
 * supplies the context.
 */
package com.telnotix.hamster.fragment;

import android.content.Intent;
import android.view.View;

import com.telnotix.hamster.activity.MyCaptureActivity;
import com.ecmoban.android.moban.R;

class ScanClickListener implements View.OnClickListener {

    final MyFindFragment fragment;

    ScanClickListener(MyFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), MyCaptureActivity.class);
        intent.putExtra("startType", 1);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
