/*
 * Asks the server to delete a quick reply by id and, on success, calls the callback with null and
 * then removes the reply from the local store.
 */
package com.quavalix.anxindoctor.biz.bizsetting.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.FastReply;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;
import com.quavalix.anxindoctor.util.Logger;

public class DeleteReplyCmd extends ApiRequest<String> {
    @Autowired
    BizSettingModule bizSettingModule;
    private String _id;

    public DeleteReplyCmd(Context context, String _id) {
        super(context, ApiUrls.replyDelete);
        this._id = _id;
        put("_id", _id);
    }

    @Override
    protected void onStringSuccess(String data) {
        // The callback runs first, so the local removal in delete happens after the caller has
        // already seen success.
        cb.onComplete(null, null);
        delete();
    }

    /**
     * 如果host为空,则执行的是逻辑删除
     */
    public void delete() {
        // If no local record matches the id, nothing is done; a record whose doctor is non-empty
        // is removed outright.
        FastReply fastReply = bizSettingModule.getFastReplyDaoService().find(_id);
        if (fastReply != null) {
            String host = fastReply.getDoctor();
            Logger.info(TAG, "delete doctor=" + host + ", _id=" + _id);
            if (host != null && !TextUtils.isEmpty(host)) {
                bizSettingModule.getFastReplyDaoService().deleteData(_id);
            } else {
                bizSettingModule.getFastReplyDaoService().updateToDel(fastReply);
            }
        }
    }
}
