/*
 * Adds a further page of suggested goods to store.hotGoods, the list that SuggestCallback fills
 * first. pagination is overwritten from "paginated" on every reply that parses, before the status
 * is checked. With code 1 the new entries are placed after the existing ones and the handler is
 * told. Other codes, bodies that are not JSON and transport failures leave the list unchanged and
 * send nothing. Since nothing is cleared, handling the same page twice adds its goods twice.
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

class SuggestListCallback extends RequestCallBack<String> {
    private final DataStore store;
    private final Handler handler;

    SuggestListCallback(DataStore store, Handler handler) {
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
                // appends the next page to the already loaded suggestions
                JSONArray suggestArray = json.optJSONArray("data");
                // A missing or empty array adds nothing but still sends the message, so the
                // message alone does not mean new goods arrived.
                if (suggestArray != null && suggestArray.length() > 0) {
                    for (int i = 0; i < suggestArray.length(); i++) {
                        // optJSONObject gives null for an entry that is not an object, and that
                        // null goes to GoodsItem.fromJson unchanged.
                        JSONObject suggestion = suggestArray.optJSONObject(i);
                        GoodsItem suggestItem = GoodsItem.fromJson(suggestion);
                        store.hotGoods.add(suggestItem);
                    }
                }
                final Message message = new Message();
                message.obj = ApiEndpoints.SUGGEST_LIST;
                message.what = status.getCode();
                // Uses the same ApiEndpoints.SUGGEST_LIST as the first page, so the handler cannot
                // tell a refresh from an append.
                handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Transport failures are dropped without a message.
     */
    @Override
    public void onFailure(HttpException error, String msg) {


    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }
}
