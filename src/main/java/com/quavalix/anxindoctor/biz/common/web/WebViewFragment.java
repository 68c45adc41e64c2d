/*
 * Hosts a JS-bridge web page inside a fragment. It reads its arguments (url, title, refresh flag,
 * send-to-chat options), tunes the web settings and user agent, and loads the page. It registers
 * named bridge handlers that let page scripts read user and version info, open web or native
 * pages, share, close the screen, show toasts and toggle pull-to-refresh. Share results arrive
 * asynchronously: shareHandler stores the page's callback in JsCallBacks, and the ShareListener
 * answers and removes it through asynCallBack. Long-pressing an image opens a menu that saves it
 * on an AsyncTask and can forward the saved path to a chat. onActivityCreated must run initView
 * before initIntentData, because the latter uses webView.
 */
package com.quavalix.anxindoctor.biz.common.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.AdapterView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.baoyz.widget.PullRefreshLayout;
import com.github.jsbridge.BridgeHandler;
import com.github.jsbridge.BridgeWebView;
import com.github.jsbridge.BridgeWebViewClient;
import com.github.jsbridge.CallBackFunction;
import com.github.jsbridge.DefaultHandler;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.event.SendImageEvent;
import com.quavalix.anxindoctor.db.entity.Unread;
import com.quavalix.anxindoctor.dialog.ListDialog;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.FileNameUtil;
import com.quavalix.anxindoctor.util.ResultCallback;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.util.AppManager;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.json.JsonUtils;
import com.quavalix.anxindoctor.http.HttpConfig;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import com.quavalix.anxindoctor.router.module.unread.service.UnreadService;
import com.quavalix.anxindoctor.vo.JsResult;
import com.quavalix.anxindoctor.vo.NativeParameter;
import com.quavalix.anxindoctor.vo.ShareWeb;
import com.quavalix.anxindoctor.wxapi.ShareController;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends BaseFragment {
    /**
     * Serves two purposes. It is the fragment argument key, compared as the string "1". It is also
     * the JSON field read by the openWebView and setPullDownToRefresh handlers, compared as the
     * int 1.
     */
    public static final String NEED_DOWN_REFRESH_KEY = "needPullDownToRefresh";
    private String webTitle;
    private BridgeWebView webView;
    private PullRefreshLayout swipeRefreshLayout;
    private Map<String, String> resources;
    /**
     * Holds page callbacks that are waiting for a later native result, keyed by handler name, so
     * each name has at most one pending entry. A second share request replaces the first. It is
     * created in initIntentData before registerHandler runs.
     */
    private Map<String, CallBackFunction> JsCallBacks;
    /**
     * Set from the "isSendToChat" argument. When true, the image long-press menu gains a send
     * item.
     */
    private boolean isSendToChat = false;
    /**
     * Read from the "chatType" argument, defaulting to -1, and carried unchanged into each
     * SendImageEvent.
     */
    private int chatType = -1;
    private static final int CODE_LOGIN = 10000;
    private static final String FUNC_SHARE = "share";
    /**
     * Maps each share outcome to a result code: 1 for a result, 2 for an error, 3 for a cancel.
     * Each outcome answers and then clears the pending "share" callback, so only the first outcome
     * reaches the page.
     */
    private ShareController.ShareListener callBack = new ShareController.ShareListener() {
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Logger.warnDefault("SHARE_MEDIA:" + platform);
            asynCallBack(FUNC_SHARE, null, 3);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Logger.warnDefault("SHARE_MEDIA:" + platform);
            asynCallBack(FUNC_SHARE, null, 2);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger.warnDefault("SHARE_MEDIA:" + platform);
            asynCallBack(FUNC_SHARE, null, 1);
        }
    };

    /**
     * Receives the saved image path from saveToAlbum. A null or empty path means the save failed,
     * so nothing is posted and the screen stays open. Otherwise it posts the event with chatType
     * and finishes the host activity.
     */
    private void sendToChat(Object data) {
        if (data != null && !TextUtils.isEmpty(data.toString())) {
            SendImageEvent labelHolder = new SendImageEvent(data.toString(), chatType);
            eventBus.post(labelHolder);
            defaultCallback.getBaseActivity().finish();
        }
    }


    /**
     * Answers a stored page callback at most once. If no callback is pending under funcName, the
     * call does nothing; this happens when no share was requested or it was already answered.
     * Otherwise it serializes JsResult.getResult(data, code) to JSON, sends it, and removes the
     * entry. Example: onError leads to asynCallBack("share", null, 2), which sends a code-2 result
     * and empties the slot.
     */
    private void asynCallBack(String funcName, Map data, int code) {
        CallBackFunction jsCallBack = JsCallBacks.get(funcName);
        if (jsCallBack != null) {
            Object result = JSON.toJSON(JsResult.getResult(data, code));
            jsCallBack.onCallBack(result.toString());
            JsCallBacks.remove(funcName);
        }
    }

    /**
     * Makes a native-to-page call. The parameters are wrapped in an OK JsResult and sent as a JSON
     * string, and callBack receives the page's reply.
     */
    private void baseCallHandler(String methodName, Map<String, Object> paramMap, CallBackFunction callBack) {
        Object result = JSON.toJSON(JsResult.getOk(paramMap));
        webView.callHandler(methodName, result.toString(), callBack);
    }

    private void baseRegisterHandler(String methodName, BridgeHandler handler) {
        webView.registerHandler(methodName, handler);
    }

    /**
     * Lets the page close the screen. The activity is finished first, and the OK reply is still
     * sent afterwards.
     */
    private void closeWebViewHandler() {
        baseRegisterHandler("closeWebView", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.warnDefault("closeWebView:" + data);
                defaultCallback.getBaseActivity().finish();
                function.onCallBack(JSON.toJSON(JsResult.getOk(null)).toString());
            }
        });
    }


    /**
     * Looks up the tapped item by list position, so positions follow insertion order. When the
     * send item is absent, position 0 is the save item. Both branches pass the hit-test extra (an
     * image URL or data URI) to saveToAlbum; they differ only in what is done with the resulting
     * path.
     */
    private void onImageMenuItemClick(ListDialog dialog, WebView.HitTestResult finalResult, AdapterView<?> parent, View view, int position, long id) {
        ListDialog.Item item = dialog.getItems().get(position);
        if ("send".equals(item.id)) {
            saveToAlbum(result -> sendToChat(result), finalResult.getExtra());
        } else if ("image".equals(item.id)) {
            saveToAlbum(result -> {
                // The result is the saved path string, or "" when the download, decode or save
                // failed, so emptiness picks the success or failure toast.
                if (!TextUtils.isEmpty(result.toString())) {
                    ToastUtils.showToast("保存成功");
                } else {
                    ToastUtils.showToast("保存失败");
                }
            }, finalResult.getExtra());
        }
    }

    /**
     * Returns true, consuming the long press, only when the press hit an image or an image inside
     * a link. Any other target returns false, so the default long-press handling still runs.
     */
    private boolean showImageMenu(View v) {
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            ListDialog listDialog = new ListDialog(getContext());
            // Added before the save item so that, when present, it sits at position 0.
            if (isSendToChat) {
                listDialog.addItem(new ListDialog.Item("send", "发送给患者"));
            }
            listDialog.addItem(new ListDialog.Item("image", "保存图片"))
                    .setOnItemClick(((parent, view, position, id) -> {
                        onImageMenuItemClick(listDialog, result, parent, view, position, id);
                    }))
                    .show();
            return true;
        }
        return false;
    }

    @Override
    protected void updateUI() {

    }

    /**
     * Replies with an OK result holding docId from ConfigDao. The incoming data is only logged.
     */
    private void getUserInfoHandle() {
        baseRegisterHandler("getUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.warnDefault("getUserInfo:" + data);
                HashMap<String, Object> result = new HashMap<>();
                result.put("docId", ConfigDao.getDoctorId());
                function.onCallBack(JSON.toJSON(JsResult.getOk(result)).toString());
            }
        });
    }

    /**
     * Replies with the app's version name wrapped in an OK result. The request body is only
     * logged.
     */
    private void getVersionHandler() {
        baseRegisterHandler("getVersion", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.warnDefault("response data from js " + data);
                HashMap<String, Object> result = new HashMap<>();
                result.put("version", AppManager.getInstance().getVersionName());
                function.onCallBack(JSON.toJSON(JsResult.getOk(result)).toString());
            }

        });
    }

    private void initHandleImage() {
        webView.setOnLongClickListener(v -> showImageMenu(v));
    }

    private void initListener() {

    }

    /**
     * A pull gesture reloads the current page. The spinner is cleared again in onPageFinished and
     * onReceivedError. needFresh comes from the launch arguments and can later be changed by the
     * setPullDownToRefresh bridge handler.
     */
    private void initRefreshView(boolean needFresh) {
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });
        swipeRefreshLayout.setRefreshStyle(0);
        swipeRefreshLayout.setEnabled(needFresh);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.black_level_two));
    }

    /**
     * Requires the view created in onCreateView. It is called from onActivityCreated, where
     * getView() is already set.
     */
    private void initView() {
        swipeRefreshLayout = (PullRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        webView = (BridgeWebView) getView().findViewById(R.id.webView);
    }

    private void openTreatBizHandler() {
        baseRegisterHandler("toTreatBizPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.warnDefault("toTreatBizPage:" + data);
                // Opens the treatment main screen through the router service, then sends an OK
                // reply.
                RouterManager.getInstance().getService(TreatService.class).toTreatMain();
                function.onCallBack(JSON.toJSON(JsResult.getOk(null)).toString());
            }
        });
    }

    /**
     * Opens another web page screen with the title and url from the JSON. Only a flag value of
     * exactly 1 enables pull-to-refresh there. The OK reply is sent right after the page is
     * launched.
     */
    private void openWebViewHandler() {
        baseRegisterHandler("openWebView", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.warnDefault("openWebView:" + data);
                String title = JsonParseUtils.getString(data, "title");
                String url = JsonParseUtils.getString(data, "url");
                int needPullDownToRefresh = JsonParseUtils.getInt(data, NEED_DOWN_REFRESH_KEY);
                boolean openRefresh = needPullDownToRefresh == 1;
                AppUtils.openWebPageWithTitle(defaultCallback.getBaseActivity(), url, title, openRefresh);
                function.onCallBack(JSON.toJSON(JsResult.getOk(null)).toString());
            }
        });
    }

    private void printLog(String msg) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("msg", msg);
        baseCallHandler("printLog", paramMap, new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
                Logger.warnDefault("data:" + data);
            }
        });
    }


    /**
     * When logged in, it parses the JSON's "android" field into a NativeParameter, opens that
     * native page and replies OK. When not logged in, it triggers logout and sends no reply to the
     * page.
     */
    private void pushNativeViewHandler() {
        baseRegisterHandler("pushNativeView", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (loginService.isLogin()) {
                    Logger.warnDefault("pushNativeView:" + data);
                    NativeParameter parameter = JsonUtils.parseNativeParameter(JsonParseUtils.getString(data, "android"));
                    AppUtils.openNativePage(defaultCallback.getBaseActivity(), parameter);
                    function.onCallBack(JSON.toJSON(JsResult.getOk(null)).toString());
                } else {
                    defaultCallback.getBaseActivity().doLogout();
                }
            }
        });
    }


    /**
     * Logs the error payload and reads its code. No reply is sent back to the page.
     */
    private void receiveErrorHandler() {
        baseRegisterHandler("receiveError", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.warnDefault("receiveError:" + data);
                int code = JsonParseUtils.getInt(data, "code");
            }
        });
    }

    /**
     * Binds every bridge name this screen supports to its handler. It runs in initIntentData after
     * the page load has begun and after JsCallBacks exists.
     */
    private void registerHandler() {
        getVersionHandler();
        setHardwareOffHandler();
        showToastHandler();
        openWebViewHandler();
        pushNativeViewHandler();
        shareHandler();
        closeWebViewHandler();
        receiveErrorHandler();
        setPullDownToRefresh();
        openTreatBizHandler();
        getUserInfoHandle();
    }


    /**
     * Runs the save off the main thread. A string that URLUtil accepts as a URL is downloaded and
     * saved. Anything else is treated as a "prefix,base64" data URI and decoded. The saved path,
     * or "" on failure, is handed to callback on the main thread in onPostExecute.
     */
    private void saveToAlbum(ResultCallback callback, String data) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void[] voids) {
                if (URLUtil.isValidUrl(data)) {
                    try {
                        Bitmap bitmap = ImageUtils.fetchUrlBitmapSync(getContext(), data);
                        String name = FileNameUtil.toFileName(data);
                        return ImageUtils.saveImageToGallery(getContext(), bitmap, name);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.warnDefault("base64 save image");
                    return saveBase64Image(data);
                }
                // Reached only when the URL branch threw, so callers see "" as the failure signal.
                return "";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // A null callback is allowed; the image is still saved.
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            // Returns the gallery path, or "" when the bytes do not decode to a bitmap.
            public String saveBase64Image(String data) {
                Bitmap bitmap = decodeBase64(data);
                if (bitmap != null) {
                    String name = FileNameUtil.toFileName(data);
                    return ImageUtils.saveImageToGallery(getContext(), bitmap, name);
                }
                return "";
            }

            public Bitmap decodeBase64(String data) {
                Logger.warn("data", data);
                // Takes the text after the first comma as the Base64 payload. For example,
                // "data:image/png;base64,AAAA" splits into the header and "AAAA".
                String[] parts = data.split(",");
                byte[] base64Str = Base64.decode(parts[1], Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(base64Str, 0, base64Str.length);
            }
        }.execute();
    }

    /**
     * Applies the shared web settings. Any exception is swallowed, so settings set before the
     * failing call stay in effect and the rest are skipped.
     */
    private void setCommonSetting(BridgeWebView webView) {
        try {
            WebSettings settings = webView.getSettings();
            // Multiple-window support together with script-opened windows routes the page's
            // window.open calls to MyWebChromeClient.onCreateWindow.
            settings.setSupportMultipleWindows(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setAppCacheEnabled(false);
            settings.setCacheMode(2);

            settings.setDatabaseEnabled(true);
            settings.setGeolocationEnabled(true);
            settings.setDefaultTextEncodingName("UTF-8");
            settings.setUseWideViewPort(true);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.supportMultipleWindows();
            settings.setNeedInitialFocus(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setLoadWithOverviewMode(true);
        } catch (Exception e) {
        }
    }

    /**
     * Only logs the request. The page receives no reply.
     */
    private void setHardwareOffHandler() {
        baseRegisterHandler("setHardwareOff", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.warnDefault("setHardwareOffHandler " + data);
            }
        });
    }

    /**
     * Toggles pull-to-refresh while the page is running, using the same 1-means-on rule as
     * openWebView. The isAdded check keeps a detached fragment's layout untouched.
     */
    private void setPullDownToRefresh() {
        baseRegisterHandler("setPullDownToRefresh", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.warnDefault("setPullDownToRefresh:" + data);
                int needPullDownToRefresh = JsonParseUtils.getInt(data, NEED_DOWN_REFRESH_KEY);
                boolean openRefresh = needPullDownToRefresh == 1;
                if (isAdded()) {
                    swipeRefreshLayout.setEnabled(openRefresh);
                }
            }
        });
    }

    /**
     * Starts the share with the parsed ShareWeb info and stores the page's callback under "share".
     * The reply comes later from the ShareListener, not from this handler.
     */
    private void shareHandler() {
        baseRegisterHandler(FUNC_SHARE, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.warnDefault("shareHandler:" + data);
                ShareWeb info = JsonParseUtils.parseObject(data, ShareWeb.class);
                Logger.warnDefault("info:" + info);
                ShareController.shareWeb(getActivity(), info, callBack);
                JsCallBacks.put(FUNC_SHARE, function);
            }
        });
    }


    /**
     * Shows msg when it is non-empty. An empty or missing msg is ignored, and no reply is sent
     * either way.
     */
    private void showToastHandler() {
        baseRegisterHandler("showToast", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                String msg = JsonParseUtils.getString(data, "msg");
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(msg);
                }

            }

        });
    }

    /**
     * The order matters. Views are looked up first, then arguments and bridge setup run, then the
     * long-press listener is attached to the web view found by initView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initIntentData();
        initListener();
        initHandleImage();
    }

    /**
     * Injection must come first, because loginService is read below to decide whether to record
     * the URL. For a logged-in user with a non-empty url, an Unread entry keyed by
     * FileNameUtil.toFileName(url) is saved with the value 1. Missing arguments leave url empty,
     * so loadUrl skips loading, but the handlers are still registered.
     */
    public void initIntentData() {
        RouterManager.getInstance().inject(this);
        Bundle extra = getArguments();
        String url = "";
        boolean needPullDownRefresh = false;
        if (extra != null) {
            isSendToChat = extra.getBoolean("isSendToChat", false);
            chatType = extra.getInt("chatType", -1);

            url = extra.getString("url");
            webTitle = extra.getString("title", "");
            // The argument flag is the string "1", unlike the bridge messages, which carry an int.
            needPullDownRefresh = TextUtils.equals(extra.getString(NEED_DOWN_REFRESH_KEY), "1");
            if (!TextUtils.isEmpty(url)) {
                if (loginService.isLogin()) {
                    ((UnreadService) RouterManager.getInstance().getByPath("/unread/time")).save(new Unread(FileNameUtil.toFileName(url), 1));
                }
            }
        }
        // These maps are created before registerHandler so that the share handler always has a map
        // to store callbacks in.
        resources = new HashMap<>(16);
        JsCallBacks = new HashMap<>(16);

        webView.setDefaultHandler(new DefaultHandler());
        WebSettings settings = webView.getSettings();
        String ua = HttpConfig.userAgent();
        Logger.warn(TAG, url + "  ua:" + ua);
        // Keeps the engine's default agent and appends the app's agent after two spaces, so
        // servers see both.
        settings.setUserAgentString(settings.getUserAgentString() + "  " + HttpConfig.userAgent());
        setCommonSetting(webView);
        loadUrl(url);
        // Exposes NativeJsInterface to page scripts as the global object "Interface". Its methods
        // return values directly, unlike the callback-based bridge handlers.
        webView.addJavascriptInterface(new NativeJsInterface(), "Interface");
        webView.setWebViewClient(new MyWebViewClient(webView));
        webView.setWebChromeClient(new MyWebChromeClient());
        registerHandler();
        webView.send("hello");
        initRefreshView(needPullDownRefresh);
    }

    /**
     * Ignores an empty url and does nothing once the fragment is no longer added.
     */
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url) && isAdded()) {
            webView.loadUrl(url);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_webview, container, false);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns false after stepping back in the page history and true when there is no history. The
     * caller uses true to let the screen itself handle back.
     */
    public boolean onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the web view before the fragment finishes its own teardown.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses and resumes the web view together with the fragment.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }


    /**
     * Filled by the generated ARouter injector through RouterManager.inject in initIntentData. It
     * is package-visible so that injector can assign it, and it is null before that call.
     */
    @Autowired
    LoginService loginService;


    /**
     * Adds dialer handling, spinner clearing and a repeat of the "hello" message to the bridge's
     * own URL and page handling.
     */
    private class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.warnDefault("url:" + url);
            // tel: links open the dialer with the number filled in, and the web view does not try
            // to load them.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Stops the spinner and the progress bar, so a failed pull-to-refresh or page load does
         * not leave them showing.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            swipeRefreshLayout.setRefreshing(false);
            closeProgressBar();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.warnDefault("onPageFinished");
            swipeRefreshLayout.setRefreshing(false);
            closeProgressBar();
            // Sends "hello" again after each finished page, so newly loaded pages receive it as
            // well as the first one.
            if (view instanceof BridgeWebView) {
                ((BridgeWebView) view).send("hello");
            }
            Logger.warnDefault("isHardwareAccelerated" + webView.isHardwareAccelerated());

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.warnDefault("onPageStarted");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Logger.warnDefault("onReceivedError：errorCode=" + errorCode + "  description：" + description);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书校验失败时拒绝加载
            sslErrorHandler.cancel();
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Logger.warn("console", "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "("
                    + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * The popup WebView acts only as a URL catcher. Its first navigation is loaded into the
         * main webView instead and returns true, so the popup itself never shows content. Its
         * client is built around the main webView, not the popup.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // 创建新的webview
            WebView newWebView = new WebView(webView.getContext());
            newWebView.setWebViewClient(new MyWebViewClient(webView) {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    webView.loadUrl(url);
                    return true;
                }
            });
            // 将新建的webview添加到WebViewTransport中
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            // 将 resultMsg 发送到目标
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger.warn(TAG, "newProgress:" + newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.warnDefault("onReceivedTitle:" + title);
            // Uses the page title unless it is empty, equals the current URL, or contains a fixed
            // host fragment. In those cases it falls back to the title argument. If that is empty
            // too, the title bar is left unchanged.
            if (!TextUtils.isEmpty(title) && !title.equals(view.getUrl()) && !title.contains("mobile.portal.example")) {
                setTitleBarText(title);
            } else {
                if (!TextUtils.isEmpty(webTitle)) {
                    setTitleBarText(webTitle);

                }
            }
        }
    }

    /**
     * Methods here run on the WebView's JavaScript binder thread, not the main thread. For that
     * reason showToast posts to the main looper, while the getters only read values and return
     * them to the script at once.
     */
    final class NativeJsInterface {

        NativeJsInterface() {
        }

        @JavascriptInterface
        public String getDoctorId() {
            return ConfigDao.getDoctorId();
        }

        @JavascriptInterface
        public String getVersion() {
            return AppManager.getInstance().getVersionName();
        }

        @JavascriptInterface
        public void setHardwareOff() {
            Logger.warnDefault("interface.setHardwareOff");
        }

        @JavascriptInterface
        public void showToast(String msg) {
            // Creates a handler on the main looper, because the toast goes through the activity's
            // UI from the binder thread.
            android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    defaultCallback.getBaseActivity().showToast(msg);
                }
            });
        }
    }

}
