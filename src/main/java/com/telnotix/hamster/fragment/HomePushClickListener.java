/*
 * Opens the push message screen from the home screen, sliding it in from the right.
 */
package com.telnotix.hamster.fragment;

import android.content.Intent;
import android.view.View;

import com.ecmoban.android.moban.PushActivity;
import com.ecmoban.android.moban.R;

class HomePushClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomePushClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), PushActivity.class);
        this.fragment.startActivity(intent);
        // This call follows startActivity so the slide applies to the push screen.
        this.fragment.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
