/*
 * Loads the first page of suggested goods into store.hotGoods. The reply's "paginated" object is
 * copied to store.pagination before the status is checked, so a failing status still updates it.
 * On code 1, hotGoods is emptied and refilled in order from "data", and the handler receives
 * SUGGEST_LIST with what 1. Other codes, bodies that are not JSON and transport failures send no
 * message. SuggestListCallback has the same shape but appends instead of clearing.
 */
package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;

import com.telnotix.hamster.model.GoodsItem;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.ResponseStatus;
import com.telnotix.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SuggestCallback extends RequestCallBack<String> {
    private final DataStore store;
    private final Handler handler;

    SuggestCallback(DataStore store, Handler handler) {
        super();
        this.store = store;
        this.handler = handler;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        JSONObject json;
        try {
            Logger.debug("=======suggest=========" + info.result);
            json = new JSONObject(info.result);
            ResponseStatus status = ResponseStatus.fromJson(json.optJSONObject("status"));
            store.pagination = Pagination.fromJson(json.optJSONObject("paginated"));
            if (status.getCode() == 1) {
                // The list is cleared before the array is read, so a reply with a missing or empty
                // "data" leaves no suggestions, yet the message is still sent.
                store.hotGoods.clear();
                JSONArray suggestArray = json.optJSONArray("data");
                if (suggestArray != null && suggestArray.length() > 0) {
                    for (int i = 0; i < suggestArray.length(); i++) {
                        // An entry that is not an object yields null, which is passed to
                        // GoodsItem.fromJson.
                        JSONObject suggestion = suggestArray.optJSONObject(i);
                        GoodsItem suggestItem = GoodsItem.fromJson(suggestion);
                        store.hotGoods.add(suggestItem);
                    }
                }
                final Message message = new Message();
                message.obj = ApiEndpoints.SUGGEST_LIST;
                message.what = status.getCode();
                handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Transport failures send no message.
     */
    @Override
    public void onFailure(HttpException error, String msg) {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }
}
