/*
 * Shows or hides the cart's search area on each click. The icon changes with it, and the
 * searchHidden flag records which state is current.
 */
package com.telnotix.hamster.fragment;

import android.view.View;

import com.ecmoban.android.moban.R;

class SearchToggleListener implements View.OnClickListener {
    final ShoppingCartFragment fragment;

    SearchToggleListener(ShoppingCartFragment shoppingCartFragment) {
        this.fragment = shoppingCartFragment;
    }

    @Override
    public void onClick(View view) {
        // The flag must match the container's real visibility. If they differ, the first click
        // appears to do nothing.
        if (this.fragment.searchHidden) {
            this.fragment.searchContainer.setVisibility(View.VISIBLE);
            this.fragment.searchToggle.setImageResource(R.drawable.search_hidden);
            this.fragment.searchHidden = false;
            return;
        }
        this.fragment.searchContainer.setVisibility(View.GONE);
        this.fragment.searchToggle.setImageResource(R.drawable.search_showchild);
        this.fragment.searchHidden = true;
    }
}
