/*
 * Selects the tab registered under the key "tab_one". It then sets the static firstTabClicked
 * flag.
 */
package com.telnotix.hamster.fragment;

import android.view.View;

class TabOneClickListener implements View.OnClickListener {
    final TabsFragment fragment;

    TabOneClickListener(TabsFragment tabsFragment) {
        this.fragment = tabsFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.selectTab("tab_one");
        // The flag is set only after selectTab has returned.
        TabsFragment.firstTabClicked = true;
    }
}
