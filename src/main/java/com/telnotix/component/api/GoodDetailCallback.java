/*
 * Parses one reply for GoodDetailManager. The status decides whether the goods, description or
 * cart line id is stored on the owner, and then a Message carrying the endpoint goes to the
 * handler.
 */
package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;

import com.telnotix.hamster.model.GoodDetail;
import com.telnotix.hamster.model.ResponseStatus;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to a GoodDetailManager request: stores the goods, description or new cart line id, then
 * tells the handler (obj = endpoint, what = succeed; for COLLECT a failure's error code).
 */
class GoodDetailCallback extends RequestCallBack<String> {
    final GoodDetailManager owner;
    final String endpoint;
    final Handler handler;

    GoodDetailCallback(GoodDetailManager owner, String endpoint, Handler handler) {
        this.owner = owner;
        this.endpoint = endpoint;
        this.handler = handler;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        try {
            JSONObject json = new JSONObject(info.result);
            // Runs for every parsed reply, before the status is checked.
            owner.handleStatus(json);
            ResponseStatus status = ResponseStatus.fromJson(json.optJSONObject("status"));
            JSONObject data = json.optJSONObject("data");
            int what = status.getCode();
            if (what == 1) {
                // Compared by reference with the constant that GoodDetailManager.send passed in.
                if (endpoint == ApiEndpoints.GOODS_DETAIL) {
                    owner.goods = GoodDetail.fromJson(data);
                } else if (endpoint == ApiEndpoints.GOODS_DESC) {
                    owner.description = data.optString("description");
                } else if (endpoint == ApiEndpoints.CART_CREATE) {
                    // Replaced, not appended: a rec_id of 57 gives [57], and a missing rec_id
                    // gives [0].
                    owner.recIds = new ArrayList<Integer>();
                    owner.recIds.add(data.optInt("rec_id"));
                }
            } else if (endpoint == ApiEndpoints.COLLECT) {
                // For the other endpoints, a failing reply keeps the status code as what.
                what = status.getErrorCode();
            }
            Message msg = new Message();
            msg.obj = endpoint;
            msg.what = what;
            handler.sendMessage(msg);
        } catch (JSONException e) {
            // Reached when the body isn't JSON; no message is sent then.
            e.printStackTrace();
        }
    }

    /**
     * HTTP failures are ignored, so the handler gets no message.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
