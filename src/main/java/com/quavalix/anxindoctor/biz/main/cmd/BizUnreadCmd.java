/*
 * Fetches unread marks with isShowToast cleared, stores them and completes with them. The list
 * string is read once, parsed as BizUnread entities for the local table and parsed again as
 * BizUnreadModel for the caller. If the entity parse yields null, nothing is stored and
 * parseJsonException runs.
 */
package com.quavalix.anxindoctor.biz.main.cmd;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.BizUnread;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService;
import com.quavalix.anxindoctor.vo.BizUnreadModel;

import java.util.List;

/**
 * 各业务的未读红点（bizId 和 type），存进本地未读表
 */
public class BizUnreadCmd extends ApiRequest<List<BizUnreadModel>> {

    public BizUnreadCmd(Context context) {
        super(context, ApiUrls.doctorBizUnread);
        isShowToast = false;
    }

    /**
     * Adapts the caller's ErrorCallback: onError receives both error and data, on success too,
     * when the error is null.
     */
    public void exe(final ErrorCallback<List<BizUnreadModel>> callback) {
        exe(new ResultHandler<List<BizUnreadModel>>() {
            @Override
            public void onComplete(Throwable err, List<BizUnreadModel> data) {
                callback.onError(err, data);
            }
        });
    }

    @Override
    protected void onStringSuccess(String response) {
        String data = JsonParseUtils.getList(response);
        List<BizUnread> unreads = JsonParseUtils.parseList(data, new TypeToken<List<BizUnread>>() {
        }.getType());
        if (unreads == null) {
            parseJsonException();
            return;
        }
        // Saved before cb is called, so the caller can read the stored rows from inside its
        // callback.
        BizUnreadDaoService<BizUnread> dao = RouterManager.getInstance().getByPath("/unread/bizUnread");
        dao.saveList(unreads);
        cb.onComplete(null, JsonParseUtils.<BizUnreadModel>parseList(data, new TypeToken<List<BizUnreadModel>>() {
        }.getType()));
    }
}
