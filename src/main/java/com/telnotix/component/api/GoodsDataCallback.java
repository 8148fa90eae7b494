/*
 * Handles the goods category reply by parsing the body and acting only when the status code is 1.
 * In that case the whole reply is saved through store.saveData under the key "goodsData",
 * store.categoryList is rebuilt from the "data" array, and the handler is messaged. Replies with
 * any other code, bodies that are not JSON and transport failures send no message and leave the
 * list as it was.
 */
package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;

import com.telnotix.hamster.model.CategoryItem;
import com.telnotix.hamster.model.ResponseStatus;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the category response into store.categoryList and notifies the handler with
 * ApiEndpoints.HOME_GOODS.
 */
class GoodsDataCallback extends RequestCallBack<String> {
    private final DataStore store;
    private final Handler handler;

    GoodsDataCallback(DataStore store, Handler handler) {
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
            json = new JSONObject(info.result);
            ResponseStatus status = ResponseStatus.fromJson(json.optJSONObject("status"));
            // Only code 1 updates the store, so the message below always carries what 1 when it is
            // sent.
            if (status.getCode() == 1) {
                store.saveData(json.toString(), "goodsData");
                JSONArray cateArray = json.optJSONArray("data");
                // A missing or empty "data" array still clears the list, so no categories from an
                // earlier reply remain.
                if (cateArray != null && cateArray.length()>0) {
                    store.categoryList.clear();
                    for (int i = 0; i < cateArray.length(); i++) {
                        // getJSONObject throws on an entry that is not an object. Control then
                        // jumps to the catch with the list already cleared and partly filled, and
                        // no message is sent.
                        JSONObject categoryObject = cateArray.getJSONObject(i);
                        CategoryItem category = CategoryItem.fromJson(categoryObject);
                        store.categoryList.add(category);
                    }
                } else {
                    store.categoryList.clear();
                }
                final Message message = new Message();
                message.obj = ApiEndpoints.HOME_GOODS;
                message.what = status.getCode();
                handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A transport failure sends nothing to the handler.
     */
    @Override
    public void onFailure(HttpException error, String msg) {

    }
}
