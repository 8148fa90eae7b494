/*
 * Opens the main activity's navigation drawer from the home screen, using the activity's static
 * drawer field.
 */
package com.telnotix.hamster.fragment;

import android.view.View;

import com.telnotix.hamster.activity.TelnoTixMainActivity;

class HomeMenuOpenListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeMenuOpenListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        TelnoTixMainActivity.drawer.open();
    }
}
