/*
 * Routes the user to the page a tapped push message points at. A lazily created singleton fetches
 * service handles from RouterManager once, at construction, and remembers the last looked-up
 * message and its key. startPage reads the "push_key" extra and reloads the PushModel from the DAO
 * only when the key changes or nothing is cached. It then branches on type: "startapp" dispatches
 * on appId to a start helper, "openurl" opens the url parameter in an in-app page, and "browser"
 * opens it in an external browser. Most helpers act only when the calling activity's TAG equals
 * HomeActivity's simple name, so the same message does nothing from other screens.
 */
package com.quavalix.anxindoctor.biz.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.consult.InquiryRecordActivity;
import com.quavalix.anxindoctor.biz.main.HomeActivity;
import com.quavalix.anxindoctor.biz.speed.ChatSpeedListActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.PushModel;
import com.quavalix.anxindoctor.db.entity.Recipe;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.router.module.appoint.service.AppointService;
import com.quavalix.anxindoctor.router.module.ask.service.AskService;
import com.quavalix.anxindoctor.router.module.call.service.CallService;
import com.quavalix.anxindoctor.router.module.income.service.IncomeModule;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.message.service.MessageService;
import com.quavalix.anxindoctor.router.module.push.service.PushDaoService;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.router.module.revisit.RevisitService;
import com.quavalix.anxindoctor.router.module.speed.SpeedService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import com.quavalix.anxindoctor.router.module.video.VideoService;

public class PushStartManage {
    private static final String TAG = "PushStartManage";

    /**
     * Message cached for thisMsgKey. The helpers read their parameters from it, so they rely on
     * startPage having loaded it first.
     */
    private PushModel pushModel;

    private MessageService messageService;
    private TreatService treatService;
    private SpeedService speedService;

    private RevisitService revisitService;
    private PushDaoService pushDaoHelper;
    private VideoService videoService;

    /**
     * Created on first getInstance call; clear drops it so the next call builds a new one and
     * fetches the services again.
     */
    private static PushStartManage instance;
    /**
     * Starts as "" so the first comparison needs no null check; a null pushModel also forces the
     * first load.
     */
    private String thisMsgKey = "";

    private PushStartManage() {
        init();
    }

    public static void clear() {
        instance = null;
    }

    public static PushStartManage getInstance() {
        if (instance == null) {
            instance = new PushStartManage();
        }
        return instance;
    }

    /**
     * Handles are fetched once per instance; a different service only takes effect after clear and
     * a new getInstance.
     */
    private void init() {
        messageService = RouterManager.getInstance().getService(MessageService.class);
        treatService = RouterManager.getInstance().getService(TreatService.class);
        speedService = RouterManager.getInstance().getService(SpeedService.class);
        revisitService = RouterManager.getInstance().getService(RevisitService.class);
        pushDaoHelper = (PushDaoService) RouterManager.getInstance().getByPath("/push/dao/push");
        videoService = RouterManager.getInstance().getService(VideoService.class);
    }

    /**
     * Opens the appointment list through the "/appoint/service" route, only from HomeActivity.
     */
    private void startAppoint(BaseActivity activity, Intent intent) {
        if (TextUtils.equals(activity.TAG, HomeActivity.class.getSimpleName())) {
            AppointService appointService = (AppointService) RouterManager.getInstance().getByPath("/appoint/service");
            appointService.startMain();
        }
    }

    private void startAsk(BaseActivity activity, Intent intent) {
        if (TextUtils.equals(activity.TAG, HomeActivity.class.getSimpleName())) {
            AskService appointService = (AskService) RouterManager.getInstance().getByPath("/ask/service");
            appointService.startMain();
        }
    }

    private void startCall(BaseActivity activity, Intent intent) {
        if (TextUtils.equals(activity.TAG, HomeActivity.class.getSimpleName())) {
            CallService callService = RouterManager.getInstance().getService(CallService.class);
            callService.startMain();
        }
    }

    /**
     * A missing callId becomes "", and startDetail is still called with it.
     */
    private void startCallDetail(BaseActivity activity, Intent intent) {
        if (TextUtils.equals(activity.TAG, HomeActivity.class.getSimpleName())) {
            Bundle bundle = pushModel.getParamsBundle();
            String callId = bundle.getString("callId", "");
            CallService callService = RouterManager.getInstance().getService(CallService.class);
            callService.startDetail(callId);
        }
    }

    /**
     * Opens the feedback detail only when the params carry a non-empty feedId; otherwise nothing
     * happens.
     */
    private void startFeedDetail(BaseActivity activity, Intent intent) {
        if (TextUtils.equals(activity.TAG, HomeActivity.class.getSimpleName())) {
            Bundle params = pushModel.getParamsBundle();
            MeModule meModule = RouterManager.getInstance().getService(MeModule.class);
            String feedId = params.getString("feedId");
            if (!TextUtils.isEmpty(feedId)) {
                meModule.getMeService().startFeedbackDetail(feedId);
            }
        }
    }

    /**
     * The income list is opened first, and the detail second only when incomeId is present, so
     * without an id the user lands on the list.
     */
    private void startIncomeDetail(BaseActivity activity, Intent intent) {
        if (TextUtils.equals(activity.TAG, HomeActivity.class.getSimpleName())) {
            Bundle params = pushModel.getParamsBundle();
            IncomeModule incomeModule = RouterManager.getInstance().getService(IncomeModule.class);
            incomeModule.getIncomeService().toPageByPath("/income/view/incomeList", null);
            String incomeId = params.getString("incomeId");
            if (!TextUtils.isEmpty(incomeId)) {
                incomeModule.getIncomeService().startIncomeDetail(incomeId);
            }
        }
    }

    /**
     * Reuses the incoming intent by retargeting it at InquiryRecordActivity, so its extras such as
     * push_key travel along.
     */
    private void startInquiryRecord(BaseActivity activity, Intent intent) {
        if (TextUtils.equals(activity.TAG, HomeActivity.class.getSimpleName())) {
            intent.setClass(activity, InquiryRecordActivity.class);
            activity.startActivityWithAnimation(intent);
        }
    }

    /**
     * Hands the whole params bundle to the message service rather than picking single keys.
     */
    private void startNoticeDetail(BaseActivity activity, Intent intent) {
        if (TextUtils.equals(activity.TAG, HomeActivity.class.getSimpleName())) {
            Bundle params = pushModel.getParamsBundle();
            messageService.pushToDetail(params);
        }
    }

    private void startNoticeList(BaseActivity activity, Intent intent) {
        if (TextUtils.equals(activity.TAG, HomeActivity.class.getSimpleName())) {
            messageService.startMain();
        }
    }

    private void startDrugList(BaseActivity activity, Intent intent) {

    }

    /**
     * Opens the prescription as Recipe.TYPE_RX only when prescriptionId is present.
     */
    private void startRecipeDetail(BaseActivity activity, Intent intent, String tag) {
        if (TextUtils.equals(activity.TAG, HomeActivity.class.getSimpleName())) {
            Bundle bundle = pushModel.getParamsBundle();
            String prescriptionId = bundle.getString("prescriptionId");
            if (!TextUtils.isEmpty(prescriptionId)) {
                RecipeModule recipeModule = RouterManager.getInstance().getService(RecipeModule.class);
                recipeModule.getRecipeService().startRecipeDetail(prescriptionId, Recipe.TYPE_RX);
            }
        }

    }

    /**
     * Acts in two steps. From HomeActivity it opens the speed list and passes the current message
     * key as push_key. From ChatSpeedListActivity it opens the chat for speedChatId. A second
     * startPage call there with the same key reuses the cached pushModel.
     */
    private void startSpeedDetail(BaseActivity activity, Intent intent, String tag) {
        if (TextUtils.equals(activity.TAG, HomeActivity.class.getSimpleName())) {
            Bundle bundle = new Bundle();
            bundle.putString("push_key", thisMsgKey);
            speedService.startMain(bundle);
        } else if (TextUtils.equals(activity.TAG, ChatSpeedListActivity.class.getSimpleName())) {
            Bundle bundle = pushModel.getParamsBundle();
            String speedChatId = bundle.getString("speedChatId");
            if (!TextUtils.isEmpty(speedChatId)) {
                speedService.startChat(speedChatId);
            }

        }
    }

    /**
     * Both treat helpers open their page only from HomeActivity and ignore the message parameters.
     */
    private void startTreat(BaseActivity activity, Intent intent) {
        if (TextUtils.equals(activity.TAG, HomeActivity.class.getSimpleName())) {
            treatService.startTreatList();
        }
    }

    private void startTreatGuide(BaseActivity activity, Intent intent) {
        if (TextUtils.equals(activity.TAG, HomeActivity.class.getSimpleName())) {
            treatService.toTreatGuide();
        }
    }

    /**
     * Opens the revisit main page first, then the chat only when visitId is present.
     */
    private void startVisitDetail(BaseActivity activity, Intent intent, String tag) {
        if (TextUtils.equals(activity.TAG, HomeActivity.class.getSimpleName())) {
            revisitService.startMain();
            Bundle bundle = pushModel.getParamsBundle();
            String visitId = bundle.getString("visitId");
            if (!TextUtils.isEmpty(visitId)) {
                revisitService.startChat(visitId);
            }
        }
    }

    /**
     * Opens the video main page first, then the detail only when videoId is present.
     */
    private void startVideoDetail(BaseActivity activity, Intent intent, String tag) {
        if (TextUtils.equals(activity.TAG, HomeActivity.class.getSimpleName())) {
            videoService.startMain();
            Bundle bundle = pushModel.getParamsBundle();
            String videoId = bundle.getString("videoId");
            if (!TextUtils.isEmpty(videoId)) {
                videoService.startDetail(videoId);
            }
        }
    }

    /**
     * Entry point for a push tap, called with the current activity and the intent that carries the
     * message key.
     */
    public void startPage(BaseActivity activity, Intent intent) {
        // A missing extra gives null; equals then fails, so the lookup is repeated with a null
        // key.
        String msgKey = intent.getStringExtra("push_key");
        Logger.warn(TAG, "msgKey:" + msgKey);

        // Keys "A", "A", "B" load, reuse, then reload. If a lookup returns null, pushModel stays
        // null and the next call queries again even with the same key.
        if (pushModel == null || !thisMsgKey.equals(msgKey)) {
            thisMsgKey = msgKey;
            pushModel = pushDaoHelper.findByMsgId(msgKey);
        }
        Logger.warn(TAG, "pushModel:" + pushModel);
        if (pushModel != null) {
            // Only the "openurl" and "browser" branches read this bundle; the start helpers fetch
            // their own.
            Bundle bundle = pushModel.getParamsBundle();

            if ("startapp".equals(pushModel.getType())) {
                // 问诊记录
                if (TextUtils.equals("1001", pushModel.getAppId())) {
                    startInquiryRecord(activity, intent);
                    // 我的提问
                } else if (TextUtils.equals("1103", pushModel.getAppId())) {
                    startAsk(activity, intent);
                    // 电话问诊列表
                } else if (TextUtils.equals("1104", pushModel.getAppId())) {
                    startCall(activity, intent);
                } else if (TextUtils.equals("1110", pushModel.getAppId())) {
                    // 电话问诊详情
                    startCallDetail(activity, intent);
                    // 我的约患者列表
                } else if (TextUtils.equals("1102", pushModel.getAppId())) {
                    startAppoint(activity, intent);
                    // 推送到安心供方列表
                } else if (TextUtils.equals("1101", pushModel.getAppId())) {
                    startTreat(activity, intent);
                } else if (TextUtils.equals("1108", pushModel.getAppId())) {
                    startTreatGuide(activity, intent);
                    // 推送到发现页消息列表
                } else if (TextUtils.equals("1105", pushModel.getAppId())) {
                    startNoticeList(activity, intent);
                    // 推送到发现页消息详情
                } else if (TextUtils.equals("1111", pushModel.getAppId())) {
                    startNoticeDetail(activity, intent);
                    // 推送安心供方聊天页面
                } else if (TextUtils.equals("1109", pushModel.getAppId())) {
                    // Unlike the other appId branches, this one calls the service directly without
                    // checking which activity is calling.
                    treatService.toTreatGuideChat();
                    // 推送到历史收益详情
                } else if (TextUtils.equals("1112", pushModel.getAppId())) {
                    startIncomeDetail(activity, intent);
                    // 1113 不跳转
                } else if (!TextUtils.equals("1113", pushModel.getAppId())) {
                    // Any appId not matched in this chain, including an empty one, leads to no
                    // navigation.
                    if (TextUtils.equals("1114", pushModel.getAppId())) {
                        // 推送意见反馈
                        startFeedDetail(activity, intent);
                    } else if ("1115".equals(pushModel.getAppId())
                            || "1116".equals(pushModel.getAppId())) {
                        //快速问诊
                        startSpeedDetail(activity, intent, pushModel.getAppId());
                    } else if ("1117".equals(pushModel.getAppId())) {
                        //复诊
                        startVisitDetail(activity, intent, pushModel.getAppId());
                    } else if ("1118".equals(pushModel.getAppId())) {
                        //视频详情
                        startVideoDetail(activity, intent, pushModel.getAppId());
                    } else if ("1119".equals(pushModel.getAppId())) {
                        //处方详情
                        startRecipeDetail(activity, intent, pushModel.getAppId());
                    }
                }
                // 打开站内指定url
            } else if ("openurl".equals(pushModel.getType())) {
                // A missing "url" parameter passes null on to AppUtils.
                AppUtils.openWebPage(activity, bundle.getString("url"));
                // 打开站外指定url
            } else if ("browser".equals(pushModel.getType())) {
                AppUtils.openInBrowser(activity, bundle.getString("url"));
            }
        }
    }
}
