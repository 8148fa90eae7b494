/*
 * Selects the tab registered under the key "tab_two" when clicked.
 */
package com.telnotix.hamster.fragment;

import android.view.View;

class TabTwoClickListener implements View.OnClickListener {
    final TabsFragment fragment;

    TabTwoClickListener(TabsFragment tabsFragment) {
        this.fragment = tabsFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.selectTab("tab_two");
    }
}
