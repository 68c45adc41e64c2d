/*
 * Binds the chat log entries of a quick consultation into RecyclerView rows: it picks a layout for
 * each entry type and fills text, image, voice, prescription, advice and illness-description
 * cards. Each bind first hides every optional view, then layers send status, content, goods tips,
 * time/top/bottom banners and the avatar in a fixed order. User actions are not handled here; they
 * are posted as Message codes to the Handler passed to setmHandler. Flags that span the whole list
 * (newest patient reply, guide-call entry) are recomputed whenever data is replaced or appended.
 * setSpeedChat must come before binding, because several checks read the chat.
 */
package com.quavalix.anxindoctor.biz.speed.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.consult.adapter.ThreeImageAdapter;
import com.quavalix.anxindoctor.biz.treat.adapter.IllnessImageAdapter;
import com.quavalix.anxindoctor.biz.treat.util.ChatPlayHelper;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.BroadcastActions;
import com.quavalix.anxindoctor.db.entity.BizUnread;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.db.entity.Recipe;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.dialog.ShowImageDialog;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.popup.CopyPopupMenu;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.vo.Article;
import com.quavalix.anxindoctor.vo.IllnessDes;
import com.quavalix.anxindoctor.vo.ImageLog;
import com.quavalix.anxindoctor.vo.LogBean;
import com.quavalix.anxindoctor.vo.LogDrug;
import com.quavalix.anxindoctor.vo.SpeedChat;
import com.quavalix.anxindoctor.vo.TipBin;
import com.quavalix.anxindoctor.vo.VoiceLog;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.io.File;
import java.util.List;

public class SpeedLogAdapter extends SuperBaseAdapter<LogBean> {


    @Autowired
    MeModule meModule;
    @Autowired
    CommonCmdService commonCmdService;
    @Autowired(name = "/common/dao/bizTime")
    BizTimeDaoService<BizUpdateTime> bizUpdateTimeService;
    @Autowired(name = "/unread/bizUnread")
    BizUnreadDaoService bizUnreadHelper;

    /**
     * True when an unread record of type "800001" already exists for the current chat. It is set
     * in setSpeedChat and keeps the call guide visible even after the stored count reaches
     * callGuideCount.
     */
    private boolean isShowCallGuide;
    /**
     * Cap read from the biz-time store. The guide shows while the stored count of "800001" records
     * is below it, or while isShowCallGuide is set.
     */
    private long callGuideCount;
    /**
     * Ordinal of the doctor message that gets the guide flag in checkShowCallGuide. For example, 3
     * marks the third "doc" entry in list order, and 0 matches none.
     */
    private long callReplyCount;
    /**
     * Snapshot taken once in the constructor; records saved later in checkGuideCall do not update
     * it.
     */
    private long callGuideCountCurrent;

    public SpeedLogAdapter(Context context) {
        super(context);
        // Must run first, because every following line reads an injected field.
        RouterManager.getInstance().inject(this);
        playHelper = new ChatPlayHelper();
        // The doctor icon is read once per adapter instance and reused for every doctor row.
        docIcon = meModule.getMeDaoService().findDoctor().getIcon();
        callGuideCount = bizUpdateTimeService.findTimeById("CALL_GUIDE_COUNT");
        callReplyCount = bizUpdateTimeService.findTimeById("CALL_REPLY_COUNT");
        callReplyText = bizUpdateTimeService.findNoteById("CALL_GUIDE_TEXT");
        // Number of stored "800001" unread records, compared against callGuideCount in
        // checkGuideCall.
        callGuideCountCurrent = bizUnreadHelper.findUnreadCountByType("800001");
    }

    /**
     * Longest side, in dp, of an image bubble; also passed as the spacing width to the illness
     * image grid.
     */
    private static final int PHOTO_MAX_BOUND = 120;
    /**
     * Five minutes in milliseconds. A gap larger than this between the ct values of neighbouring
     * entries reveals the time label.
     */
    private static final long SHOW_TIME = 5 * 60 * 1000;
    /**
     * Multiplying both sides by 1.0 only forces float division; comparing the ratio against it
     * means "wider than tall".
     */
    private static final float PHOTO_SCALE = 1.0f;

    /**
     * Once true, the last row shows the closing banner, and the reply-count and call-guide prompts
     * are suppressed.
     */
    private boolean isEnd = false;
    private ChatPlayHelper playHelper;
    private Handler mHandler;
    private String docIcon;
    private String userIcon;
    private SpeedChat speedChat;
    /**
     * Template whose "{goodsTitle}" placeholder is replaced by each tip's goods title; while it is
     * empty, no tip is shown.
     */
    private String goodsTitleFormat;
    /**
     * Set from outside; the call guide is offered only when this is true.
     */
    private boolean hasCallPhone;

    @Override
    protected int getItemViewLayoutId(int viewType, LogBean logBean) {
        // Types 4/12, 5, 6/7/9, 10 and 11 get dedicated layouts. Any other type falls back to the
        // doctor or user text layout, chosen by the from field.
        switch (logBean.getType()) {
            case 4:
            case 12:
                return R.layout.item_message_doctor_recipe;
            case 5:
                return R.layout.item_message_illness_revisit;
            case 6:
            case 7:
            case 9:
                return R.layout.item_message_doctor_medical;
            case 10:
                // A type 10 entry without images is rewritten in place into a type 1 text entry
                // carrying the description. setViewStatus and setViewData then treat it as text,
                // and the change stays on the stored item.
                IllnessDes des = logBean.getIllnessDes();
                if (des.getImages().size() > 0) {
                    return R.layout.item_message_illness_first;
                } else {
                    logBean.setType(1);
                    logBean.setContent(des.getContent());
                    return R.layout.item_message_user_text;
                }
            case 11:
                return R.layout.item_message_doctor_hint;
        }
        if (TextUtils.equals(logBean.getFrom(), "doc")) { //医生消息
            return R.layout.item_message_doctor_text;
        }
        return R.layout.item_message_user_text;
    }

    @Override
    protected void convert(BaseViewHolder holder, LogBean item, int position) {
        // setViewStatus must come first. It hides every optional view that later steps may reveal,
        // so a recycled holder does not keep views from the entry it showed before.
        setViewStatus(holder, item);
        checkMessage(holder, item, position);
        setViewData(holder, item, position);
        checkGuideTips(holder, item, position);
        setTopAndBottom(holder, item, position);
        setIcon(holder, item);
    }

    private void setIcon(BaseViewHolder holder, LogBean item) {
        // Only patient avatars are clickable, posting code 10. The doctor branch clears any
        // listener left on a recycled view.
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        if (ivIcon != null) {
            if (TextUtils.equals("user", item.getFrom())) {
                ivIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHandler.sendEmptyMessage(10);
                    }
                });
                ImageUtils.loadDefaultRounded4(mContext, userIcon, ivIcon);
            } else {
                ImageUtils.loadDefaultRounded4(mContext, docIcon, ivIcon);
                ivIcon.setOnClickListener(null);
            }
        }
    }

    private void checkMessage(BaseViewHolder holder, final LogBean item, final int position) {
        // Only doctor rows show send status. Status 4 shows the failure icon, 2 shows progress and
        // 3 hides it. Status 1 is promoted to 2 on the item itself and shown as in progress. Any
        // other value keeps the hidden state set by setViewStatus.
        View ivFailure = holder.getView(R.id.iv_failure);
        if (TextUtils.equals(item.getFrom(), "doc")) { //医生消息才有失败的状态
            if (ivFailure != null) {
                // The click reads the position back from the view tag instead of capturing it, so
                // it matches whatever row the view was bound to last.
                ivFailure.setTag(position);
                ivFailure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            int position = (int) v.getTag();
                            sendAgainDialog(holder, position);
                        }
                    }
                });
                switch (item.getStatus()) {
                    case 4:
                        holder.setVisible(R.id.iv_failure, true);
                        holder.setVisible(R.id.ll_status, true);
                        holder.setVisible(R.id.iv_progress, false);
                        break;
                    case 2:
                        holder.setVisible(R.id.iv_progress, true);
                        holder.setVisible(R.id.ll_status, true);
                        break;
                    case 3:
                        holder.setVisible(R.id.iv_progress, false);
                        break;
                    case 1:
                        item.setStatus(2);
                        holder.setVisible(R.id.iv_progress, true);
                        holder.setVisible(R.id.ll_status, true);
                        break;
                }
            }
        }
    }

    private void visibleTop(BaseViewHolder holder, LogBean item) {
        // Only row 0 gets the top banner, and its time label is always shown.
        holder.setVisible(R.id.ll_top_first, true);
        holder.setText(R.id.tv_top_hint, "快速咨询");
        holder.setVisible(R.id.tv_time, true);
    }

    private void visibleBottom(BaseViewHolder holder, LogBean item) {
        // Shown on the last row when the chat has ended.
        holder.setVisible(R.id.ll_bottom, true);
        holder.setVisible(R.id.ll_bottom_base, true);
        holder.setText(R.id.tv_bottom_hint, "咨询已结束，感谢您的耐心解答");
    }

    private void setTopAndBottom(BaseViewHolder holder, LogBean item, int position) {
        // The time label starts hidden and appears only when more than SHOW_TIME has passed since
        // the previous entry. For example, ct 1000000 after 600000 is a 400000 ms gap, above
        // 300000, so it shows.
        String showLabel = DateUtils.formatDateTimeLabelOrEmpty(item.getCt());
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        tvTime.setText(showLabel);
        tvTime.setVisibility(View.GONE);
        if (position == 0) {
            visibleTop(holder, item);
        } else {
            LogBean last = mData.get(position - 1);
            if ((item.getCt() - last.getCt()) > SHOW_TIME) {
                tvTime.setVisibility(View.VISIBLE);
            }
            // Rows after the first are split by sender: patient rows may get the remaining-reply
            // prompt, and the others may get the call guide.
            if (TextUtils.equals(item.getFrom(), "user")) {
                checkLastPatientReply(holder, item);
            } else {
                checkGuideCall(holder, item);
            }
        }
        // getDataCount marks the last data row, which gets the closing banner only while isEnd is
        // set.
        if (position == getDataCount() - 1) {
            if (isEnd) {
                visibleBottom(holder, item);
            }
        }
    }

    private void checkGuideTips(BaseViewHolder holder, LogBean item, int position) {
        // A tip is shown only when a format is set, the layout has tv_tips, and the tip carries
        // both a link and a title.
        View tvTips = holder.getView(R.id.tv_tips);
        final TipBin tip = item.getTipBin();
        if (!TextUtils.isEmpty(goodsTitleFormat) && tvTips != null && !TextUtils.isEmpty(tip.getGoodsLink()) && !TextUtils.isEmpty(tip.getGoodsTitle())) {
            String showTitle = goodsTitleFormat.replace("{goodsTitle}", tip.getGoodsTitle());
            holder.setText(R.id.tv_tips, showTitle);
            holder.setVisible(R.id.ll_bottom_base, true);
            holder.setVisible(R.id.tv_tips, true);
            tvTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Buying is allowed only while the chat status is 2. The link is opened first,
                    // then code 7 is posted with the link.
                    boolean canBuy = (speedChat.getStatus() == 2);
                    AppUtils.openChat(mContext, tip.getGoodsLink(), canBuy, 2);
                    Message message = mHandler.obtainMessage(7, tip.getGoodsLink());
                    mHandler.sendMessage(message);
                }
            });
        }
    }

    private void checkGuideCall(BaseViewHolder holder, LogBean item) {
        // Shown only on the entry flagged by checkShowCallGuide, while calling is available, the
        // chat is open, and either the stored count is below the cap or this chat already has a
        // guide record.
        if (hasCallPhone && item.isGuideCall() && !isEnd && (callGuideCountCurrent < callGuideCount || isShowCallGuide)) {
            holder.setVisible(R.id.ll_reply, true);
            holder.setVisible(R.id.ll_bottom_base, true);
            if (!TextUtils.isEmpty(callReplyText)) {
                // When the text contains LINK_TAG, the matches are highlighted in the link colour.
                if (callReplyText.indexOf(BroadcastActions.LINK_TAG) != -1) {
                    holder.setText(R.id.tv_reply_count, StringUtils.highlightMatches(mContext.getResources().getColor(R.color.link_color_1), callReplyText, BroadcastActions.LINK_TAG));
                } else {
                    holder.setText(R.id.tv_reply_count, callReplyText);
                }
            }
            // Showing the guide saves an "800001" record for this chat. setSpeedChat later finds
            // this record and sets isShowCallGuide.
            BizUnread unread = new BizUnread(speedChat.getSpeedChatId(), "800001");
            bizUnreadHelper.save(unread);
            holder.setOnClickListener(R.id.tv_reply_count, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHandler.sendEmptyMessage(6);
                }
            });
        } else {
            // Clears a listener left from an earlier binding of a recycled row.
            holder.getView(R.id.tv_reply_count).setOnClickListener(null);
        }
    }

    private void checkLastPatientReply(BaseViewHolder holder, LogBean item) {
        // Only the newest patient entry of an open chat can show the prompt, and only for a
        // remaining count from 1 to 9. For example, 3 shows it, while 0 or 10 hide it.
        if (isEnd) {
            return;
        }
        boolean isLastPatientReply = item.isLastPatientReply;
        if (!isLastPatientReply) {
            return;
        }
        if (speedChat.getRemainLimitCount() < 10 && speedChat.getRemainLimitCount() > 0) {
            holder.setVisible(R.id.ll_reply, true);
            holder.setVisible(R.id.ll_bottom_base, true);
            holder.setText(R.id.tv_reply_count, mContext.getString(R.string.reply_count, speedChat.getRemainLimitCount()));
        }
    }

    private void setViewStatus(BaseViewHolder holder, LogBean item) {
        // Holders are recycled, so every optional piece is reset to hidden here. Send-status icons
        // are touched only when the layout has iv_progress.
        holder.setVisible(R.id.ll_bottom, false);
        holder.setVisible(R.id.tv_tips, false);
        holder.setVisible(R.id.ll_reply, false);
        holder.setVisible(R.id.ll_bottom_base, false);
        holder.setVisible(R.id.tv_top_text, false);
        holder.setVisible(R.id.ll_top_first, false);
        if (holder.getView(R.id.iv_progress) != null) {
            holder.setVisible(R.id.iv_unread, false);
            holder.setVisible(R.id.iv_progress, false);
            holder.setVisible(R.id.iv_failure, false);
        }
        View ivChatImage = holder.getView(R.id.iv_chatImage);
        View llVoice = holder.getView(R.id.ll_voice);
        View tvText = holder.getView(R.id.tv_text);
        // The text/image/voice trio is reset only when all three views exist. Types 4 to 11 are
        // cards that show none of the three, and unknown types show the text.
        if (ivChatImage != null && llVoice != null && tvText != null) {
            ivChatImage.setVisibility(View.GONE);
            llVoice.setVisibility(View.GONE);
            tvText.setVisibility(View.GONE);
            switch (item.getType()) {
                case 1:
                    tvText.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // Placeholder shown until showImageFromMessage or a failed download replaces
                    // it.
                    holder.setImageResource(R.id.iv_chatImage, R.drawable.image_load);
                    ivChatImage.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    llVoice.setVisibility(View.VISIBLE);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    break;
                default:
                    tvText.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void setViewData(BaseViewHolder holder, LogBean item, int position) {
        // Dispatches by type to a content binder. Type 8 binds nothing, and types not listed show
        // getLogDes.
        switch (item.getType()) {
            case 1:
                holder.getView(R.id.tv_text).setTag(position);
                holder.setText(R.id.tv_text, item.getContent());
                // The touch handler returns false, so the view still gets its long-click copy menu
                // besides the double-tap check.
                holder.setOnTouchListener(R.id.tv_text, (v, event) -> handleTextTouch(item, v, event));
                holder.setOnLongClickListener(R.id.tv_text, v -> onTextLongClick(item, v));
                break;
            case 2:
                setImageData(holder, item, position);
                break;
            case 3:
                setVoiceData(holder, item, position);
                break;
            case 4:
            case 12:
                setRecipe(holder, item, position);
                break;
            case 5:
                setIllnessData(holder, item, position);
                break;
            case 6:
            case 7:
            case 9:
                setMedical(holder, item, position);
                break;
            case 8:
                break;
            case 10:
                setIllnessFirst(holder, item, position);
                break;
            default:
                holder.setText(R.id.tv_text, item.getLogDes()); // 系统等的文字
                break;
        }
    }

    private boolean onTextLongClick(LogBean item, View v) {
        CopyPopupMenu copyPopupMenu = new CopyPopupMenu(mContext);
        copyPopupMenu.show(v, item.getContent());
        // Returning true consumes the long click once the copy menu is shown.
        return true;
    }

    private boolean handleTextTouch(LogBean item, View v, MotionEvent event) {
        // Each ACTION_UP is passed on; doubleOnTouchHandler decides whether it counts as a double
        // tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            doubleOnTouchHandler(item);//双击履行事件
        }
        return false;
    }

    /**********************************   消息类型的处理逻辑   **********************************/
    private void setImageData(BaseViewHolder holder, LogBean item, final int position) {
        // The tag stores the position so async results can be dropped once the view has been
        // rebound. A local file at path is shown directly; otherwise the thumbnail is fetched.
        ImageView ivChatImage = (ImageView) holder.getView(R.id.iv_chatImage);
        final ImageLog imageLog = item.getImageLog();
        ivChatImage.setTag(position);
        final String thumbPath = item.getPath();
        if (!TextUtils.isEmpty(thumbPath)) {//如果本地存在，则直接显示
            File file = new File(thumbPath);
            if (file.exists()) { // 发送的是本地图片
                showImageFromMessage(thumbPath, ivChatImage, position);
            } else {
                downloadImage(imageLog, position, ivChatImage);
            }
        } else {
            downloadImage(imageLog, position, ivChatImage);
        }
    }

    private void downloadImage(ImageLog imageLog, int position, ImageView chatImageView) {
        // The result arrives in a callback, and applyImageResult checks the tag before changing
        // the view.
        commonCmdService.fetchFilePrivate(imageLog.getThumbIcon(), 4, imageLog.getSaveName(), true, (error, result) -> {
            applyImageResult(chatImageView, position, error, result);
        });
    }



    private void applyImageResult(ImageView chatImageView, int position, Throwable error, String result) {
        // On success, showImageFromMessage does its own tag check. On error, the failure drawable
        // is set only if the view still belongs to this position.
        if (error == null) {
            showImageFromMessage(result, chatImageView, position);
        } else if (Integer.valueOf(position).equals(chatImageView.getTag())) {
            chatImageView.setImageResource(R.drawable.image_failure);
        }
    }

    /**********************************   图片处理逻辑   **********************************/
    //显示图片
    private void showImageFromMessage(String imgPath, ImageView imageView, int position) {
        // Paths that StringUtils.isBlankOrNullText rejects are ignored.
        if (StringUtils.isBlankOrNullText(imgPath)) {
            return;
        }
        // Drops a result meant for a position the view no longer shows.
        if ((Integer) imageView.getTag() != position) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

        BitmapFactory.Options options = new BitmapFactory.Options();
        //只解析图片的宽高属性
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);

        int maxSize = DensityUtils.dpToPx(mContext, PHOTO_MAX_BOUND);

        int desiredWidth = maxSize;
        int desiredHeight = maxSize;

        // Fits the image inside a maxSize square while keeping its aspect ratio. For example,
        // 800x400 gives a ratio of 2.0, so the width stays maxSize and the height becomes
        // maxSize/2. 400x800 gives 0.5, so the width is halved instead. A square image keeps
        // maxSize both ways.
        float imgScale = options.outWidth * PHOTO_SCALE / (options.outHeight * PHOTO_SCALE);
        if (imgScale > PHOTO_SCALE) {
            desiredHeight = (int) (desiredWidth / imgScale);
        } else {
            desiredWidth = (int) (desiredHeight * imgScale);
        }

        layoutParams.width = desiredWidth;
        layoutParams.height = desiredHeight;
        imageView.setLayoutParams(layoutParams);

        LogBean logBean = getItem(position);


        // A bitmap already held on the entry is used before anything is loaded from the path.
        Bitmap bitmap = logBean.getBitmap();
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            ImageUtils.loadPathWithFailure(mContext, imgPath, imageView);
        }
        // The preview click checks the tag against this position again before posting.
        imageView.setOnClickListener(v -> {
            openImagePreview(position, v);
        });
    }

    private void openImagePreview(int position, View v) {
        // Posts code 5 with the entry only if the tapped view still shows this position.
        if ((int) v.getTag() == position) {
            LogBean item = getItem(position);
            Message message = mHandler.obtainMessage();
            message.what = 5;
            message.obj = item;
            mHandler.sendMessage(message);
        }
    }
    /**********************************   语音处理逻辑   **********************************/

    private void setVoiceData(BaseViewHolder holder, LogBean item, int position) {
        // The position and sender are stored as tags on the play icon, and the position tag is
        // later used to ignore late downloads. playHelper gets the icon for this position before
        // the click is bound.
        VoiceLog voiceLog = item.getVoiceLog();
        View llVoice = holder.getView(R.id.ll_voice);
        ImageView ivPlay = (ImageView) holder.getView(R.id.iv_voice_play);
        TextView tvLen = (TextView) holder.getView(R.id.tv_voice_len);
        ivPlay.setTag(position);
        ivPlay.setTag(R.id.chat_from, item.getFrom());
        if (TextUtils.equals(item.getFrom(), "user")) {
            ivPlay.setImageResource(R.drawable.chat_from_voice_animation);
        } else {
            ivPlay.setImageResource(R.drawable.chat_to_voice_animation);
        }
        playHelper.updateStatus(position, ivPlay);
        String path = item.getPath();
        if (!TextUtils.isEmpty(path)) {
            File file = new File(item.getPath());
            // This length text is overwritten by showVoiceFromMessage whenever the chosen path is
            // not empty.
            tvLen.setText(item.getLen() + "\"");
            // A local file plays straight from disk with the entry's own length. Otherwise the
            // remote url and the server duration are used, and the file is fetched first.
            if (file.exists()) {
                showVoiceFromMessage(voiceLog, item.getPath(), item.getLen(), tvLen, ivPlay, llVoice, position, true);// 需要有本地标记
            } else {
                showVoiceFromMessage(voiceLog, voiceLog.getUrl(), voiceLog.getDuration(), tvLen, ivPlay, llVoice, position, false);
            }
        } else {
            showVoiceFromMessage(voiceLog, voiceLog.getUrl(), voiceLog.getDuration(), tvLen, ivPlay, llVoice, position, false);
        }
    }

    private void showVoiceFromMessage(final VoiceLog voiceLog, final String voicePath, final int duration, final TextView tvLen, final ImageView ivPlay,
                                      final View llVoice, final int position, final boolean isSend) {
        // A duration of 0 or less is displayed and sized as 1 second.
        if (TextUtils.isEmpty(voicePath)) {
            return;
        }
        if (duration > 0) {
            setVoiceDurationWidth(llVoice, duration);
            tvLen.setText(duration + "\"");
        } else {
            setVoiceDurationWidth(llVoice, 1);
            tvLen.setText(1 + "\"");
        }
        // Local files get their click listener at once. Remote ones have it cleared and get one
        // only after the fetch succeeds, so tapping during the download does nothing.
        if (isSend) {
            llVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playHelper.playOrStopVoiceFromPath(voicePath, ivPlay, position);
                }
            });
        } else {
            llVoice.setOnClickListener(null);
            commonCmdService.fetchFilePrivate(voicePath, 4, voiceLog.getSaveName(), (error, result) -> {
                bindVoiceClick(llVoice, ivPlay, position, error, result);
            });
        }
    }

    private void bindVoiceClick(View llVoice, ImageView ivPlay, int position, Throwable error, String result) {
        // Binds playback only on a successful fetch whose view is still tagged with this position.
        if (error == null && Integer.valueOf(position).equals(ivPlay.getTag())) {
            llVoice.setOnClickListener(v -> playVoice(result, ivPlay, position, v));
        }
    }

    private void playVoice(String result, ImageView ivPlay, int position, View v) {
        playHelper.playOrStopVoiceFromPath(result, ivPlay, position);
    }

    /**
     * In dp; subtracted from the screen width to get the widest span that duration can add.
     */
    private static final int MAX_WIDTH = 212;  // 最大宽度
    private static final int MIN_WIDTH = 40;  // 最小宽度
    /**
     * Duration value that maps to the full added span.
     */
    private static final int MAX_DUR = 60;  // 音频最长时间

    private void setVoiceDurationWidth(View view, int duration) {
        // Width is MIN_WIDTH dp plus (screen width minus MAX_WIDTH dp) scaled by duration/60. For
        // example, on a 1080 px screen at density 3, the minimum is 120 px and the span is 1080 -
        // 636 = 444 px. A 30 s clip adds 222 px, giving 342 px.
        int voiceWidth = 0;
        int screenDM = mContext.getResources().getDisplayMetrics().widthPixels;
        int minMaxWidth = DensityUtils.dpToPx(mContext, MIN_WIDTH);
        int maxWidth = screenDM - DensityUtils.dpToPx(mContext, MAX_WIDTH);
        voiceWidth = (int) (maxWidth * (((double) duration / MAX_DUR)));
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = minMaxWidth + voiceWidth;
        view.setLayoutParams(layoutParams);
    }


    /************************************  诊疗建议  *****************************************/


    private void setMedical(BaseViewHolder holder, final LogBean item, int position) {
        // Types 7, 4 and 9 have their own titles; any other type gets the advice title.
        String title = item.getType() == 7 ? "转诊建议" : item.getType() == 4 ? "电子处方" : item.getType() == 9 ? "患教文章" : "医嘱建议";
        String note = "";
        // For type 4 without a note, the drug list is joined with "、". The recipe's save name and
        // url are also copied into the entry's content and path, and the code 4 message then
        // carries the whole entry.
        if (item.getType() == 4) {
            if (!TextUtils.isEmpty(item.getNote())) {
                note = item.getNote();
            } else {
                Object obj = item.getExtObject();
                if (obj != null) {
                    Recipe recipe = (Recipe) obj;
                    if (recipe.getDrugList() != null) {
                        note = TextUtils.join("、", recipe.getDrugList());
                    }
                    item.setContent(recipe.getSaveName());
                    item.setPath(recipe.getUrl());
                }
            }
            holder.setOnClickListener(R.id.ll_medical, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = mHandler.obtainMessage(4, item);
                    mHandler.sendMessage(message);
                }
            });
        } else {
            if (!TextUtils.isEmpty(item.getNote())) {
                note = item.getNote();
            } else if (item.getType() == 9) {
                Object obj = item.getExtObject();
                if (obj instanceof Article) {
                    Article article = (Article) obj;
                    note = article.getArticleTitle();
                    item.setContent(article.getArticleId());
                }
            } else {
                // The remaining types fall back to the doctor's suggestion text.
                note = item.getDocSuggest().getSuggestDes();
            }
            holder.setOnClickListener(R.id.ll_medical, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = mHandler.obtainMessage(3, item);
                    mHandler.sendMessage(message);
                }
            });
        }
        // Rendered as "title：note".
        holder.setText(R.id.tv_medical, String.format("%s：%s", title, note));
    }

    /*********************************   电子处方单   ************************************/

    private void setRecipe(BaseViewHolder holder, final LogBean item, int position) {
        // Binds only when the entry carries a Recipe object. Type 4 gets one title and type 12 the
        // other.
        final Object object = item.getExtObject();
        if (object != null) {
            String tvRxTitle = item.getType() == 4 ? "处方笺" : "用药建议";
            final Recipe recipe = (Recipe) object;
            // Only the first drug is shown; the "more" indicator appears when the list holds two
            // or more.
            if (recipe.getDrugList().size() > 0) {
                Drug drug = recipe.getDrugList().get(0);
                holder.setText(R.id.tv_drug_name, drug.getName());
                holder.setText(R.id.tv_drug_use, String.format("用法用量：%s", drug.getUsage()));
                if (recipe.getDrugList().size() == 1) {
                    holder.setVisible(R.id.tv_drug_more, false);
                } else {
                    holder.setVisible(R.id.tv_drug_more, true);
                }
            }
            holder.setText(R.id.tv_rx_title, tvRxTitle);
            holder.setText(R.id.tv_tv_rx_sub_title, String.format("%s(24小时有效)：", tvRxTitle));
            holder.setText(R.id.tv_illness, recipe.getDiagnose());
            holder.setOnClickListener(R.id.ll_to_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts code 4 with the prescription id. arg1 says whether it is a
                    // prescription (type 4) or a suggestion.
                    Message message = mHandler.obtainMessage(4);
                    message.obj = recipe.getPrescriptionId();
                    message.arg1 = item.getType() == 4 ? Recipe.TYPE_RX : Recipe.TYPE_SUGGEST;
                    mHandler.sendMessage(message);
                }
            });
        }
    }

    /********************************   病情描述   ***************************************/
    private void setIllnessFirst(BaseViewHolder holder, final LogBean item, int position) {
        // A new ThreeImageAdapter is built on each bind and placed in a 3-column grid with paging
        // and nested scrolling off. Tapping an image opens all of its images, starting at the
        // tapped index.
        final IllnessDes des = item.getIllnessDes();
        SuperRecyclerView recyclerView = (SuperRecyclerView) holder.getView(R.id.rv_image);
        TextView tvText = (TextView) holder.getView(R.id.tv_text);
        tvText.setOnTouchListener((v, event) -> handleIllnessTouch(item, des, v, event));
        tvText.setText(des.getContent());
        if (des.getImages().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            ThreeImageAdapter adapter = new ThreeImageAdapter(mContext);
            recyclerView.setLoadMoreEnabled(false);
            recyclerView.setRefreshEnabled(false);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((v, data, imagePosition) -> showThreeImages(adapter, v, data, imagePosition));
            adapter.updateData(des.getImages());
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void showThreeImages(ThreeImageAdapter adapter, View v, Object data, int position) {
        ShowImageDialog dialog = new ShowImageDialog(mContext, adapter.getImages());
        dialog.setSelectIndex(position);
        dialog.show();
    }

    private boolean handleIllnessTouch(LogBean item, IllnessDes des, View v, MotionEvent event) {
        // Uses ACTION_DOWN, unlike the plain text path. The description is copied into content
        // first, because doubleOnTouchHandler zooms the item's content.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            item.setContent(des.getContent());
            doubleOnTouchHandler(item);
        }
        return false;
    }

    private void doubleOnTouchHandler(LogBean item) {
        // Zoomed text opens only when AppUtils.isRecentlyChecked(500L) returns true; the common
        // service is looked up by path on each such tap.
        if (AppUtils.isRecentlyChecked(500L)) {
            CommonService commonService = (CommonService) RouterManager.getInstance().getByPath("/common/service");
            commonService.startZoomText(item.getContent());
        }
    }

    private void setIllnessData(BaseViewHolder holder, final LogBean item, int position) {
        // Each drug adds "name ×count，", or a quantity-as-needed note when the count is 0 or less,
        // and the final separator is then dropped. For example, A (2) and B (0) give "A ×2，B
        // （数量酌情）".
        View llExpand = holder.getView(R.id.ll_expand);
        llExpand.setVisibility(View.GONE);
        SuperRecyclerView recyclerView = (SuperRecyclerView) holder.getView(R.id.recycleView_image);
        TextView tvPatientInfo = (TextView) holder.getView(R.id.tv_patient_info);
        llExpand.setTag(position);
        IllnessDes des = item.getIllnessDes();
        StringBuilder sb = new StringBuilder();
        for (LogDrug logDrug : des.getDrugList()) {
            sb.append(logDrug.getName());
            sb.append(' ');
            if (logDrug.getCount() > 0) {
                sb.append(String.format("×%d", logDrug.getCount()));
            } else {
                sb.append("（数量酌情）");
            }
            sb.append("，");
        }
        String drugs = sb.toString();
        // Empty only when the drug list is empty, which hides the drug section.
        if (TextUtils.isEmpty(drugs)) {
            holder.setVisible(R.id.ll_drugs, false);
        } else {
            holder.setText(R.id.tv_drugs, drugs.substring(0, drugs.length() - 1));
            holder.setVisible(R.id.ll_drugs, true);
        }
        holder.setText(R.id.tv_des1, String.format("%s", des.getAllergy()));
        holder.setText(R.id.tv_des2, String.format("%s", des.getFamilyIllness()));
        holder.setText(R.id.tv_des3, String.format("%s", des.getOperation()));
        holder.setText(R.id.tv_des4, String.format("%s", des.getIllTimes()));
        long age = DateUtils.getAgeInYears(des.getAgeTimestamp());
        // The pregnancy line shows only for sex 1 with an age from 20 to 40 inclusive. In the
        // patient line, sex 0 gets the first label and any other value the second.
        if (age >= 20 && age <= 40 && des.getSex() == 1) {
            holder.setVisible(R.id.ll_des5, true);
            if (des.getIsPregnant() == 1) { // 怀孕
                holder.setText(R.id.tv_des5, String.format("怀孕%s", des.getPregnantDes()));
            } else {
                holder.setText(R.id.tv_des5, "未怀孕");
            }
        } else {
            holder.setVisible(R.id.ll_des5, false);
        }
        holder.setText(R.id.tv_des6, String.format("%s", des.getCurrentDrug()));
        holder.setText(R.id.tv_self_des, des.getIllnessDes());
        tvPatientInfo.setText(mContext.getString(R.string.patient_info_name_sex_age, des.getPatientName(), des.getSex() == 0 ? "男" : "女", DateUtils.formatAge(des.getAgeTimestamp())));
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setRefreshEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // A fresh 4-column image grid is built on each bind, and the images section is visible
        // only when the adapter ends up holding data.
        IllnessImageAdapter illnessImageAdapter = new IllnessImageAdapter(mContext);
        illnessImageAdapter.setSpaceWidth(PHOTO_MAX_BOUND);
        illnessImageAdapter.updateData(des.getImageLogs());
        recyclerView.setAdapter(illnessImageAdapter);
        // The image list is captured once here, and every click's preview dialog receives it.
        List list = illnessImageAdapter.getImages();
        holder.setVisible(R.id.ll_images, illnessImageAdapter.getDataCount() > 0);
        illnessImageAdapter.setOnItemClickListener((v, data, imagePosition) -> showImageList(list, v, data, imagePosition));
    }

    private void showImageList(List list, View v, Object data, int imagePosition) {
        ShowImageDialog dialog = new ShowImageDialog(mContext, list);
        dialog.setSelectIndex(imagePosition);
        dialog.show();
    }

    // 展开或收起病情描述
    private void expandLayout(boolean isExpand, BaseViewHolder holder, IllnessImageAdapter adapter, IllnessDes des) {
        // Expanded shows the extra section, raises both line limits to 100 and calls setAllList.
        // Collapsed limits both texts to one ellipsized line, appends an ellipsis to the allergy
        // text and calls setListSingle.
        View llMore = holder.getView(R.id.llayout_more);
        TextView tvSelfDes = (TextView) holder.getView(R.id.tv_self_des);
        TextView tvDes1 = (TextView) holder.getView(R.id.tv_des1);
        TextView tvExpandText = (TextView) holder.getView(R.id.tv_expand_text);
        ImageView ivArrow = (ImageView) holder.getView(R.id.iv_arrow);
        llMore.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        if (isExpand) {
            tvExpandText.setText("收起");
            ivArrow.setBackgroundResource(R.drawable.up_arrow_orange2);
            tvSelfDes.setMaxLines(100);
            tvDes1.setMaxLines(100);
            tvDes1.setText(String.format("过敏史: %s", des.getAllergy()));
            adapter.setAllList();
        } else {
            tvExpandText.setText("展开");
            ivArrow.setBackgroundResource(R.drawable.down_arrow_orange2);
            tvSelfDes.setMaxLines(1);
            tvDes1.setMaxLines(1);
            tvDes1.setEllipsize(TextUtils.TruncateAt.END);
            tvDes1.setText(String.format("过敏史: %s…", des.getAllergy()));
            tvSelfDes.setEllipsize(TextUtils.TruncateAt.END);
            adapter.setListSingle();
        }
    }

    public void setHasCallPhone(boolean hasCallPhone) {
        // No refresh happens here; the value takes effect on the next bind.
        this.hasCallPhone = hasCallPhone;
    }

    public void addEnd(LogBean item) {
        // Null is ignored. Appending recomputes both list-wide flags but does not notify the
        // adapter, so the new row appears only after the caller triggers a refresh.
        if (item == null) {
            return;
        }
        mData.add(item);
        setLastPatientReply();
        checkShowCallGuide();
    }

    @Override
    public void updateData(List<LogBean> data) {
        // Both list-wide flags are recomputed after the base class stores the new data.
        super.updateData(data);
        setLastPatientReply();
        checkShowCallGuide();
    }

    private void setLastPatientReply() {
        // Walks from the end so that only the newest "user" entry is flagged and every other entry
        // is cleared. For example, [user, doc, user, doc] flags index 2 only. A list with no user
        // entries ends up fully cleared.
        boolean setLast = false;
        for (int i = mData.size() - 1; i >= 0; i--) {
            LogBean temp = mData.get(i);
            if (setLast) {
                temp.isLastPatientReply = false;
                continue;
            }
            if (TextUtils.equals(temp.getFrom(), "user")) {
                temp.isLastPatientReply = true;
                setLast = true;
            } else {
                temp.isLastPatientReply = false;
            }
        }
    }

    /**
     * Guide text read in the constructor; it may contain LINK_TAG markers that are highlighted
     * when shown.
     */
    private String callReplyText;

    private void checkShowCallGuide() {
        // Counts "doc" entries from the start and flags the one whose count equals callReplyCount,
        // unless the chat has ended. For example, a value of 2 over [doc, user, doc, doc] flags
        // index 2. setEnd does not rerun this, but checkGuideCall checks isEnd itself.
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            LogBean item = mData.get(i);
            if ("doc".equals(item.getFrom())) {
                count++;
                if (count == callReplyCount && !isEnd) {
                    item.setGuideCall(true);
                } else {
                    item.setGuideCall(false);
                }
            } else {
                item.setGuideCall(false);
            }
        }
    }

    public List<LogBean> getLogs() {
        // Returns the adapter's own list, so any change the caller makes alters the rows directly.
        return mData;
    }

    public void setSpeedChat(SpeedChat speedChat) {
        // Must come before binding. isShowCallGuide becomes true when a record already exists for
        // this chat's biz id, such as one saved by checkGuideCall.
        this.speedChat = speedChat;
        BizUnread bizUnread = new BizUnread(speedChat.getSpeedChatId(), "800001");
        isShowCallGuide = bizUnreadHelper.find(bizUnread.getBizId()) != null;
    }

    public void setmHandler(Handler handler) {
        // Every click path posts to this handler, using codes 1, 3, 4, 5, 6, 7 and 10 as set in
        // this class.
        this.mHandler = handler;
    }

    public void stopPlay() {
        playHelper.stopPlayer();
    }

    public void setGoodsTitleFormat(String goodsTitleFormat) {
        // Rebinds every row so the goods tips pick up the new template.
        this.goodsTitleFormat = goodsTitleFormat;
        notifyDataSetChanged();
    }


    public void setEnd(boolean end) {
        // Rebinds every row so the closing banner and the suppressed prompts take effect.
        isEnd = end;
        notifyDataSetChanged();
    }

    public void setUserIcon(String userIcon) {
        // Empty values are ignored, so the previous icon is kept.
        if (!TextUtils.isEmpty(userIcon)) {
            this.userIcon = userIcon;
        }
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }


    /**
     * 显示操作提示
     *
     * @param position
     */
    public void sendAgainDialog(final BaseViewHolder holder, final int position) {
        // Positions past the end of the list are ignored. On BUTTON_NEGATIVE, the entry is moved
        // to the end of the list with status 1, which checkMessage shows as in progress on the
        // next bind. Code 1 is then posted with the old position as arg1.
        if (mData == null || mData.size() <= position) {
            return;
        }
        GlobalDialogUtils.createTwoBtnDialog(mContext, "提示", "是否重新发送", "取消", "重发", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    LogBean logBean = getItem(position);
                    mData.remove(logBean);
                    logBean.setStatus(1);
                    mData.add(logBean);
                    Message message = mHandler.obtainMessage(1, position, 0, logBean);
                    mHandler.sendMessage(message);
                    notifyDataSetChanged();
                }
            }
        });
    }

    private void copy(String content) {
        // Writes the text through the framework clipboard service, then shows a toast.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);
        ToastUtils.showToast("已复制");
    }

    // 文字、图片、语音消息
    private boolean isCommonMessage(BaseViewHolder holder, int type) {
        // True for text (1), image (2) and voice (3); the holder argument is not read.
        return 1 == type || 3 == type || 2 == type;
    }
}
