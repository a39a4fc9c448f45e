package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Stand-in for com.lzy.okgo.callback.AbsCallback: convertResponse runs on the network thread,
 * onSuccess (2xx answer converted) and onError (failed call, non-2xx answer or failed
 * conversion) on the main thread.
 */
public abstract class AbsCallback<T> {
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }
}
