// Stand-in written for this project for com.zhy:okhttputils (RequestCall): runs a built request, sync or async.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.utils.HttpException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final OkHttpRequestBuilder<?> builder;
    private long readTimeOut, writeTimeOut;

    public RequestCall(OkHttpRequestBuilder<?> builder) {
        this.builder = builder;
    }

    public RequestCall readTimeOut(long ms) {
        readTimeOut = ms;
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        writeTimeOut = ms;
        return this;
    }

    private Call call(Request request) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (readTimeOut > 0 || writeTimeOut > 0) {
            OkHttpClient.Builder b = client.newBuilder();
            if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            client = b.build();
        }
        return client.newCall(request);
    }

    public Response execute() throws IOException {
        return call(builder.request(null)).execute();
    }

    /**
     * Callbacks always get id 0 here. The library passes the builder's id, and it swaps a null
     * callback for its default one.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(final Callback callback) {
        final OkHttpUtils u = OkHttpUtils.getInstance();
        final Request request = builder.request(callback);
        u.runOnMain(() -> callback.onBefore(request, 0));
        call(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, new HttpException(0, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        fail(call, new HttpException(0, "Canceled"));
                    } else if (!response.isSuccessful()) {
                        // The library reports a failed status as an IOException that names only
                        // the code. This stub sends HttpException with both the code and the body.
                        fail(call, new HttpException(response.code(), response.body().string()));
                    } else {
                        final Object o = callback.parseNetworkResponse(response, 0);
                        u.runOnMain(() -> callback.onResponse(o, 0));
                    }
                } catch (Exception e) {
                    fail(call, e);
                } finally {
                    response.body().close();
                }
            }

            private void fail(final Call call, final Exception e) {
                u.runOnMain(() -> callback.onError(call, e, 0));
            }
        });
    }
}
