package com.telnotix.hamster.fragment;

import android.view.View;

import com.ecmoban.android.moban.R;

/**
 * Toggles the search bar, keeping the searchHidden flag in step with its visibility and icon.
 */
class SearchToggleListener implements View.OnClickListener {
    final ShoppingCartFragment fragment;

    SearchToggleListener(ShoppingCartFragment shoppingCartFragment) {
        this.fragment = shoppingCartFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.searchHidden) {
            // 0 is View.VISIBLE.
            this.fragment.searchContainer.setVisibility(0);
            this.fragment.searchToggle.setImageResource(R.drawable.search_hidden);
            this.fragment.searchHidden = false;
            // Returning here stops the hide branch below from undoing the show.
            return;
        }
        // 8 is View.GONE, so the hidden bar takes no layout space.
        this.fragment.searchContainer.setVisibility(8);
        this.fragment.searchToggle.setImageResource(R.drawable.search_showchild);
        this.fragment.searchHidden = true;
    }
}
