/*
 * Opens the search screen for a result with request code 100, so the result comes back to this
 * fragment's onActivityResult. It passes an empty goods filter as text.
 */
package com.telnotix.hamster.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.navisdk.R;
import com.telnotix.hamster.activity.SearchActivity;
import com.telnotix.hamster.model.GoodsFilter;

class HomeSearchClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeSearchClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.fragment.getActivity(), SearchActivity.class);
        // The filter is passed as the output of toString, not toJson as other screens use.
        intent.putExtra("filter", new GoodsFilter().toString());
        this.fragment.startActivityForResult(intent, 100);
        // These animations come from a different R class than the one the other listeners use.
        this.fragment.getActivity().overridePendingTransition(R.anim.nsdk_anim_rg_routeinfo_slide_in_top, R.anim.nsdk_anim_rg_menu_exit);
    }
}
