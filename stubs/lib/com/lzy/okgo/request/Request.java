package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Stand-in for OkGo's GetRequest/PostRequest: GET params go in the query string, POST params in
 * a form body, upJson in a JSON body; entries with a null value are left out.
 */
public class Request<T> {
    /**
     * A plain OkHttp client with default settings, not the shared client that OkGo's global setup
     * builds and configures.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;
    private final boolean post;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String json;

    public Request(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public Request<T> params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public Request<T> headers(HttpHeaders headers) {
        this.headers.putAll(headers.headersMap);
        return this;
    }

    public Request<T> upJson(String json) {
        this.json = json;
        return this;
    }

    /**
     * Unlike OkGo, this stub calls no onStart or onFinish around the request; only onSuccess or
     * onError is posted to the main thread.
     */
    public void execute(final AbsCallback<T> callback) {
        okhttp3.Request request;
        try {
            request = build();
        } catch (RuntimeException e) {
            deliver(callback, null, false);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                T body = null;
                boolean ok = response.isSuccessful();
                try {
                    if (ok) {
                        body = callback.convertResponse(response);
                    }
                } catch (Throwable t) {
                    ok = false;
                } finally {
                    response.close();
                }
                deliver(callback, body, ok);
            }
        });
    }

    private okhttp3.Request build() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getValue() != null) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        if (!post) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    query.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            return builder.url(query.build()).build();
        }
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            body = form.build();
        }
        return builder.url(url).post(body).build();
    }

    private static <T> void deliver(final AbsCallback<T> callback, final T body, final boolean ok) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(new Response<>(body));
                } else {
                    // OkGo's error response also carries the exception and the raw response; this
                    // stub gives only a null body.
                    callback.onError(new Response<T>(null));
                }
            }
        });
    }
}
