// Stand-in written for this project for the jsbridge library (BridgeWebView, lzyzsd-style API) on Tencent X5's WebView.
// The page gets window.WebViewJavascriptBridge {init, registerHandler, callHandler, send} and a
// "WebViewJavascriptBridgeReady" event; messages are JSON {handlerName, data, callbackId} / {responseId, responseData}
// and travel page->app through addJavascriptInterface("_JsBridge") and app->page through evaluateJavascript.
package com.github.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String JS = "(function(){if(window.WebViewJavascriptBridge)return;var h={},c={},n=0,d;"
            + "function s(m){_JsBridge.onJsMessage(JSON.stringify(m))}"
            + "var b=window.WebViewJavascriptBridge={init:function(f){d=f},registerHandler:function(k,f){h[k]=f},"
            + "callHandler:function(k,v,f){var m={data:v};if(k)m.handlerName=k;if(f){m.callbackId='js_'+(++n);c[m.callbackId]=f}s(m)},"
            + "send:function(v,f){b.callHandler(null,v,f)},"
            + "_handleMessageFromNative:function(j){var m=JSON.parse(j);"
            + "if(m.responseId){var f=c[m.responseId];delete c[m.responseId];if(f)f(m.responseData);return}"
            + "var r=m.callbackId?function(v){s({responseId:m.callbackId,responseData:v})}:function(){};"
            + "var f=m.handlerName?h[m.handlerName]:d;if(f)f(m.data,r)}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=b;document.dispatchEvent(e)})();";
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private List<JSONObject> startupMessages = new ArrayList<>();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // The jsbridge library carries page messages differently: its WebViewClient catches loads
        // of a custom URL scheme in shouldOverrideUrlLoading and pulls the queue from there,
        // whereas no URL interception takes part here.
        addJavascriptInterface(this, "_JsBridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) handlers.put(name, handler);
    }

    public void send(String data) {
        dispatch(message(null, data, null));
    }

    public void callHandler(String name, String data, CallBackFunction callBack) {
        String id = null;
        if (callBack != null) callbacks.put(id = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis(), callBack);
        dispatch(message(name, data, id));
    }

    private static JSONObject message(String name, String data, String callbackId) {
        JSONObject m = new JSONObject();
        try {
            m.putOpt("handlerName", name).putOpt("data", data).putOpt("callbackId", callbackId);
        } catch (JSONException ignored) {
        }
        return m;
    }

    void injectBridge() {
        evaluateJavascript(JS, null);
        List<JSONObject> queued = startupMessages;
        startupMessages = null;
        if (queued != null) for (JSONObject m : queued) dispatch(m);
    }

    private void dispatch(final JSONObject m) {
        if (startupMessages != null) {
            startupMessages.add(m);
            return;
        }
        // Each dispatch is posted to the view's queue, so send and callHandler work from any
        // thread and run a loop turn later, unlike the jsbridge library, which runs a dispatch at
        // once on the main thread and drops it when called from another thread.
        post(() -> evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(m.toString()) + ");", null));
    }

    /** Called by the page's bridge (on the JS thread). */
    @JavascriptInterface
    public void onJsMessage(final String json) {
        post(() -> {
            try {
                JSONObject m = new JSONObject(json);
                if (m.has("responseId")) {
                    CallBackFunction f = callbacks.remove(m.getString("responseId"));
                    if (f != null) f.onCallBack(m.optString("responseData", null));
                    return;
                }
                final String callbackId = m.optString("callbackId", null);
                CallBackFunction reply = data -> {
                    if (callbackId == null) return;
                    JSONObject r = new JSONObject();
                    try {
                        dispatch(r.put("responseId", callbackId).putOpt("responseData", data));
                    } catch (JSONException ignored) {
                    }
                };
                BridgeHandler h = m.has("handlerName") ? handlers.get(m.getString("handlerName")) : defaultHandler;
                if (h != null) h.handler(m.optString("data", null), reply);
            } catch (JSONException ignored) {
            }
        });
    }
}
