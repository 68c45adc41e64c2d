/*
 * Declares the entry points of the online treatment feature as a BizService: opening its chat,
 * list, guide, main and suggestion screens, and requesting the unread count.
 */
package com.quavalix.anxindoctor.router.module.treat.service;

import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.router.module.BizService;

public interface TreatService extends BizService {
    void getTreatUnread();

    void startLastTreatChat(String patientId, BaseActivity activity);

    void startSuggestDetail(String id, int type, String treatId);

    void startTreatChat(String treatId);

    void startTreatList();

    void toTreatGuide();

    void toTreatGuideChat();

    void toTreatMain();
}
