/*
 * Selects the tab registered under the key "tab_four" when clicked.
 */
package com.telnotix.hamster.fragment;

import android.view.View;

class TabFourClickListener implements View.OnClickListener {
    final TabsFragment fragment;

    TabFourClickListener(TabsFragment tabsFragment) {
        this.fragment = tabsFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.selectTab("tab_four");
    }
}
