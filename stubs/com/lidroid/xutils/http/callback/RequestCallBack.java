package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Stands in for xUtils 2 RequestCallBack: what a request reports, always on the main thread.
 */
public abstract class RequestCallBack<T> {

    /**
     * Progress of the transfer; HttpUtils reports the whole answer once it has been read.
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
