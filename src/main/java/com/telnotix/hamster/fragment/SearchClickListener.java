/*
 * Opens SearchActivity from the goods detail drawer: the host activity starts it, then the right
 * drawer closes and the animation is set. The cast means the host must be a GoodDetailActivity or
 * a ClassCastException is thrown; push_right_in serves as both enter and exit animation.
 */
package com.telnotix.hamster.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.telnotix.hamster.activity.GoodDetailActivity;
import com.telnotix.hamster.activity.SearchActivity;
import com.ecmoban.android.moban.R;

class SearchClickListener implements View.OnClickListener {

    final MenuRightFragment fragment;

    SearchClickListener(MenuRightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        fragment.getActivity().startActivity(intent);
        ((GoodDetailActivity) fragment.getActivity()).drawerLayout.closeDrawer(Gravity.RIGHT);
        fragment.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_in);
    }
}
