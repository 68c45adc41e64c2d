/*
 * Builds the OkHttpClient that OkHttpUtils sends with. init has to run before requests go out: it
 * loads the stored doctor id, attaches a cookie jar persisted to SharedPreferences and installs
 * headerInterceptor. docId is static state that the interceptor reads at send time, so
 * refreshDocId and resetDocId change the header on later requests without rebuilding the client.
 */
package com.quavalix.anxindoctor.http;

import android.os.Build;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.util.AppManager;
import com.quavalix.anxindoctor.util.DeviceInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Http通用配置
 */

public class HttpConfig {
    public static PersistentCookieJar cookieJar;
    /**
     * In milliseconds (120 s); used for the connect, read and write timeouts.
     */
    private static final int TIMEOUT = 120 * 1000;

    private static String docId;
    /**
     * Every header value is read again for each request, so changes to docId or to device info
     * apply at once.
     */
    private static Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            String clientId = DeviceInfo.getInstance().getClientId();
            String productVersion = AppManager.getInstance().getVersionName();
            String osType = AppManager.getInstance().getPlatform();
            Request request = chain.request()
                    .newBuilder()
                    .addHeader("User-Agent", userAgent())
                    .addHeader("clientId", clientId)
                    .addHeader("productVersion", productVersion)
                    .addHeader("osType", osType)
                    .addHeader("docId", docId)
                    .build();
            return chain.proceed(request);
        }
    };

    private HttpConfig() {
    }

    /**
     * Later requests carry an empty docId header until refreshDocId runs.
     */
    public static void resetDocId() {
        docId = "";
    }

    public static void init() {
        // Runs before the client is built, so the first request already carries the stored doctor
        // id.
        refreshDocId();
        cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(AnXinDoctorApp.getInstance()));
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(headerInterceptor)
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .build();
        // -Danxindoctor.server=http://127.0.0.1:8080 sends every request to that server, path and query kept.
        final HttpUrl server = HttpUrl.parse(System.getProperty("anxindoctor.server", ""));
        // When the property doesn't parse as a URL, server is null and the client is used
        // unchanged. Otherwise this interceptor is added after headerInterceptor, so it runs after
        // the headers are set and swaps only scheme, host and port.
        if (server != null) {
            client = client.newBuilder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    HttpUrl url = chain.request().url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                }
            }).build();
        }
        // OkHttpUtils sends with this client from here on.
        OkHttpUtils.initClient(client);
    }

    public static void refreshDocId() {
        docId = ConfigDao.getDoctorId();
    }

    public static String userAgent() {
        AppManager appInfo = AppManager.getInstance();
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        // Produces "name/version (manufacturer:model; os-name os-version)" from app and device
        // info.
        return String.format("%s/%s (%s:%s; %s %s)", appInfo.getAppName(), appInfo.getVersionName(),
                Build.MANUFACTURER, Build.MODEL, deviceInfo.getOsName(), deviceInfo.getOsVersion());
    }
}
