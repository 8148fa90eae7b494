/*
 * Selects the tab registered under the key "tab_three" when clicked.
 */
package com.telnotix.hamster.fragment;

import android.view.View;

class TabThreeClickListener implements View.OnClickListener {
    final TabsFragment fragment;

    TabThreeClickListener(TabsFragment tabsFragment) {
        this.fragment = tabsFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.selectTab("tab_three");
    }
}
