/*
 * Implements NoticeService by forwarding each request to RouterManager as a route path: the notice
 * creation page opened for a result, the notice main page, and the detail page for one SendNotice.
 * init does nothing.
 */
package com.quavalix.anxindoctor.biz.notice.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.notice.service.NoticeService;
import com.quavalix.anxindoctor.vo.SendNotice;

/**
 * 消息服务的实现类
 */
@Route(path = "/notice/service")
public class NoticeServiceImpl implements NoticeService {

    @Override
    public void startCreateNotice(Activity from, int requestCode) {
        // The outcome of the creation page comes back to from's onActivityResult under
        // requestCode.
        RouterManager.getInstance().navigateForResult("/notice/view/create", null, from, requestCode);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void toPageByPath(String path, Bundle bundle) {
        RouterManager.getInstance().navigate(path, bundle);
    }

    @Override
    public void startMain() {
        toPageByPath("/notice/view/main", null);
    }

    @Override
    public void startNoticeDetail(SendNotice sendNotice) {
        // The Intent only serves to pack sendNotice under the key "obj" into a Bundle, which
        // becomes the detail page's arguments.
        Intent intent = new Intent();
        intent.putExtra("obj", sendNotice);
        toPageByPath("/notice/view/detail", intent.getExtras());
    }
}
