/*
 * Declares the notice module's contract as a BizService with three void methods that take no
 * callback; startCreateNotice alone takes an Activity and an int type.
 */
package com.quavalix.anxindoctor.router.module.notice.service;

import android.app.Activity;

import com.quavalix.anxindoctor.router.module.BizService;
import com.quavalix.anxindoctor.vo.SendNotice;

public interface NoticeService extends BizService {
    void startCreateNotice(Activity activity, int type);

    void startMain();

    void startNoticeDetail(SendNotice sendNotice);
}
