package com.telnotix.hamster.fragment;

import android.content.Intent;
import android.view.View;

import com.telnotix.hamster.activity.WebViewActivity;
import com.ecmoban.android.moban.R;

/**
 * Opens ad 2: its URL in a web view when it has no action, otherwise the action.
 */
class HomeShortcutTwoListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeShortcutTwoListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        // Requires at least three ads and a non-null action, or this throws.
        if (this.fragment.homeData.adList.get(2).getAction().isEmpty()) {
            Intent intent = new Intent(this.fragment.getActivity(), WebViewActivity.class);
            intent.putExtra("weburl", this.fragment.homeData.adList.get(2).getUrl());
            this.fragment.startActivity(intent);
            this.fragment.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            // Returning keeps the action handler from also running.
            return;
        }
        this.fragment.urlHandler.open(this.fragment.homeData.adList.get(2).getAction());
    }
}
