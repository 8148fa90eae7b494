package com.telnotix.hamster.fragment;

import android.os.Handler;
import android.os.Message;

import com.telnotix.component.api.ApiEndpoints;

/**
 * Routes API results to the home views; obj names the endpoint and what == 1 marks success.
 */
class HomeMessageHandler extends Handler {
    final HomeFragment fragment;

    HomeMessageHandler(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void handleMessage(Message message) {
        // Endpoints are matched by reference (==), so obj must be the same ApiEndpoints constant
        // object.
        if (message.obj == ApiEndpoints.HOME_DATA && message.what == 1) {
            this.fragment.goodsAdapter.bind(this.fragment.homeData);
            this.fragment.refreshView.stopLoadMore();
            this.fragment.refreshView.stopRefresh();
            this.fragment.refreshView.setRefreshTime();
            // With a total count of 0 there is nothing more to load, so pull-to-load is turned
            // off.
            if (this.fragment.homeData.paging.getTotalCount() == 0) {
                this.fragment.refreshView.setPullLoadEnable(false);
            } else {
                this.fragment.refreshView.setPullLoadEnable(true);
            }
            this.fragment.goodsAdapter.notifyDataSetChanged();
        }
        if (message.obj == ApiEndpoints.GOODS_LIST) {
            // Runs on every goods-list message, successful or not, before the section checks.
            this.fragment.homeData.loadData(this.fragment.cityId);
            if (message.what == 1) {
                // A null or empty list hides the section; the adapter is only notified when rows
                // exist.
                if (this.fragment.homeData.goods == null || this.fragment.homeData.goods.size() <= 0) {
                    this.fragment.goodsSection.setVisibility(8);
                } else {
                    this.fragment.goodsSection.setVisibility(0);
                    this.fragment.goodsListAdapter.notifyDataSetChanged();
                }
                // Unlike the other lists, categories has no null check and must never be null
                // here.
                if (this.fragment.homeData.categories.size() > 0) {
                    this.fragment.categoriesSection.setVisibility(0);
                } else {
                    this.fragment.categoriesSection.setVisibility(8);
                }
                if (this.fragment.homeData.promos == null || this.fragment.homeData.promos.size() <= 0) {
                    this.fragment.promosSection.setVisibility(8);
                } else {
                    this.fragment.promosSection.setVisibility(0);
                }
                if (this.fragment.homeData.featured == null || this.fragment.homeData.featured.size() <= 0) {
                    this.fragment.featuredSection.setVisibility(8);
                } else {
                    this.fragment.featuredSection.setVisibility(0);
                    this.fragment.featuredAdapter.notifyDataSetChanged();
                }
                // A refresh or load-more requested during the fetch is replayed once, then both
                // flags clear.
                if (this.fragment.refreshPending || this.fragment.loadMorePending) {
                    this.fragment.refreshData();
                    this.fragment.refreshPending = false;
                    this.fragment.loadMorePending = false;
                }
                this.fragment.updateLayout();
            }
        }
        if (message.obj == ApiEndpoints.HOME_GOODS && message.what == 1) {
            this.fragment.goodsAdapter.bind(this.fragment.homeData);
            this.fragment.goodsAdapter.notifyDataSetChanged();
        }
        if (message.obj == ApiEndpoints.TABS_DATA && message.what == 1) {
            // The getInstance call is kept before reset.
            TabsFragment.getInstance();
            TabsFragment.reset();
        }
        if (message.obj == ApiEndpoints.UMENG_REGISTER && message.what == 1) {
            // Records umeng registration so later launches can skip it; commit writes
            // synchronously.
            this.fragment.editor = this.fragment.sharedPreferences.edit();
            this.fragment.editor.putBoolean("isumengregister", true);
            this.fragment.editor.commit();
        }
    }
}
