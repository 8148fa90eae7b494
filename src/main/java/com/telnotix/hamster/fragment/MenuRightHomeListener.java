/*
 * Leaves a goods detail screen from its right-hand menu and returns home. It selects the home tab,
 * closes the right drawer and brings the main activity forward, then finishes the detail screen.
 */
package com.telnotix.hamster.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.GoodDetailActivity;
import com.ecmoban.android.moban.R;

class MenuRightHomeListener implements View.OnClickListener {
    final MenuRightFragment fragment;

    MenuRightHomeListener(MenuRightFragment menuRightFragment) {
        this.fragment = menuRightFragment;
    }

    @Override
    public void onClick(View view) {
        TabsFragment.getInstance().openHome();
        ((GoodDetailActivity) this.fragment.getActivity()).drawerLayout.closeDrawer(Gravity.RIGHT);
        Intent intent = new Intent();
        intent.setClass(this.fragment.getActivity(), TelnoTixMainActivity.class);
        // With FLAG_ACTIVITY_SINGLE_TOP, the main activity is not created again if it is already
        // at the top of the stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.fragment.getActivity().startActivity(intent);
        this.fragment.getActivity().finish();
        // The transition is set after finish so it governs the switch back to the main activity.
        this.fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
