/*
 * Pages through a list endpoint for an adapter. refresh resets to page 1 and replaces the
 * adapter's data; loadMore requests the current page and appends it. Each request sends the stored
 * params plus pageIndex and pageSize, takes the list field from the response and parses it with
 * fastjson into itemClass. The callback gets onError on a request failure or a missing list field,
 * onDataLoaded on success, and onComplete after every response.
 */
package com.quavalix.anxindoctor.view;

import com.alibaba.fastjson.JSON;
import com.quavalix.anxindoctor.adapter.MyBaseAdapter;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 列表分页刷新的帮助类
 */

public class ListRefreshHelper<T> {

    private static final String TAG = "ListViewRefreshHelper";
    private MyBaseAdapter<T> adapter;//item对象的增加删除等操作
    private Class<T> itemClass;
    private String url;
    /**
     * Read when the response arrives, not when the request is sent, to choose between replacing
     * and appending.
     */
    private boolean refreshing;//是否正在刷新
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Keeps params in insertion order; putting an existing key replaces its value.
     */
    private HashMap<String, String> params = new LinkedHashMap<>();
    private ListRefreshCallback callback;

    /**
     * pageSize is the page size sent with each request.
     */
    public ListRefreshHelper(MyBaseAdapter<T> adapter, int pageSize, String url, Class<T> tClass) {
        this.pageSize = pageSize;
        this.adapter = adapter;
        this.url = url;
        itemClass = tClass;
    }

    private void requestPage() {
        ApiRequest<String> apiRequest = new StringApiRequest(adapter.mContext, url);
        for (String key : params.keySet()) {
            apiRequest.put(key, params.get(key));
        }
        apiRequest.put("pageIndex", pageIndex);
        apiRequest.put("pageSize", pageSize);
        apiRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String result) {
                // On success, onDataLoaded or onError comes first and onComplete comes after it.
                if (e == null) {
                    List<T> list = parseList(result);
                    handleData(list);
                } else {
                    notifyError();
                }
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    private List<T> parseList(String result) {
        String list = JsonParseUtils.getList(result);
        // A response without a list field yields null, which handleData reports as an error.
        if (list == null) {
            //没有找到list字段
            Logger.error(TAG, "json result : list = null");
            return null;
        }
        return JSON.parseArray(list, itemClass);
    }

    private void handleData(List<T> list) {
        // On error the adapter and pageIndex are left unchanged, so a later loadMore asks for the
        // same page again.
        if (list == null) {
            notifyError();
            return;
        }
        // Example with pageSize 20: refresh sends page 1 and gets 20 items, pageIndex becomes 2
        // and the data is replaced; loadMore then sends page 2 and gets 5 items, pageIndex becomes
        // 3, the items are appended and onDataLoaded(false, 5) is called.
        int loadSize = list.size();
        // Any page with items advances the index, so the next loadMore requests the page after
        // it and no page is appended twice. An empty page keeps the index.
        if (loadSize > 0){
            pageIndex += 1;
        }
        if (refreshing) {
            adapter.updateData(list);
        } else {
            adapter.addData(list);
        }
        if(callback != null) {
            callback.onDataLoaded(refreshing, loadSize);
        }
    }

    private void notifyError() {
        //错误提示
        if (callback != null) {
            callback.onError();
        }
    }

    /**
     * 加载更多的需要
     */
    public void loadMore() {
        this.refreshing = false;
        requestPage();
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        // The index is reset before the request so that the first page is fetched again.
        pageIndex = 1;
        this.refreshing = true;
        requestPage();
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void setListener(ListRefreshCallback listener) {
        this.callback = listener;
    }


    public interface ListRefreshCallback {

        /**
         * 刷新和加载更多后出现问题
         */
        void onError();

        /**
         * 刷新的回调
         *
         * @param refresh 是否为下拉刷新
         * @param size    返回的结果的个数
         */
        void onDataLoaded(boolean refresh, int size);

        /**
         * 每次加载完成都会执行
         */
        void onComplete();
    }

}
