/*
 * Opens MyCaptureActivity with extra "startType" set to 1 from the home fragment's activity,
 * sliding it in from the right.
 */
package com.telnotix.hamster.fragment;

import android.content.Intent;
import android.view.View;

import com.telnotix.hamster.activity.MyCaptureActivity;
import com.ecmoban.android.moban.R;

/**
 * Opens the QR scanner from the home screen's scan button.
 */
class ZxingClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    ZxingClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), MyCaptureActivity.class);
        intent.putExtra("startType", 1);
        fragment.startActivity(intent);
        // Called right after startActivity so the animation applies to this launch.
        fragment.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
