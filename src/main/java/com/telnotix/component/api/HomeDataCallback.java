/*
 * Turns the home screen reply into the shared DataStore lists and tells the handler when it is
 * done. On status code 1 the raw reply is saved under "homeData" and pagination is read from
 * "paginated". Each array under "data" then refills its own list: banners, promoted goods, menu
 * entries, ad groups, ads and new goods. The lists do not all treat an empty array alike: promoted
 * and new goods are emptied, while banners, menu entries and ad groups keep their previous
 * entries. A status other than 1 sends no message.
 */
package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;

import com.telnotix.hamster.model.ADSENSE_GROUP;
import com.telnotix.hamster.model.AdItem;
import com.telnotix.hamster.model.BannerItem;
import com.telnotix.hamster.model.GoodsItem;
import com.telnotix.hamster.model.MenuItem;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.ResponseStatus;
import com.telnotix.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the home screen response into the shared DataStore and notifies the handler with
 * ApiEndpoints.HOME_DATA as the message object.
 */
class HomeDataCallback extends RequestCallBack<String> {

    private final DataStore store;
    private final Handler handler;

    HomeDataCallback(DataStore store, Handler handler) {
        super();
        this.store = store;
        this.handler = handler;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        JSONObject json;
        try {
            Logger.debug("json==" + info.result);
            json = new JSONObject(info.result);
            ResponseStatus status = ResponseStatus.fromJson(json.optJSONObject("status"));
            // Everything below, including the message, runs only for code 1, so this branch always
            // sends what 1.
            if (status.getCode() == 1) {
                store.saveData(json.toString(), "homeData");
                // This is set before "data" is checked, so pagination is updated even when "data"
                // is absent.
                store.pagination = Pagination.fromJson(json.optJSONObject("paginated"));
                JSONObject object = json.optJSONObject("data");
                // Without a "data" object no list is touched, yet the message below is still sent.
                if (object != null) {
                    JSONArray playerArray = object.optJSONArray("player");
                    // A missing or empty "player" array leaves the earlier banners in place rather
                    // than clearing them.
                    if (playerArray != null && playerArray.length() > 0) {
                        store.bannerList.clear();
                        for (int i = 0; i < playerArray.length(); i++) {
                            JSONObject bannerObject = playerArray.getJSONObject(i);
                            BannerItem bannerItem = BannerItem.fromJson(bannerObject);
                            store.bannerList.add(bannerItem);
                        }
                    }

                    JSONArray promoteArray = object.optJSONArray("promote_goods");
                    if (promoteArray != null && promoteArray.length() > 0) {
                        store.promoteGoods.clear();
                        for (int i = 0; i < promoteArray.length(); i++) {
                            JSONObject promoteObject = promoteArray.getJSONObject(i);
                            GoodsItem goodsItem = GoodsItem.fromJson(promoteObject);
                            store.promoteGoods.add(goodsItem);
                        }
                    } else {
                        // Unlike banners, promoted goods are emptied when the array is missing or
                        // empty.
                        store.promoteGoods.clear();
                    }


                    JSONArray menuArray = object.optJSONArray("mobile_menu");
                    // Like banners, the menu and the ad groups keep their old entries when their
                    // array is missing or empty.
                    if (menuArray != null && menuArray.length() > 0) {
                        store.menuList.clear();
                        for (int i = 0; i < menuArray.length(); i++) {
                            JSONObject menuObject = menuArray.getJSONObject(i);
                            MenuItem menuItem = MenuItem.fromJson(menuObject);
                            store.menuList.add(menuItem);
                        }
                    }

                    JSONArray adsenseArray = object.optJSONArray("adsense_group");
                    if (adsenseArray != null && adsenseArray.length() > 0) {
                        store.adsenseGroups.clear();
                        for (int i = 0; i < adsenseArray.length(); i++) {
                            JSONObject adsenseObject = adsenseArray.getJSONObject(i);
                            ADSENSE_GROUP adsenseGroup = ADSENSE_GROUP.fromJson(adsenseObject);
                            store.adsenseGroups.add(adsenseGroup);
                        }
                    }

                    //广告
                    store.adList.clear();
                    // adList is emptied before both ad sources on every code-1 reply with "data",
                    // so it holds only ads from this reply. The "mobile_home_adsense1" object,
                    // when present, sits first, followed by the "mobile_home_adsense2" entries in
                    // order. For example, one adsense1 object and three adsense2 entries give four
                    // ads, with the adsense1 ad first.
                    JSONObject adObject = object.optJSONObject("mobile_home_adsense1");
                    if (adObject != null) {
                        AdItem adItem = AdItem.fromJson(adObject);
                        store.adList.add(0, adItem);
                    }

                    JSONArray adArray = object.optJSONArray("mobile_home_adsense2");
                    if (adArray != null && adArray.length() > 0) {
                        for (int i = 0; i < adArray.length(); i++) {
                            // optJSONObject yields null for an entry that is not an object, and
                            // that null is handed to AdItem.fromJson as is. The other loops here
                            // use getJSONObject, which throws instead.
                            JSONObject adsenseObject = adArray.optJSONObject(i);
                            AdItem adItem = AdItem.fromJson(adsenseObject);
                            store.adList.add(adItem);
                        }
                    }

                    JSONArray goodsArray = object.optJSONArray("new_goods");
                    if (goodsArray != null && goodsArray.length() > 0) {
                        store.newGoods.clear();
                        for (int i = 0; i < goodsArray.length(); i++) {
                            JSONObject goodObject = goodsArray.getJSONObject(i);
                            GoodsItem goodsItem = GoodsItem.fromJson(goodObject);
                            store.newGoods.add(goodsItem);
                        }
                    } else {
                        // New goods, like promoted goods, are emptied when the array is missing or
                        // empty.
                        store.newGoods.clear();
                    }
                }


                final Message message = new Message();
                message.obj = ApiEndpoints.HOME_DATA;
                message.what = status.getCode();
                handler.sendMessage(message);
            }
        } catch (JSONException e) {
            // A parse error still sends HOME_DATA with what 1, the same values a successful reply
            // sends. Any lists refilled before the error keep their new content.
            final Message message = new Message();
            message.obj = ApiEndpoints.HOME_DATA;
            message.what = 1;
            handler.sendMessage(message);
            e.printStackTrace();
        }
    }

    /**
     * Transport failures send no message.
     */
    @Override
    public void onFailure(HttpException error, String msg) {

    }
}
