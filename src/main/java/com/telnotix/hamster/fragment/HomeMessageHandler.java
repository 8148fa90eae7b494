/*
 * Applies API results to the home fragment. A branch runs only when what is 1 and obj is the very
 * same endpoint constant, since == compares references. Home data rebinds and refreshes the list,
 * goods data only rebinds, config resets the tabs and loads payments, and the device token result
 * is written to preferences.
 */
package com.telnotix.hamster.fragment;

import android.os.Handler;
import android.os.Message;

import com.telnotix.component.api.ApiEndpoints;

class HomeMessageHandler extends Handler {
    final HomeFragment fragment;

    HomeMessageHandler(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void handleMessage(Message message) {
        // Stops both the refresh and load-more indicators and records the refresh time before the
        // adapter is notified.
        if ((message.obj == ApiEndpoints.HOME_DATA || message.obj == ApiEndpoints.SUGGEST_LIST) && message.what == 1) {
            this.fragment.listAdapter.setData(this.fragment.homeData);
            this.fragment.updateViews();
            this.fragment.listView.stopLoadMore();
            this.fragment.listView.stopRefresh();
            this.fragment.listView.setRefreshTime();
            // Pull-to-load stays enabled only while the pagination reports a total above zero.
            if (this.fragment.homeData.pagination.getTotalCount() == 0) {
                this.fragment.listView.setPullLoadEnable(false);
            } else {
                this.fragment.listView.setPullLoadEnable(true);
            }
            this.fragment.listAdapter.notifyDataSetChanged();
        }
        if (message.obj == ApiEndpoints.HOME_GOODS && message.what == 1) {
            this.fragment.listAdapter.setData(this.fragment.homeData);
            this.fragment.listAdapter.notifyDataSetChanged();
        }
        if (message.obj == ApiEndpoints.CONFIG && message.what == 1) {
            TabsFragment.getInstance();
            TabsFragment.reset();
            // This handler is passed to loadPayments, so the payment result comes back through
            // handleMessage.
            this.fragment.pushManager.loadPayments(this);
        }
        if (message.obj == ApiEndpoints.DEVICE_TOKEN && message.what == 1) {
            this.fragment.prefsEditor = this.fragment.userPrefs.edit();
            this.fragment.prefsEditor.putBoolean("isumengregister", true);
            // commit writes the flag at once and blocks until the write is done.
            this.fragment.prefsEditor.commit();
        }
    }
}
