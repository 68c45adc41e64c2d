/*
 * Wraps OkHttpUtils calls to one URL and a map of form parameters, and turns each reply into calls
 * on a ResultHandler. exe and its adapter overloads store the handler in both resultHandler and
 * cb, then send the parameters as a form POST through stringCallback. get, postJson, uploadFile
 * and the download methods reach the same URL in other ways. Each asynchronous send first stores
 * its callback in mCallback, which then receives the reply. A reply goes to onSuccess, which
 * parses the JSON code into cb and either passes the message to the onStringSuccess hook or
 * reroutes to onFail. onFail maps codes to EventBus notices and completes cb with an error.
 */
package com.quavalix.anxindoctor.http;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.event.NetEvent;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.util.AppManager;
import com.quavalix.anxindoctor.util.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.utils.HttpException;

import org.greenrobot.eventbus.EventBus;


import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class ApiRequest<T> implements Request2<T> {
    /**
     * Initial value of ResultHandler.code and errorCode, and the fallback when a reply body has no
     * readable code field, so such a reply never counts as 200.
     */
    public static final int DEFAULT_CODE = -100;//默认结果code

    /**
     * onSuccess compares this with the code field parsed from the JSON body, not with the HTTP
     * status line.
     */
    public static final int CODE_HTTP_OK = 200;
    public static final int CODE_OATH_ERR = 401;

    /**
     * In milliseconds (120 s). It is applied as the read and write timeout only on downloads and
     * uploads; the other sends keep the client's own timeouts.
     */
    private static final int TIME_OUT = 120 * 1000;//超时

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");  //数据类型为JSON类型

    protected final String TAG = getClass().getSimpleName();
    /**
     * Gates debug(). It is on by default, and nothing in this class turns it off.
     */
    protected boolean isDebug = true;
    protected boolean isShowToast = true;
    protected boolean isShowNotHasNetDialog = false;
    protected ResultHandler resultHandler;
    /**
     * exe sets resultHandler and cb to the same handler. The callbacks read and write cb, so any
     * reply, progress or failure arriving before exe has run finds cb unset.
     */
    protected ResultHandler<T> cb;
    protected String url;
    /**
     * Insertion-ordered, so parameters are logged and iterated in the order they were put. Putting
     * an existing key replaces its value in place.
     */
    protected Map<String, String> params = new LinkedHashMap();
    protected Context context;

    public ApiRequest(Context context, String url) {
        this.url = url;
        this.context = context;
        RouterManager.getInstance().inject(this);
    }

    /**
     * Every exe variant ends here, so each of them sends a form POST through stringCallback.
     */
    private void defaultPost() {
        post(stringCallback);
    }

    /**
     * Returns true when the code has been fully handled, so that onFail skips the generic
     * cb.showToast. A 401 posts the auth-failed notice directly, bypassing sendEvent, so it
     * appears even when isShowToast is false. A code of -1 ends silently.
     */
    private boolean handlerCustomErr() {
        String failInfo = "";
        // The status suffix, for example "(sc = 404 )", is appended only in debuggable builds.
        if (AppManager.getInstance().isDebuggable()) {
            failInfo = String.format("(sc = %d )", cb.code);
        }
        EventBus eventBus = EventBus.getDefault();
        if (cb.code == CODE_OATH_ERR) {
            eventBus.post(new NetEvent(AnXinDoctorApp.getInstance().getString(R.string.auth_failed) + failInfo, cb.code));
            return true;
        }

        if (cb.code == -1) {
            return true;
        }

        // 404 and 500 post the server-not-found notice but fall through to return false, so onFail
        // also runs cb.showToast with cb.data.
        if (cb.code == 404) {
            sendEvent(AnXinDoctorApp.getInstance().getString(R.string.server_not_find) + failInfo);
        } else if (cb.code == 500) {
            sendEvent(AnXinDoctorApp.getInstance().getString(R.string.server_not_find) + failInfo);
        } else if (cb.code == 0) {//网络断开
            // Code 0 with data equal to "Canceled" ends silently; any other code 0 posts the
            // no-network notice and counts as handled.
            if (TextUtils.equals("Canceled", cb.data)) {
                return true;
            }
            sendEvent(AnXinDoctorApp.getInstance().getString(R.string.have_no_network) + failInfo);
            return true;
        } else {
            return false;
        }
        return false;
    }

    private void printParams() {
        if (params.size() == 0) {
            return;
        }
        debug("params", params.toString());
    }

    //打印指定参数Log
    public void debug(String tag, String msg) {
        if (isDebug) {
            Logger.debugLong(TAG, tag + ":" + msg);
        }
    }

    /**
     * The file goes to onFileSuccess, which does nothing here, so a subclass has to override it to
     * use the file. Progress and errors go to onProgress and onFail, both of which read cb.
     */
    public void defaultDownloadFile(String filePath, String fileName) {
        downloadFile(new FileCallBack(filePath, fileName) {
            @Override
            public void onResponse(File response, int id) {
                onFileSuccess(response);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                onProgress(progress);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                onFail(e);
            }
        });
    }

    public void defaultUpload(File file) {
        uploadFile(stringCallback, file);
    }

    /**
     * Sends a GET without the params map. The callback replaces mCallback and receives the reply.
     */
    public void downloadFile(Callback callback) {
        setmCallback(callback);
        OkHttpUtils.get().url(url).build().readTimeOut(TIME_OUT).writeTimeOut(TIME_OUT).execute(mCallback);
    }

    @Override
    public void exe(@NonNull ResultHandler<T> resultHandler) {
        this.resultHandler = cb = resultHandler;
        debug("url", url);
        defaultPost();
    }

    public interface ResultCallback<T> {
        void onResult(Throwable error, T result);
    }

    public void execute(final ResultCallback<T> callback) {
        exe(new ResultHandler<T>() {
            @Override
            public void onComplete(Throwable err, T data) {
                callback.onResult(err, data);
            }
        });
    }

    /**
     * Because value is typed Object, this call resolves to put(Object, Object), so a null key or
     * value is dropped rather than stored as an empty string.
     */
    public void addParam(String key, Object value) {
        put(key, value);
    }

    public void exe(final ErrorCallback<T> callback) {
        exe(new ResultHandler<T>() {
            @Override
            public void onComplete(Throwable err, T data) {
                callback.onError(err, data);
            }
        });
    }

    /**
     * The result is discarded, although onFail still posts its EventBus notices.
     */
    public void exe() {
        exe(new ResultHandler<T>() {
            @Override
            public void onComplete(Throwable e, T data) {

            }
        });
    }

    /**
     * 访问get请求的网络接口
     */
    public void get() {
        // Sends the params with a GET through stringCallback, tagged with the context. The reply
        // still lands in onSuccess, which needs cb to be set.
        printParams();
        setmCallback(stringCallback);
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        getBuilder.params(params)
                .tag(context)
                .build()
                .execute(mCallback);
    }

    protected void onFail(Exception e) {
        // parseErrorCode runs first so that handlerCustomErr and showToast see the code carried by
        // the exception. Any exception that is not an HttpException leaves cb.code as it was.
        parseErrorCode(e);
        if (!handlerCustomErr()) {
            cb.showToast(isShowToast);
        }
        // Replacing null gives onComplete a non-null Throwable and lets getMessage below run.
        if (e == null) {
            e = new Exception("err");
        }
        debug("url", url);
        debug("code", String.valueOf(cb.code));
        debug("onFail", e.getMessage());
        cb.onComplete(e, null);
    }

    /**
     * Hook used by defaultDownloadFile; it is empty here.
     */
    protected void onFileSuccess(File file) {

    }

    protected void onProgress(float progress) {
        cb.onProgress(progress);
    }

    /**
     * Receives the parsed message of a code-200 reply. The base class does nothing, so without an
     * override a successful exe never reaches onComplete.
     */
    protected void onStringSuccess(String data) {

    }

    protected void onSuccess(String response) {
        // For example, a body whose code is 401 becomes HttpException(401, body) and takes the
        // failure path, where parseErrorCode reads the code back from the exception.
        cb.parseResponse(response);
        if (cb.code != CODE_HTTP_OK) {
            onFail(new HttpException(cb.code, response));
            return;
        }
        debug("url", url);
        com.orhanobut.logger.Logger.json(response);
        // cb.data holds the message that parseResponse extracted for code 200.
        onStringSuccess(cb.data);
    }

    /**
     * Shared by exe, get, postJson and defaultUpload; it routes the library's three callbacks to
     * onSuccess, onProgress and onFail.
     */
    private StringCallback stringCallback = new StringCallback() {
        @Override
        public void onResponse(String response, int id) {
            onSuccess(response);
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            onProgress(progress);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            onFail(e);
        }
    };

    /**
     * Only an HttpException carries a code. Code 0 keeps the raw message as data, which
     * handlerCustomErr compares with "Canceled". Any other code runs the message through
     * JsonParseUtils.getMsg.
     */
    protected void parseErrorCode(Exception e) {
        if (e instanceof HttpException) {
            cb.errorCode = cb.code = ((HttpException) e).getCode();
            if (cb.code != 0) {
                cb.data = JsonParseUtils.getMsg(e.getMessage());
            } else {
                cb.data = e.getMessage();
            }
        }
    }

    /**
     * Completes cb with an error and a null result, so cb must already be set.
     */
    public void parseJsonException() {
        Logger.debugLong(TAG, String.format("%s is parse json exception : doctorId is %s", TAG, ConfigDao.getDoctorId()));
        cb.onComplete(new Exception("Parse json Err"), null);
    }

    /**
     * 访问post请求的网络接口
     */
    public void post(Callback callback) {
        // Sends params as a form POST. The given callback replaces mCallback and receives the
        // reply.
        printParams();
        setmCallback(callback);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.params(params)
                .tag(context)
                .build()
                .execute(mCallback);
    }

    /**
     * Only json is sent as the body; params are logged but not included.
     */
    public void postJson(String json) {
        printParams();
        setmCallback(stringCallback);
        OkHttpUtils.postString()
                .url(url)
                .content(json)
                .mediaType(JSON)
                .tag(context)
                .build()
                .execute(mCallback);  //和post没有必然联系  post指的是数据提交的方式 Post或者Get
    }

    /**
     * Both key and value are turned into strings with toString; a null on either side drops the
     * pair.
     */
    public void put(Object key, Object value) {
        if (value == null || key == null) {
            return;
        }
        params.put(key.toString(), value.toString());
    }

    /**
     * An empty key is dropped. A null or empty value is stored as an empty string, so the key is
     * still sent.
     */
    public void put(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        value = TextUtils.isEmpty(value) ? "" : value;
        params.put(key, value);
    }

    /**
     * A null value is dropped, unlike put(String, String), which keeps the key with an empty
     * value.
     */
    public void put(String key, Integer value) {
        if (value == null) {
            return;
        }
        put(key, value.toString());
    }

    public void put(String key, Long value) {
        if (value == null) {
            return;
        }
        put(key, value.toString());
    }

    /**
     * Indexes the key for each element: key "ids" with {"7","9"} stores ids[0]=7 and ids[1]=9.
     * Each element goes through put(String, String), so a null element is stored as an empty
     * string.
     */
    public void putArray(String key, String[] strArray) {
        if (key == null || strArray == null || strArray.length == 0) {
            return;
        }
        for (int i = 0; i < strArray.length; i++) {
            put(key + "[" + i + "]", strArray[i]);
        }
    }

    /**
     * Respects isShowToast, unlike the 401 notice in handlerCustomErr.
     */
    public void sendEvent(String info) {
        if (isShowToast) {
            EventBus.getDefault().post(new NetEvent(info, cb.code));
        }
    }

    public void setShowNotHasNetDialog(boolean showNotHasNetDialog) {
        isShowNotHasNetDialog = showNotHasNetDialog;
    }

    public void setShowToast(boolean showToast) {
        isShowToast = showToast;
    }

    /**
     * Each asynchronous send stores its callback here just before executing, so mCallback always
     * belongs to the latest send.
     */
    public void setmCallback(@NonNull Callback callback) {
        mCallback = callback;
    }

    private Callback mCallback;

    /**
     * Blocking JSON POST on the calling thread. An IOException returns null instead of
     * propagating, so callers must check for null, and the returned Response is not closed here.
     */
    public Response synRequest(String json) {
        printParams();
        Response response;
        try {
            response = OkHttpUtils
                    .postString()
                    .url(url)
                    .content(json)
                    .mediaType(JSON)
                    .tag(context)
                    .build()
                    .execute();
        } catch (IOException e) {
            response = null;
            e.printStackTrace();
        }
        return response;
    }

    public void uploadFile(Callback callback, File file) {
        // A missing file completes cb with an error without sending anything, so cb must be set
        // first.
        if (file == null || !file.exists()) {
            cb.onComplete(new Exception("file not found"), null);
            return;
        }
        printParams();
        setmCallback(callback);
        // Sends the file as the part named "bin" together with params, using 120 s read and write
        // timeouts.
        OkHttpUtils.post()
                .addFile("bin", file.getName(), file)
                .params(params)
                .url(url)
                .tag(context)
                .build()
                .readTimeOut(TIME_OUT)
                .writeTimeOut(TIME_OUT)
                .execute(mCallback);  //和post没有必然联系  post指的是数据提交的方式 Post或者Get
    }
}
