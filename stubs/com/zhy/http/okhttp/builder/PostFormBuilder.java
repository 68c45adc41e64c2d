// Stand-in written for this project for com.zhy:okhttputils (form / multipart POST with upload progress).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    @Override
    public Request request(Callback<?> callback) {
        if (files.isEmpty()) {
            FormBody.Builder fb = new FormBody.Builder();
            if (params != null) for (Map.Entry<String, String> e : params.entrySet()) fb.add(e.getKey(), e.getValue());
            return base().post(fb.build()).build();
        }
        MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) for (Map.Entry<String, String> e : params.entrySet()) mb.addFormDataPart(e.getKey(), e.getValue());
        for (Object[] f : files) {
            String type = URLConnection.getFileNameMap().getContentTypeFor((String) f[1]);
            mb.addFormDataPart((String) f[0], (String) f[1],
                    RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), (File) f[2]));
        }
        return base().post(callback == null ? mb.build() : counting(mb.build(), callback)).build();
    }

    private static RequestBody counting(final RequestBody body, final Callback<?> cb) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink s = Okio.buffer(new ForwardingSink(sink) {
                    long done;

                    @Override
                    public void write(Buffer source, long count) throws IOException {
                        super.write(source, count);
                        final long d = done += count;
                        // Upload progress always carries id 0 in this stub, whereas the library
                        // passes the id set on the request builder.
                        OkHttpUtils.getInstance().runOnMain(() -> cb.inProgress(d * 1f / total, total, 0));
                    }
                });
                body.writeTo(s);
                s.flush();
            }
        };
    }
}
