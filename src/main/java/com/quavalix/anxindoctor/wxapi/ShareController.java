/*
 * Sends share content to social platforms through the Umeng ShareAction API. On the instance path,
 * setShareInfo stores a ShareInfo; shareStoredInfo or shareWithInfo then checks that the target
 * client is installed, and shareByType builds a web card with thumbnail, a local image, or a plain
 * text message for SMS. The static shareWeb path maps a channel string to a platform and shares a
 * web card or a remote image, reporting failures to the caller's listener. Both paths use
 * isPlatformInstalled, which shows a toast when a client is missing.
 */
package com.quavalix.anxindoctor.wxapi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.event.SharePlatformMissingEvent;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.vo.ShareInfo;
import com.quavalix.anxindoctor.vo.ShareWeb;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 分享控制类
 */
public class ShareController {

    private static final String TAG = "ShareController";

    /**
     * Holds the application context, taken in the constructor, for building UMImage objects.
     */
    private Context context;

    /**
     * Only logs each callback. Used for shares started from shareByType and shareText.
     */
    public static class ShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Logger.warn(TAG, "UMShareListener onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Logger.warn(TAG, "UMShareListener onResult");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Logger.warn(TAG, "UMShareListener onError");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Logger.warn(TAG, "UMShareListener onCancel");
        }
    }

    /**
     * Set by setShareInfo and read only by shareStoredInfo, which does nothing while it is null.
     */
    private ShareInfo shareInfo = null;

    public ShareController(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * SMS is diverted before the type check. Otherwise type 1 builds a web card, type 2 builds a
     * local-file image, and any other type sends nothing.
     */
    private void shareByType(Activity activity, SHARE_MEDIA platform, ShareInfo shareInfo) {
        if (platform == SHARE_MEDIA.SMS) {
            shareText(activity, shareInfo);
            return;
        }
        int type = shareInfo.type;
        if (type == 1) {
            UMImage image = buildImage(shareInfo);
            String description = shareInfo.description;
            String title = shareInfo.title;
            // A missing ShareUrls or a platform without its own link gives an empty link, which is
            // still passed to UMWeb.
            String shareUrl = getShareUrl(platform, shareInfo.shareUrl);
            UMWeb web = new UMWeb(shareUrl);
            web.setThumb(image);  //缩略图
            web.setDescription(description);//描述
            web.setTitle(title);//标题
            new ShareAction(activity).setPlatform(platform)
                    .setCallback(new ShareListener())
                    .withMedia(web)
                    .share();
        } else if (type == 2) {
            // imagePath must name a local file; the same file serves as both the image and its
            // thumbnail.
            UMImage image = new UMImage(context, new File(shareInfo.imagePath));
            image.setThumb(new UMImage(context, new File(shareInfo.imagePath)));
            new ShareAction(activity).setPlatform(platform)
                    .setCallback(new ShareListener())
                    .withMedia(image)
                    .share();
        }
    }

    /**
     * Picks the thumbnail in this order: a non-empty imageUrl, then a nonzero imgResId, then the
     * bundled share_icon_anxin drawable. For example, an empty url with imgResId 0 falls back to
     * the drawable.
     */
    private UMImage buildImage(ShareInfo shareInfo) {
        UMImage image;
        if (!TextUtils.isEmpty(shareInfo.imageUrl)) {
            image = new UMImage(context, shareInfo.imageUrl);
        } else if (shareInfo.imgResId != 0) {
            image = new UMImage(context, shareInfo.imgResId);
        } else {
            image = new UMImage(context, R.drawable.share_icon_anxin);
        }
        return image;
    }

    /**
     * Returns the platform's own link from ShareUrls. A null ShareUrls, or any platform other than
     * WEIXIN, SINA, WEIXIN_CIRCLE, QQ and SMS, gives an empty string; a matching platform whose
     * field is null gives null.
     */
    private String getShareUrl(SHARE_MEDIA platform, ShareInfo.ShareUrls shareUrl) {
        String share = "";
        if (shareUrl == null) {
            return "";
        }
        if (platform == SHARE_MEDIA.WEIXIN) {
            share = shareUrl.wx;
        }
        if (platform == SHARE_MEDIA.SINA) {
            share = shareUrl.wb;
        }
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            share = shareUrl.wxCircle;
        }
        if (platform == SHARE_MEDIA.QQ) {
            share = shareUrl.qq;
        }
        if (platform == SHARE_MEDIA.SMS) {
            share = shareUrl.sms;
        }
        return share;
    }

    /**
     * 判断当前平台是否安装了相应的app，没有则提示安装
     *
     * @param activity 上下文
     * @param platform 平台
     * @return 返回是否安装
     */
    public static boolean isPlatformInstalled(Activity activity, SHARE_MEDIA platform) {
        String plafName;
        // SMS passes without a check, and unlisted platforms return false without a toast; only
        // Weixin, Weixin circle, Sina and QQ are actually checked.
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                plafName = "微信";
                break;
            case SINA:
                plafName = "微博";
                break;
            case QQ:
                plafName = "QQ";
                break;
            case SMS:
                return true;
            default:
                return false;
        }
        boolean installed = UMShareAPI.get(activity).isInstall(activity, platform);
        if (!installed) {
            // plafName fills the %s, for example QQ for SHARE_MEDIA.QQ.
            ToastUtils.showToastInContext(activity, String.format("请安装%s客户端后重试！", plafName));
        }
        return installed;
    }

    private void shareText(Activity activity, ShareInfo shareInfo) {
        String title = shareInfo.title;
        String description = shareInfo.description;
        SHARE_MEDIA platform = SHARE_MEDIA.SMS;
        String shareUrl = getShareUrl(platform, shareInfo.shareUrl);
        // No separator goes before the link: title A, description B and link u give "A,Bu".
        String format = title + "," + description + shareUrl;
        new ShareAction(activity).setPlatform(platform)
                .setCallback(new ShareListener())
                .withText(format)
                .share();


    }


    /**
     * A null ShareWeb or channel returns without any callback. Unknown channels and missing
     * clients call listener.onError, and in the unknown-channel case the platform passed is null.
     */
    public static void shareWeb(final Activity mActivity, ShareWeb shareWeb, ShareListener listener) {
        if (shareWeb == null || shareWeb.getChannel() == null) return;
        SHARE_MEDIA share_media = null;
        String channel = shareWeb.getChannel();
        // Only these four channel strings are accepted; any other value leaves share_media null.
        switch (channel) {
            case "sms":
                share_media = SHARE_MEDIA.SMS;
                break;
            case "qq":
                share_media = SHARE_MEDIA.QQ;
                break;
            case "wxfriend":// 微信好友
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case "wxfriends":// 微信朋友圈
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
        }
        if (share_media == null) {
            ToastUtils.showToast("不支持的分享渠道");
            if (listener != null)
                listener.onError(share_media, new Exception("不支持的分享渠道"));
            return;
        }
        if (!isPlatformInstalled(mActivity, share_media)) {
            if (listener != null)
                listener.onError(share_media, new Exception("应用未安装"));
            return;
        }
        // Type 2 shares the remote image at getImageUrl, and types 0 and 1 share a web card with
        // the bundled thumbnail. Any other type returns after the install check with no share and
        // no callback.
        if (shareWeb.getShareType() == 2) {
            new ShareAction(mActivity).setPlatform(share_media)
                    .withMedia(new UMImage(mActivity, shareWeb.getImageUrl()))
                    .setCallback(listener)
                    .share();

        } else if (shareWeb.getShareType() == 1 || shareWeb.getShareType() == 0) {
            UMWeb web = new UMWeb(shareWeb.getUrl());
            web.setTitle(shareWeb.getTitle());
            web.setThumb(new UMImage(mActivity, R.drawable.share_icon_anxin));
            web.setDescription(shareWeb.getContent());
            new ShareAction(mActivity)
                    .setPlatform(share_media)
                    .setCallback(listener)
                    .withMedia(web)
                    .share();
        }
    }


    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }


    public void shareStoredInfo(Activity activity, SHARE_MEDIA platform) {
        if (shareInfo == null) return;
        shareWithInfo(activity, platform, shareInfo);
    }


    /**
     * A null activity returns silently. A missing client posts SharePlatformMissingEvent after the
     * toast.
     */
    public void shareWithInfo(Activity activity, SHARE_MEDIA platform, ShareInfo shareInfo) {
        // Only the activity is null-checked. shareByType dereferences shareInfo on every path, so
        // it must be non-null.
        if (activity == null) return;
        if (!isPlatformInstalled(activity, platform)) {
            // Posted after isPlatformInstalled has shown its toast. SMS never reaches here,
            // because it always counts as installed.
            EventBus.getDefault().post(new SharePlatformMissingEvent());
            return;
        }
        shareByType(activity, platform, shareInfo);
    }

}
