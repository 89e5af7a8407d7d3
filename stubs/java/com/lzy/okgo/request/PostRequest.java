// Stand-in for OkGo 3.x (not served): a POST that OkHttp runs; the callback is called on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds an OkHttp POST and runs it with enqueue; the answer reaches only onSuccess or onError,
 * posted to the main looper, while the real OkGo also calls onStart and onFinish.
 */
public class PostRequest {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private final OkHttpClient client;
    private final Request.Builder builder;
    private RequestBody body = RequestBody.create(null, new byte[0]);

    public PostRequest(String url, OkHttpClient client) {
        this.client = client;
        this.builder = new Request.Builder().url(url);
    }

    public PostRequest headers(HttpHeaders headers) {
        for (Map.Entry<String, String> e : headers.entries()) {
            builder.header(e.getKey(), e.getValue());
        }
        return this;
    }

    public PostRequest tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public PostRequest upJson(JSONObject json) {
        body = RequestBody.create(JSON, json.toString());
        return this;
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(builder.post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, new Response<String>(null, null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) throws IOException {
                deliver(main, callback, new Response<String>(raw.body().string(), raw, null));
            }
        });
    }

    private static void deliver(Handler main, final StringCallback callback, final Response<String> response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
