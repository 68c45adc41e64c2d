package com.quavalix.anxindoctor.biz.consult.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.biz.consult.cmd.AddOtherSickCmd;
import com.quavalix.anxindoctor.biz.consult.cmd.ChatListCmd;
import com.quavalix.anxindoctor.biz.consult.cmd.DeleteInvalidFlupCmd;
import com.quavalix.anxindoctor.biz.consult.cmd.DoctorSickCmd;
import com.quavalix.anxindoctor.biz.consult.cmd.MedicalDetailRecordCmd;
import com.quavalix.anxindoctor.biz.consult.cmd.MedicalRecordCmd;
import com.quavalix.anxindoctor.biz.consult.cmd.ModifyInquiryStatusCmd;
import com.quavalix.anxindoctor.biz.consult.cmd.MoreChatCmd;
import com.quavalix.anxindoctor.biz.consult.cmd.SendMsgCmd;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.callback.StatusCallback;
import com.quavalix.anxindoctor.callback.ValueCallback;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.event.ChatListUpdatedEvent;
import com.quavalix.anxindoctor.event.UnreadChatsEvent;
import com.quavalix.anxindoctor.event.UnreadChangedEvent;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.util.Constants;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.db.entity.DocSuggest;
import com.quavalix.anxindoctor.db.entity.SickInfo;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultCmdService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultDaoService;
import com.quavalix.anxindoctor.router.module.unread.service.UnreadModule;
import com.quavalix.anxindoctor.vo.IllnessCaseDetail;
import com.quavalix.anxindoctor.vo.MedicalCase;
import com.quavalix.anxindoctor.vo.MedicalRecord;
import com.quavalix.anxindoctor.vo.TipConfig;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/consult/service/cmd")
public class ConsultCmdServiceImpl implements ConsultCmdService {

    private Context mContext;
    @Autowired(name = "/consult/dao/chat")
    ConsultDaoService consultDaoService;
    @Autowired
    UnreadModule unreadModule;

    public ConsultCmdServiceImpl() {
        RouterManager.getInstance().inject(this);
    }

    @Override
    public void addOtherSickCmd(String name, String idCard, ErrorCallback<SickInfo> callback) {
        AddOtherSickCmd cmd = new AddOtherSickCmd(mContext, name, idCard);
        cmd.exe(new Request2.ResultHandler<SickInfo>() {
            @Override
            public void onComplete(Throwable error, SickInfo data) {
                callback.onError(error, data);
            }
        });
    }

    @Override
    public void addReplyCount(String chatId, int replyCount, ErrorCallback<String> callback) {
        if (TextUtils.isEmpty(chatId)) {
            callback.onError(Constants.PARAM_ERROR, null);
            return;
        }
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.chatAddLimitChatAdditionalCount);
        request.put("chatId", chatId);
        request.put("remainLimitCount", replyCount);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String data) {
                callback.onError(error, data);
            }
        });
    }

    @Override
    public void deleteInvalidFlup(String ftId) {
        DeleteInvalidFlupCmd cmd = new DeleteInvalidFlupCmd(mContext, ftId);
        cmd.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String data) {
            }
        });
    }

    @Override
    public void getChatList(long mt, int count, ErrorCallback<List<Chat>> callback) {
        ChatListCmd cmd = new ChatListCmd(mContext, mt, count);
        cmd.setIsReturnAll(true);
        cmd.setShowToast(true);
        cmd.exe(new Request2.ResultHandler<List<Chat>>() {
            @Override
            public void onComplete(Throwable error, List<Chat> data) {
                callback.onError(error, data);
            }
        });
    }

    @Override
    public void getChatSuggest(String suggestId, ErrorCallback<DocSuggest> callback) {
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.chatAdviceDetail);
        request.put("suggestId", suggestId);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String data) {
                if (error == null) {
                    DocSuggest object = JsonParseUtils.parseObject(data, DocSuggest.class);
                    callback.onError(error, object);
                } else {
                    callback.onError(error, null);
                }
            }
        });
    }

    @Override
    public void getChatTipConfig(ErrorCallback<TipConfig> callback) {
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.doctorMarketAnXinEMallConf);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String data) {
                if (error == null) {
                    TipConfig tipConfig = JsonParseUtils.parseObject(data, TipConfig.class);
                    callback.onError(error, tipConfig);
                } else {
                    callback.onError(error, null);
                }
            }
        });
    }

    @Override
    public void getIllnessCaseDetail(String illnessCaseId, ErrorCallback<IllnessCaseDetail> callback) {
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.recordState);
        request.put("illnessCaseId", illnessCaseId);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String data) {
                if (error == null) {
                    IllnessCaseDetail detail = JsonParseUtils.parseObject(data, IllnessCaseDetail.class);
                    callback.onError(error, detail);
                } else {
                    callback.onError(error, null);
                }
            }
        });
    }

    @Override
    public void getMedicalCaseDetail(String bizId, String illnessCaseId, ValueCallback<MedicalCase> callback) {
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.recordPreFilledInfo);
        request.put("bizId", bizId);
        request.put("illnessCaseId", illnessCaseId);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String data) {
                if (error == null) {
                    MedicalCase medicalCase = JsonParseUtils.parseObject(data, MedicalCase.class);
                    callback.onValue(medicalCase);
                } else {
                    callback.onValue(null);
                }
            }
        });
    }

    @Override
    public void getMedicalDetail(String chatId, ErrorCallback<MedicalRecord> callback) {
        MedicalDetailRecordCmd cmd = new MedicalDetailRecordCmd(mContext, chatId);
        cmd.exe(new Request2.ResultHandler<MedicalRecord>() {
            @Override
            public void onComplete(Throwable error, MedicalRecord data) {
                callback.onError(error, data);
            }
        });
    }

    @Override
    public void getMedicalRecord(String illnessCaseId, ErrorCallback<MedicalRecord> callback) {
        MedicalRecordCmd cmd = new MedicalRecordCmd(mContext, illnessCaseId);
        cmd.exe(new Request2.ResultHandler<MedicalRecord>() {
            @Override
            public void onComplete(Throwable error, MedicalRecord data) {
                if (error == null) {
                    callback.onError(error, data);
                } else {
                    callback.onError(error, null);
                }
            }
        });
    }

    @Override
    public void getMoreChat(long mt, String chatId, ErrorCallback<List<Chat>> callback) {
        MoreChatCmd cmd = new MoreChatCmd(mContext, mt, chatId);
        cmd.exe(new Request2.ResultHandler<List<Chat>>() {
            @Override
            public void onComplete(Throwable error, List<Chat> data) {
                callback.onError(error, data);
            }
        });
    }

    @Override
    public void getOtherSick(ErrorCallback<List<SickInfo>> callback) {
        DoctorSickCmd cmd = new DoctorSickCmd(mContext);
        cmd.exe(new Request2.ResultHandler<List<SickInfo>>() {
            @Override
            public void onComplete(Throwable error, List<SickInfo> data) {
                callback.onError(error, data);
            }
        });
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void modifyInquiryStatus(String inquiryId, String status, ErrorCallback<String> callback) {
        ModifyInquiryStatusCmd cmd = new ModifyInquiryStatusCmd(mContext, inquiryId, status);
        cmd.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String data) {
                callback.onError(error, data);
            }
        });
    }

    @Override
    public void sendIllnessCaseToUser(String illnessCaseId, ErrorCallback<String> callback) {
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.recordSendToUser);
        request.put("illnessCaseId", illnessCaseId);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String data) {
                if (error == null) {
                    callback.onError(error, data);
                } else {
                    callback.onError(error, null);
                }
            }
        });
    }

    @Override
    public void sendMsg(String chatId, String message, int pos, int temp_send, ErrorCallback<List<Long>> callback) {
        SendMsgCmd cmd = new SendMsgCmd(mContext, chatId, message, pos, temp_send);
        cmd.exe(new Request2.ResultHandler<List<Long>>() {
            @Override
            public void showToast(boolean show) {
                super.showToast(show);
                // Pass the response status on to callbacks that handle it
                if (callback instanceof StatusCallback) {
                    ((StatusCallback) callback).onStatus(code, data);
                }
            }

            @Override
            public void onComplete(Throwable error, List<Long> data) {
                callback.onError(error, data);
            }
        });
    }

    @Override
    public void updateChatList(final ErrorCallback<List<Chat>> callback) {
        long maxMt = consultDaoService.findMaxMt();
        ChatListCmd cmd = new ChatListCmd(mContext, maxMt, 1);
        cmd.exe(new Request2.ResultHandler<List<Chat>>() {
            @Override
            public void onComplete(Throwable error, List<Chat> data) {
                if (error == null) {
                    EventBus eventBus = EventBus.getDefault();
                    int unReadCount = consultDaoService.getUnReadCount();
                    eventBus.post(new UnreadChangedEvent(0));
                    unreadModule.getUnreadService().setChatUnread(unReadCount);
                    if (unReadCount > 0) {
                        eventBus.post(new UnreadChatsEvent(true));
                    }
                    if (data.size() > 0) {
                        eventBus.post(new ChatListUpdatedEvent(data, unReadCount));
                    }
                }
                if (callback != null) {
                    callback.onError(error, data);
                }
            }
        });
    }
}
