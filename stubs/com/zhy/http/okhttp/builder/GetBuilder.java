// Stand-in written for this project for com.zhy:okhttputils (GET with query params).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public Request request(Callback<?> callback) {
        // Unlike okhttputils, no custom headers are ever added here.
        HttpUrl.Builder b = HttpUrl.parse(url).newBuilder();
        if (params != null) for (Map.Entry<String, String> e : params.entrySet()) b.addQueryParameter(e.getKey(), e.getValue());
        return new Request.Builder().url(b.build()).tag(tag).get().build();
    }
}
