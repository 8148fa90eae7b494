/*
 * Routes a tap on a home banner to its target. The banner is rebuilt from JSON stored in the
 * tapped view's tag, and its type chooses the screen: a web page when there is no type, goods
 * detail, or a category list. For any other type the banner's link opens in a web view, or its
 * action goes to the URL handler.
 */
package com.telnotix.hamster.fragment;

import android.content.Intent;
import android.view.View;

import com.telnotix.hamster.activity.BannerWebActivity;
import com.telnotix.hamster.activity.GoodDetailActivity;
import com.telnotix.hamster.activity.GoodsListActivity;
import com.telnotix.hamster.activity.WebViewActivity;
import com.telnotix.hamster.model.BannerItem;
import com.telnotix.hamster.model.GoodsFilter;
import com.ecmoban.android.moban.R;

import org.json.JSONException;
import org.json.JSONObject;

class HomeBannerClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeBannerClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        // The tag must be the banner's JSON string. Any other object makes this cast throw.
        String str = (String) view.getTag();
        try {
            BannerItem banner = BannerItem.fromJson(new JSONObject(str));
            // When there is no type, only the link URL is used. The action is ignored here, and a
            // banner with no link does nothing.
            if (banner.getType() == null) {
                if (banner.getLinkUrl() != null) {
                    Intent intent = new Intent(this.fragment.getActivity(), BannerWebActivity.class);
                    intent.putExtra("url", banner.getLinkUrl());
                    this.fragment.startActivity(intent);
                    this.fragment.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            } else if (banner.getType().equals("goods")) {
                Intent intent = new Intent(this.fragment.getActivity(), GoodDetailActivity.class);
                intent.putExtra("good_id", banner.getTargetId());
                this.fragment.getActivity().startActivity(intent);
                this.fragment.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            } else if (banner.getType().equals("category")) {
                Intent intent = new Intent(this.fragment.getActivity(), GoodsListActivity.class);
                GoodsFilter goodsFilter = new GoodsFilter();
                // The category id is stored as a string. For example, a target id of 12 gives a
                // filter with category "12", and the filter is passed on as JSON text.
                goodsFilter.setCategoryId(String.valueOf(banner.getTargetId()));
                intent.putExtra("filter", goodsFilter.toJson().toString());
                this.fragment.startActivity(intent);
                this.fragment.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            } else if (banner.getLinkUrl() != null) {
                if (banner.getAction().isEmpty()) {
                    Intent intent = new Intent(this.fragment.getActivity(), WebViewActivity.class);
                    intent.putExtra("weburl", banner.getLinkUrl());
                    this.fragment.startActivity(intent);
                    this.fragment.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    this.fragment.urlHandler.open(banner.getAction());
                }
            }
        } catch (JSONException e) {
        }

    }
}
