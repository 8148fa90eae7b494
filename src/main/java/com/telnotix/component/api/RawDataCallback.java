/*
 * Fetches a raw value for RAW_DATA and reports the outcome to the handler. Any reply that parses
 * as JSON sends RAW_DATA with its status code as what, whatever that code is. Only code 1 also
 * replaces store.rawData, and a body that is not JSON sends nothing.
 */
package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;

import com.telnotix.hamster.model.ResponseStatus;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * raw数据解析
 */
class RawDataCallback extends RequestCallBack<String> {
    /**
     * Stores the "data" field of a status-1 response as a string in store.rawData; the handler gets
     * the status code, or -1 when the request failed.
     */
    private final DataStore store;
    private final Handler handler;

    RawDataCallback(DataStore store, Handler handler) {
        super();
        this.store = store;
        this.handler = handler;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        JSONObject json;
        try {
            json = new JSONObject(info.result);
            ResponseStatus status = ResponseStatus.fromJson(json.optJSONObject("status"));
            if (status.getCode() == 1) {
                // getString throws when "data" is missing, which also skips the message below. A
                // number or object value is stored as its text form.
                store.rawData = json.getString("data").toString();
            }
            final Message message = new Message();
            message.obj = ApiEndpoints.RAW_DATA;
            message.what = status.getCode();
            handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }

    /**
     * Unlike the other callbacks in this package, a transport failure here is reported to the
     * handler, so the handler has to accept a negative what.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        final Message message = new Message();
        message.obj = ApiEndpoints.RAW_DATA;
        message.what = -1;
        handler.sendMessage(message);
    }

}
