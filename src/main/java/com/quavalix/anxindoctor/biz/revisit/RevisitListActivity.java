/*
 * Reuses the quick-consult list screen for online revisits by overriding its four hooks: the list
 * URL, the title, the status labels and the chat opener. Paging, refresh and row rendering are
 * inherited from ChatSpeedListActivity unchanged.
 */
package com.quavalix.anxindoctor.biz.revisit;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.biz.speed.ChatSpeedListActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.router.module.revisit.RevisitService;

/**
 * 在线复诊的复诊单列表：与快速问诊列表相同，取 visit 列表，点击进入复诊会话（visitId 即会话 id）
 */
@Route(path = "/Revisit/view/chatList")
public class RevisitListActivity extends ChatSpeedListActivity {
    @Override
    protected String listUrl() {
        return ApiUrls.videoDockVisitVideo;
    }

    @Override
    protected String title() {
        return "在线复诊";
    }

    @Override
    protected String[] statusTexts() {
        // Index 0 is unused. Status 1 to 3 picks one of the three labels, and any other status
        // shows no label.
        return new String[]{"", "待处理", "进行中", "已结束"};
    }

    @Override
    protected void openChat(String id) {
        // The row's speedChatId is passed on as the visit id.
        RouterManager.getInstance().getService(RevisitService.class).startChat(id);
    }
}
