package com.quavalix.anxindoctor.biz.treat.cmd;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.TreatUnread;
import com.quavalix.anxindoctor.event.UnreadChangedEvent;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.router.module.treat.service.TreatUnreadDaoService;
import com.quavalix.anxindoctor.vo.TreatChatUnread;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 在线看病的未读消息，存进本地未读表后刷新角标
 */
public class GetTreatUnread extends ApiRequest<List<TreatChatUnread>> {

    public GetTreatUnread(Context context) {
        super(context, ApiUrls.treatUnreadMsg);
        isShowToast = false;
    }

    @Override
    protected void onStringSuccess(String response) {
        List<TreatChatUnread> list = JsonParseUtils.parseList(JsonParseUtils.getList(response), new TypeToken<List<TreatChatUnread>>() {
        }.getType());
        if (list == null) {
            parseJsonException();
            return;
        }
        TreatUnreadDaoService<TreatUnread> dao = RouterManager.getInstance().getByPath("/treat/dao/treatUnread");
        for (TreatChatUnread chat : list) {
            if (chat.getLog() != null) {
                for (TreatUnread unread : chat.getLog()) {
                    unread.setTreatId(chat.getTreatId());
                    dao.save(unread);
                }
            }
        }
        EventBus.getDefault().post(new UnreadChangedEvent(0));
        cb.onComplete(null, list);
    }
}
