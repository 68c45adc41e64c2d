/*
 * Binds a list of LogBean entries into a chat-style revisit log, where each entry's numeric type
 * selects a row layout and a fill routine. For every row, convert first resets all optional parts,
 * then shows the send state of doctor messages and the type-specific content, then the time line
 * and the bottom action bar. Taps are not handled here: they become Message objects with fixed
 * what codes, posted to a Handler that the owner must supply before rows are clicked. Images and
 * voice clips come from a local file when it exists; otherwise they are fetched through
 * commonCmdService, and a position tag on the view lets late callbacks skip rows that now show
 * another entry. updateData and addEnd recompute two per-item flags (last patient reply and guide
 * call), and setSpeedChat must precede binding of the last row because that row reads the chat
 * status.
 */
package com.quavalix.anxindoctor.biz.revisit.adapter;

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
import com.quavalix.anxindoctor.image.RoundedCornersTransform;
import com.quavalix.anxindoctor.popup.CopyPopupMenu;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.vo.AccountConfig;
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

import com.alibaba.android.arouter.facade.annotation.Autowired;

import java.io.File;
import java.util.List;

/**
 * @Description: 回访记录
 */
public class RevisitLogAdapter extends SuperBaseAdapter<LogBean> {
    /**
     * Used in the aspect ratio in showImageFromMessage, where it appears in both numerator and
     * denominator, so its value cancels out.
     */
    private static final float PHOTO_SCALE = 1.0F;
    /**
     * Longest image side in dp. It is converted to pixels for chat images and also passed as the
     * spacing value of the illness image grid.
     */
    private static final int PHOTO_MAX_BOUND = 120;
    private static final long SHOW_TIME = 5 * 60 * 1000;
    /**
     * Template whose "{goodsTitle}" placeholder is replaced with a goods title.
     */
    private String goodsTitleFormat;
    /**
     * When true, no doctor message is flagged as the guide-call message during the flag pass.
     */
    private boolean isEnd = false;
    private String docIcon;
    private String userIcon;
    /**
     * 引导打电话的最大展示次数
     */
    private long callGuideCount;
    /**
     * 指导打电话的回复次数
     */
    private long callReplyCount;
    /**
     * 电话指导文案
     */
    private String callReplyText;
    /**
     * One player helper is shared by all voice rows, so starting a clip in one row and refreshing
     * icons in others go through the same state.
     */
    private ChatPlayHelper playHelper;
    /**
     * Receives every click event of the adapter as a Message, so it must be set through
     * setmHandler before any row is clicked.
     */
    private Handler mHandler;
    private boolean hasCallPhone;
    /**
     * Number of stored unread records of type "800001", read once in the constructor.
     */
    private long callGuideCountCurrent;
    /**
     * 当前会话是否已展示过打电话引导
     */
    private boolean isShowCallGuide;
    /**
     * Current chat session. Several bind paths read it, so it must be set before rows are bound.
     */
    private SpeedChat speedChat;
    /**
     * The four fields below are package-visible and filled by the generated injector, not by this
     * class.
     */
    @Autowired
    CommonCmdService commonCmdService;
    @Autowired
    MeModule meModule;
    @Autowired(name = "/common/dao/bizTime")
    BizTimeDaoService<BizUpdateTime> bizUpdateTimeService;
    @Autowired(name = "/unread/bizUnread")
    BizUnreadDaoService bizUnreadHelper;

    /**
     * Stored only; rows already on screen are not refreshed by this setter.
     */
    public void setHasCallPhone(boolean hasCallPhone) {
        this.hasCallPhone = hasCallPhone;
    }

    /**
     * RouterManager injection must run before the next lines, which read meModule,
     * bizUpdateTimeService and bizUnreadHelper. Until then those fields are null. The doctor icon
     * and the call-guide settings are read once here, so later changes to them are not seen by
     * this adapter.
     */
    public RevisitLogAdapter(Context context) {
        super(context);
        RouterManager.getInstance().inject(this);
        playHelper = new ChatPlayHelper();
        docIcon = meModule.getMeDaoService().findDoctor().getIcon();
        callGuideCount = bizUpdateTimeService.findTimeById("CALL_GUIDE_COUNT");
        callReplyCount = bizUpdateTimeService.findTimeById("CALL_REPLY_COUNT");
        callReplyText = bizUpdateTimeService.findNoteById("CALL_GUIDE_TEXT");
        callGuideCountCurrent = bizUnreadHelper.findUnreadCountByType("800001");

    }

    /**
     * Triggers a full refresh, since the format is read while rows are bound.
     */
    public void setGoodsTitleFormat(String goodsTitleFormat) {
        this.goodsTitleFormat = goodsTitleFormat;
        notifyDataSetChanged();
    }

    /**
     * An empty or null value is ignored, so a previously set user icon stays in use.
     */
    public void setUserIcon(String userIcon) {
        if (!TextUtils.isEmpty(userIcon)) {
            this.userIcon = userIcon;
        }
    }

    /**
     * The order of steps matters. setViewStatus first hides every optional part a recycled view
     * may still show. The following steps only turn parts back on, and setTopAndBottom may reveal
     * the bottom bar after content has been filled.
     */
    @Override
    protected void convert(BaseViewHolder holder, LogBean item, final int position) {
        //初始化默认View
        setViewStatus(holder, item);
        // 判断消息是否发送成功
        checkMessage(holder, item, position);
        // 回调设置数据内容
        setViewData(holder, item, position);

        //设置上面
        setTopAndBottom(holder, item, position);
        setIcon(holder, item);
    }

    /**
     * Rows without an iv_icon view are skipped.
     */
    private void setIcon(BaseViewHolder holder, LogBean item) {
        ImageView iconView = (ImageView) holder.getView(R.id.iv_icon);
        if (iconView != null) {
            if (TextUtils.equals("user", item.getFrom())) {
                ImageUtils.loadDefaultRounded4(mContext, userIcon, iconView);
                com.bumptech.glide.Glide.with(mContext).load(userIcon).dontAnimate().transform(new RoundedCornersTransform(mContext, 4)).into(iconView);
                // A tap on the patient avatar posts an empty message with what 10.
                iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mHandler.sendEmptyMessage(10);
                    }
                });
            } else {
                // The listener is cleared because a recycled view may still carry the patient
                // avatar's listener from an earlier bind.
                iconView.setOnClickListener(null);
                ImageUtils.loadDefaultRounded4(mContext, this.docIcon, iconView);
            }
        }
    }

    /**
     * Resets a possibly recycled row to its hidden baseline, because bind steps only switch parts
     * on.
     */
    private void setViewStatus(BaseViewHolder holder, LogBean item) {
        // 隐藏重发/进度条
        holder.setVisible(R.id.ll_bottom, false);
        holder.setVisible(R.id.tv_tips, false);
        holder.setVisible(R.id.ll_reply, false);
        holder.setVisible(R.id.ll_bottom_base, false);
        holder.setVisible(R.id.tv_top_text, false);
        holder.setVisible(R.id.ll_top_first, false);
        holder.setVisible(R.id.ll_handle, false);
        // Status views exist only in layouts that contain iv_progress, so their presence is tested
        // before hiding them.
        if (holder.getView(R.id.iv_progress) != null) {
            holder.setVisible(R.id.iv_unread, false);
            holder.setVisible(R.id.iv_progress, false);
            holder.setVisible(R.id.iv_failure, false);
        }

        // Layouts with a tv_text view hold text, image and voice slots together. Only the slot for
        // this type is shown: type 1 shows text, 2 shows a placeholder image, 3 shows voice, 4
        // through 11 show none of them, and any other type falls back to text.
        if (isCommonMessage(holder)) {
            View ivChatImage = holder.getView(R.id.iv_chatImage);
            View llVoice = holder.getView(R.id.ll_voice);
            View tvText = holder.getView(R.id.tv_text);
            ivChatImage.setVisibility(View.GONE);
            llVoice.setVisibility(View.GONE);
            tvText.setVisibility(View.GONE);

            switch (item.getType()) {
                case 1:
                    tvText.setVisibility(View.VISIBLE);
                    break;
                case 2:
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
            }
        }
    }

    /**
     * 判断消息是否发送成功
     */
    private void checkMessage(BaseViewHolder holder, LogBean item, int position) {
        // Only doctor messages whose layout has a failure icon get send-status handling; other
        // rows keep the hidden state from setViewStatus.
        View ivReSend = holder.getView(R.id.iv_failure);
        if (TextUtils.equals(item.getFrom(), "doc") && ivReSend != null) {
            // The position is stored on the view so the click handler reads the row index from the
            // tag at click time.
            ivReSend.setTag(position);
            ivReSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() != null) {
                        int pos = (int) view.getTag();
                        sendAgainDialog(holder, pos);
                    }
                }
            });
            switch (item.getStatus()) {
                // 待发送
                case 1:
                    // Binding moves a status of 1 to 2, so the next bind of this item takes the
                    // case 2 branch and still shows progress.
                    item.setStatus(2);
                    holder.setVisible(R.id.iv_progress, true);
                    holder.setVisible(R.id.ll_status, true);
                    break;
                // 发送中
                case 2:
                    holder.setVisible(R.id.iv_progress, true);
                    holder.setVisible(R.id.ll_status, true);
                    break;
                // 发送完成
                case 3:
                    holder.setVisible(R.id.iv_progress, false);
                    break;
                case 4:
                    // 显示失败按钮
                    holder.setVisible(R.id.iv_failure, true);
                    holder.setVisible(R.id.ll_status, true);
                    holder.setVisible(R.id.iv_progress, false);
                    break;
            }
        }
    }

    /**
     * Nothing happens when position is outside the list. Otherwise a two-button dialog is shown;
     * when it reports BUTTON_NEGATIVE, the entry is removed, reset to status 1 and appended to the
     * end of the list. Message what 1 then carries the original position in arg1 and the entry in
     * obj. With five items and position 2, the entry moves to index 4 while arg1 stays 2.
     */
    public void sendAgainDialog(BaseViewHolder holder, final int position) {
        final int state = 1;
        if (mData != null && mData.size() > position) {
            GlobalDialogUtils.createTwoBtnDialog(mContext, "提示", "是否重新发送", "取消", "重发", (dialog, which) -> {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    LogBean chatMessage = getItem(position);
                    mData.remove(chatMessage);
                    chatMessage.setStatus(state);
                    mData.add(chatMessage);
                    Message message = mHandler.obtainMessage(1, position, 0,
                            chatMessage);
                    mHandler.sendMessage(message);
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * The presence of tv_text marks a layout that holds the shared text, image and voice slots.
     */
    private boolean isCommonMessage(BaseViewHolder holder) {
        return holder.getView(R.id.tv_text) != null;
    }

    /**
     * Routes by type to the fill routine that matches the layout chosen in getItemViewLayoutId.
     * Type 8 gets no data, and unknown types show getLogDes in tv_text when that view exists.
     */
    private void setViewData(BaseViewHolder holder, final LogBean item, final int position) {
        switch (item.getType()) {
            case 2:
                setImageData(holder, item, position);
                break;
            case 3:
                setVoiceData(holder, item, position);
                break;
            case 1:
                View txt = holder.getView(R.id.tv_text);
                // Type 1 binds the text and attaches a touch-up handler and a long-press copy
                // menu.
                txt.setTag(position);
                holder.setText(R.id.tv_text, item.getContent());
                holder.setOnTouchListener(R.id.tv_text, (v, event) -> onTextTouchUp(item, v, event));
                holder.setOnLongClickListener(R.id.tv_text, v -> onTextLongClick(item, v));
                break;
            case 4:
            case 12:
                setRecipe(holder, item, position);
                break;
            case 11:
                setDocHint(holder, item, position);
                break;
            case 5:
                // 患者病情描述
                setIllnessData(holder, item, position);
                break;
            case 10:
                setIllnessFirst(holder, item, position);
                break;
            case 8:
                // 优惠券
                break;
            case 6:
            case 7:
            case 9:
                setMedical(holder, item, position);
                break;
            default:
                if (((TextView) holder.getView(R.id.tv_text)) != null) {
                    holder.setText(R.id.tv_text, item.getLogDes());
                }
                break;
        }
    }

    /**
     * Shows the title and content of the entry's TipBin, which must be present for type 11.
     */
    private void setDocHint(BaseViewHolder holder, final LogBean item, int position) {
        TipBin tipBin = item.getTipBin();
        holder.setText(R.id.tv_title, tipBin.getTitle());
        holder.setText(R.id.tv_sub_title, tipBin.getContent());
    }

    /**
     * Type 10 reaches this only with images, because getItemViewLayoutId turns image-less type 10
     * entries into type 1 text.
     */
    private void setIllnessFirst(BaseViewHolder holder, LogBean item, int position) {
        IllnessDes illnessDes = item.getIllnessDes();
        SuperRecyclerView recyclerView = (SuperRecyclerView) holder.getView(R.id.rv_image);
        TextView tvContent = (TextView) holder.getView(R.id.tv_text);
        // A touch on the description copies the illness text into the item's content before the
        // zoom check, so the zoom shows this text.
        tvContent.setOnTouchListener((v, event) -> onIllnessTextTouch(item, illnessDes, v, event));
        tvContent.setText(illnessDes.getContent());
        if (illnessDes.getImages().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            final ThreeImageAdapter imageAdapter = new ThreeImageAdapter(mContext);
            recyclerView.setLoadMoreEnabled(false);
            recyclerView.setRefreshEnabled(false);
            recyclerView.setNestedScrollingEnabled(false);
            // Images are laid out in a three-column grid, and loading and refreshing of the inner
            // list are turned off so it acts as a static block inside the row.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.setAdapter(imageAdapter);
            // A tap opens the full-image dialog on the tapped index, using the images held by this
            // row's adapter.
            imageAdapter.setOnItemClickListener((v, baseModel, imagePosition) -> showThreeImageDialog(imageAdapter, v, baseModel, imagePosition));
            imageAdapter.updateData(illnessDes.getImages());
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    // 检查引导打电话
    private void checkGuideCall(BaseViewHolder holder, final LogBean item) {
        if (hasCallPhone && item.isGuideCall() && !isEnd &&
                (callGuideCountCurrent < callGuideCount || isShowCallGuide)) {
            holder.setVisible(R.id.ll_reply, true);
            holder.setVisible(R.id.ll_bottom_base, true);
            if (!TextUtils.isEmpty(callReplyText)) {
                int start = callReplyText.indexOf(BroadcastActions.CALL_KEYWORD);
                if (start != -1) {
                    holder.setText(R.id.tv_reply_count, StringUtils.highlightMatches(
                            mContext.getResources().getColor(R.color.link_color_1),
                            callReplyText, BroadcastActions.CALL_KEYWORD));
                } else {
                    holder.setText(R.id.tv_reply_count, callReplyText);
                }
            }
            // 展示后记录一次
            BizUnread bizUnread = new BizUnread(speedChat.getSpeedChatId(),
                    "800001");
            bizUnreadHelper.save(bizUnread);
            holder.setOnClickListener(R.id.tv_reply_count, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHandler.sendEmptyMessage(6);
                }
            });
        } else {
            holder.getView(R.id.tv_reply_count).setOnClickListener(null);
        }
    }

    private void checkGuideTips(BaseViewHolder holder, final LogBean item, final int position) {
        View tvTips = holder.getView(R.id.tv_tips);
        final TipBin tipBin = item.getTipBin();
        if (!TextUtils.isEmpty(goodsTitleFormat) && tvTips != null &&
                !TextUtils.isEmpty(tipBin.getGoodsLink()) && !TextUtils.isEmpty(tipBin.getGoodsTitle())) {
            holder.setText(R.id.tv_tips, goodsTitleFormat.replace("{goodsTitle}", tipBin.getGoodsTitle()));
            holder.setVisible(R.id.ll_bottom_base, true);
            holder.setVisible(R.id.tv_tips, true);
            tvTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isClick = speedChat.getStatus() == 2;
                    AppUtils.openChat(mContext, tipBin.getGoodsLink(), isClick, 2);
                    Message message = mHandler.obtainMessage(7, tipBin.getGoodsLink());
                    mHandler.sendMessage(message);
                }
            });
        }
    }

    /**
     * The time label is filled for every row. Row 0 goes through visibleTop, other rows turn the
     * label on directly, and only the last row (index getDataCount() - 1) gets the bottom block.
     */
    private void setTopAndBottom(BaseViewHolder holder, final LogBean item, final int position) {
        String formatTime = DateUtils.formatDateTimeLabelOrEmpty(item.getCt());
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        tvTime.setText(formatTime);
        tvTime.setVisibility(View.GONE);
        // 首次判断底部或消息头部
        if (0 == position) {
            visibleTop(holder, item);
        } else {
            tvTime.setVisibility(View.VISIBLE);
        }
        if (position == getDataCount() - 1) {
            visibleBottom(holder, item);
        }
    }

    /**
     * Must be called before any click, since every listener posts to this handler.
     */
    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * The action buttons appear only when the chat status is 2; otherwise just the empty base bar
     * is shown.
     */
    private void visibleBottom(BaseViewHolder holder, final LogBean item) {
        holder.setVisible(R.id.ll_bottom, false);
        holder.setVisible(R.id.ll_bottom_base, true);
        if (2 == speedChat.getStatus()) {
            holder.setVisible(R.id.ll_handle, true);
            setHandle(holder, item);
        }
    }

    /**
     * The enter button's label depends on the account setting: a value of 1 gives "用药建议", any
     * other value gives "开处方". Enter posts what 8 and cancel posts what 9.
     */
    private void setHandle(BaseViewHolder holder, final LogBean item) {
        AccountConfig accountConfig = RouterManager.getInstance().getService(MeService.class).getAccountConfig();

        holder.setText(R.id.handlerEnter, accountConfig.getDrugSuggestServiceEnable() == 1 ? "用药建议" : "开处方");
        holder.setOnClickListener(R.id.handlerEnter, new MessageClickListener(8));
        holder.setOnClickListener(R.id.handlerCancel, new MessageClickListener(9));

        final TextView tvMark = (TextView) holder.getView(R.id.tv_mark);
        tvMark.setVisibility(View.GONE);
        // The rate label stays hidden when the config value is empty.
        if (!TextUtils.isEmpty(accountConfig.getReVisitPreRate())) {
            tvMark.setVisibility(View.VISIBLE);
            tvMark.setText(accountConfig.getReVisitPreRate());
        }
    }

    /**
     * Posts a message with only the given what code, so one listener class serves several buttons.
     */
    class MessageClickListener implements View.OnClickListener {
        int messageWhat = 0;

        public MessageClickListener(int messageWhat) {
            this.messageWhat = messageWhat;
        }

        @Override
        public void onClick(View v) {
            Message message = mHandler.obtainMessage(messageWhat);
            mHandler.sendMessage(message);
        }
    }

    /**
     * Row 0 shows its time label through this helper.
     */
    private void visibleTop(BaseViewHolder holder, final LogBean item) {
        holder.setVisible(R.id.tv_time, true);
    }

    /**
     * Fills the revisit illness card for type 5. It builds the drug line, the history fields, an
     * optional pregnancy line, the patient summary and a four-column image grid.
     */
    private void setIllnessData(BaseViewHolder holder, LogBean item, final int position) {
        View llExpand = holder.getView(R.id.ll_expand);
        llExpand.setVisibility(View.GONE);
        SuperRecyclerView mRecycleView = (SuperRecyclerView) holder.getView(R.id.recycleView_image);
        TextView tvPatient = (TextView) holder.getView(R.id.tv_patient_info);
        llExpand.setTag(position);

        final IllnessDes illnessDes = item.getIllnessDes();
        //显示药物
        StringBuilder stringBuilder = new StringBuilder();
        for (LogDrug logDrug : illnessDes.getDrugList()) {
            stringBuilder.append(logDrug.getName()).append(' ');
            if (logDrug.getCount() > 0) {
                stringBuilder.append(String.format("×%d", logDrug.getCount()));
            } else {
                stringBuilder.append("（数量酌情）");
            }
            stringBuilder.append("，");
        }
        String drugs = stringBuilder.toString();
        // An empty drug list leaves the builder empty, and the drug section is hidden.
        if (TextUtils.isEmpty(drugs)) {
            holder.setVisible(R.id.ll_drugs, false);
        } else {
            drugs = drugs.substring(0, drugs.length() - 1);
            holder.setText(R.id.tv_drugs, drugs);
            holder.setVisible(R.id.ll_drugs, true);
        }
        //处理过敏源信息
        holder.setText(R.id.tv_des1, String.format("%s", illnessDes.getAllergy()));
        holder.setText(R.id.tv_des2, String.format("%s", illnessDes.getFamilyIllness()));
        holder.setText(R.id.tv_des3, String.format("%s", illnessDes.getOperation()));
        holder.setText(R.id.tv_des4, String.format("%s", illnessDes.getIllTimes()));

        // 处理年龄、性别、怀孕问题
        long age = DateUtils.getAgeInYears(illnessDes.getAgeTimestamp());
        if (age >= 20 && age <= 40 && illnessDes.getSex() == 1) {
            holder.setVisible(R.id.ll_des5, true);
            if (illnessDes.getIsPregnant() == 1) {

                holder.setText(R.id.tv_des5, String.format("怀孕%s", illnessDes.getPregnantDes()));
            } else {
                holder.setText(R.id.tv_des5, "未怀孕");
            }
        } else {
            holder.setVisible(R.id.ll_des5, false);
        }

        // 当前用药
        holder.setText(R.id.tv_des6, String.format("%s", illnessDes.getCurrentDrug()));
        // 病情描述
        holder.setText(R.id.tv_self_des, illnessDes.getIllnessDes());
        // 患者信息
        tvPatient.setText(mContext.getString(R.string.patient_info_name_sex_age, illnessDes.getPatientName(),
                illnessDes.getSex() == 0 ? "男" : "女", DateUtils.formatAge(illnessDes.getAgeTimestamp())));
        mRecycleView.setLoadMoreEnabled(false);
        mRecycleView.setRefreshEnabled(false);
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setLayoutManager(new GridLayoutManager(mContext, 4));
        IllnessImageAdapter imgAdapter = new IllnessImageAdapter(mContext);
        imgAdapter.setSpaceWidth(PHOTO_MAX_BOUND);
        imgAdapter.updateData(illnessDes.getImageLogs());
        mRecycleView.setAdapter(imgAdapter);
        // The image list is taken after updateData, so the click lambda opens the dialog over this
        // row's images.
        final List images = imgAdapter.getImages();
        holder.setVisible(R.id.ll_images, imgAdapter.getDataCount() > 0);
        imgAdapter.setOnItemClickListener((v, baseModel, position12) -> showImageDialog(images, v, baseModel, position12));
    }

    // 首次
    private boolean onIllnessTextTouch(LogBean item, IllnessDes illnessDes, View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                item.setContent(illnessDes.getContent());
                doubleOnTouchHandler(item);
                break;
        }
        return false;
    }

    private void expandLayout(boolean isExpand, BaseViewHolder holder, IllnessImageAdapter imageAdapter, IllnessDes illnessDes) {
        View llayoutMore = holder.getView(R.id.llayout_more);
        TextView tvSelfDes = (TextView) holder.getView(R.id.tv_self_des);
        TextView tvDes1 = (TextView) holder.getView(R.id.tv_des1);
        TextView tvExpandText = (TextView) holder.getView(R.id.tv_expand_text);
        ImageView bottomLine = (ImageView) holder.getView(R.id.iv_arrow);
        llayoutMore.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        final int numberRow = 100;
        if (isExpand) {
            // 展开过程
            tvExpandText.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
            tvExpandText.setText("收起");
            bottomLine.setBackgroundResource(R.drawable.up_arrow_orange2);
            tvSelfDes.setMaxLines(numberRow);
            tvDes1.setMaxLines(numberRow);
            tvDes1.setText(String.format("%s", illnessDes.getAllergy()));
            imageAdapter.setAllList();
        } else {
            tvExpandText.setText("展开");
            bottomLine.setBackgroundResource(R.drawable.down_arrow_orange2);
            // 收起过程
            tvSelfDes.setMaxLines(1);
            tvDes1.setMaxLines(1);
            tvDes1.setEllipsize(TextUtils.TruncateAt.END);
            tvDes1.setText(String.format("%s", illnessDes.getAllergy()));
            tvSelfDes.setEllipsize(TextUtils.TruncateAt.END);
            imageAdapter.setListSingle();
        }
    }

    /**
     * A stored local path is used only if that file still exists. A missing path or a missing file
     * both fall back to fetching the thumbnail.
     */
    private void setImageData(BaseViewHolder holder, LogBean item, final int position) {
        ImageView ivImage = (ImageView) holder.getView(R.id.iv_chatImage);
        ImageLog imageLog = item.getImageLog();
        ivImage.setTag(position);
        if (!TextUtils.isEmpty(item.getPath())) {
            File file = new File(item.getPath());
            if (file.exists()) {
                showImageFromMessage(item.getPath(), ivImage, position);
            } else {
                downloadImage(imageLog, position, ivImage);
            }
        } else {
            downloadImage(imageLog, position, ivImage);
        }
    }

    /**
     * Returns early if the view's tag no longer equals this position. This covers a recycled view
     * that was rebound to another row while a download was running.
     */
    private void showImageFromMessage(String path, final ImageView ivImage, final int position) {
        if (StringUtils.isBlankOrNullText(path)) {
            return;
        }
        final Bitmap bitmap;
        if (((int) ivImage.getTag()) != position) {
            return;
        }

        // Only the bounds are decoded here, so no pixels are loaded. The view is then sized so
        // that its longer side equals the PHOTO_MAX_BOUND pixel size and the other side keeps the
        // image's aspect ratio.
        RelativeLayout.LayoutParams recordParams = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int screenWidth = DensityUtils.dp2px(mContext, PHOTO_MAX_BOUND);
        int optWidth = 0;
        int optHeight = 0;
        float scheme = opts.outWidth * PHOTO_SCALE / (opts.outHeight * PHOTO_SCALE);
        // For an 800x400 image, scheme is 2.0. With a 360 px bound, the view becomes 360 wide and
        // 180 high. A 400x800 image gives 180x360 instead.
        if (scheme > 1) {
            optWidth = screenWidth;
            optHeight = (int) (optWidth / scheme);
        } else {
            optHeight = screenWidth;
            optWidth = (int) (optHeight * scheme);
        }
        recordParams.width = optWidth;
        recordParams.height = optHeight;
        ivImage.setLayoutParams(recordParams);

        LogBean item = this.getItem(position);
        // A bitmap cached on the item is used before the file is loaded from the path.
        bitmap = item.getBitmap();
        if (bitmap != null) {
            ivImage.setImageBitmap(bitmap);
        } else {
            ImageUtils.loadPathWithFailure(mContext, path, ivImage);
        }
        ivImage.setOnClickListener(view -> onImageClick(position, view));
    }

    /**
     * Fetches the thumbnail named by the ImageLog, passing 4, the save name and true. The callback
     * hands either an error or the local path to onImageLoaded.
     */
    private void downloadImage(ImageLog imageLog, final int position, final ImageView ivImage) {
        commonCmdService.fetchFilePrivate(imageLog.getThumbIcon(), 4, imageLog.getSaveName(), true, (err, path) -> onImageLoaded(ivImage, position, err, path));
    }

    /**
     * On success the image is shown, and showImageFromMessage repeats the position check. On
     * error, the failure image is shown only if the view still belongs to this position.
     */
    private void onImageLoaded(ImageView ivImage, int position, Throwable err, String path) {
        if (err == null) {
            showImageFromMessage(path, ivImage, position);
        } else if (((int) ivImage.getTag()) == position) {
            ivImage.setImageResource(R.drawable.image_failure);
        }
    }

    private void onImageClick(int position, View v) {
        // 仅当视图仍对应该位置时处理点击
        int curIndex = (int) v.getTag();
        if (curIndex == position) {
            LogBean msg = this.getItem(position);
            Message message = mHandler.obtainMessage();
            message.what = 5;
            message.obj = msg;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Handles type 4 and type 12. Type 4 is titled "处方笺" and sends Recipe.TYPE_RX; type 12 is
     * titled "用药建议" and sends Recipe.TYPE_SUGGEST. Nothing is bound when the extra object is null.
     */
    private void setRecipe(BaseViewHolder holder, final LogBean item, int position) {
        Object object = item.getExtObject();
        if (object != null) {
            String title = item.getType() == 4 ? "处方笺" : "用药建议";
            final Recipe recipe = (Recipe) object;
            if (recipe.getDrugList().size() > 0) {
                Drug drug = recipe.getDrugList().get(0);
                holder.setText(R.id.tv_drug_name, drug.getName());
                holder.setText(R.id.tv_drug_use, String.format("用法用量：%s", drug.getUsage()));
                // tv_drug_more is shown when there is more than one drug.
                if (recipe.getDrugList().size() == 1) {
                    holder.setVisible(R.id.tv_drug_more, false);
                } else {
                    holder.setVisible(R.id.tv_drug_more, true);
                }
            }
            holder.setText(R.id.tv_rx_title, title);
            holder.setText(R.id.tv_tv_rx_sub_title, String.format("%s(24小时有效)：", title));
            holder.setText(R.id.tv_illness, recipe.getDiagnose());
            // A tap posts what 4 with the prescription id in obj and the recipe kind in arg1.
            holder.setOnClickListener(R.id.ll_to_detail, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message message = mHandler.obtainMessage(4);
                    message.obj = recipe.getPrescriptionId();
                    message.arg1 = item.getType() == 4 ? Recipe.TYPE_RX : Recipe.TYPE_SUGGEST;
                    mHandler.sendMessage(message);
                }
            });
        }
    }

    /**
     * Label by type: 7 is "转诊建议", 9 is "患教文章", and everything else, including 6, is "医嘱建议".
     */
    private void setMedical(BaseViewHolder holder, final LogBean item, int position) {
        String type;
        switch (item.getType()) {
            case 7:
                type = "转诊建议";
                break;
            case 9:
                type = "患教文章";
                break;
            default:
                type = "医嘱建议";
        }
        // Content is chosen in this order: the note if it is not empty; for type 9, the article
        // title; otherwise the doctor suggestion text. For an article, the item's content is set
        // to the article id.
        String content = "";
        if (!TextUtils.isEmpty(item.getNote())) {
            content = item.getNote();
        } else if (item.getType() == 9) {
            Object object = item.getExtObject();
            if (object instanceof Article) {
                Article article = (Article) object;
                content = article.getArticleTitle();
                item.setContent(article.getArticleId());
            }
        } else {
            content = item.getDocSuggest().getSuggestDes();
        }
        // A tap posts what 4 with the whole entry in obj, unlike recipe rows, which send the
        // prescription id.
        holder.setOnClickListener(R.id.ll_medical, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = mHandler.obtainMessage(4, item);
                mHandler.sendMessage(message);
            }
        });
        holder.setText(R.id.tv_medical, String.format("%s：%s", type, content));
    }

    /**
     * The play icon stores the position and the sender. playHelper then sets the icon's play state
     * for this position, so a recycled row does not keep another row's animation.
     */
    private void setVoiceData(BaseViewHolder holder, LogBean item, final int position) {
        VoiceLog voiceLog = item.getVoiceLog();
        final View recordLLayout = holder.getView(R.id.ll_voice);
        final ImageView recordIV = (ImageView) holder.getView(R.id.iv_voice_play);
        final TextView recordTV = (TextView) holder.getView(R.id.tv_voice_len);
        recordIV.setTag(position);
        recordIV.setTag(R.id.chat_from, item.getFrom());
        if (TextUtils.equals(item.getFrom(), "user")) {
            recordIV.setImageResource(R.drawable.chat_from_voice_animation);
        } else {
            recordIV.setImageResource(R.drawable.chat_to_voice_animation);
        }
        playHelper.updateStatus(position, recordIV);

        // 本地缓存可以存在，直接读取本地缓存

        if (!TextUtils.isEmpty(item.getPath())) {
            File file = new File(item.getPath());
            recordTV.setText(item.getLen() + "\"");
            if (file.exists()) {
                showVoiceFromMessage(voiceLog, item.getPath(), item.getLen(), recordTV, recordIV, recordLLayout, position, true);
            } else {
                showVoiceFromMessage(voiceLog, voiceLog.getUrl(), voiceLog.getDuration(), recordTV, recordIV, recordLLayout, position, false);
            }
        } else {
            showVoiceFromMessage(voiceLog, voiceLog.getUrl(), voiceLog.getDuration(), recordTV, recordIV, recordLLayout, position, false);
        }
    }

    /**
     * Does nothing when the path is empty. A duration of zero or less is shown as 1" and sized
     * like a one-second clip.
     */
    private void showVoiceFromMessage(final VoiceLog voiceLog, final String path, final int duration, final TextView
            recordTV, final ImageView recordIV, final View recordLLayout, final int position, final boolean isLocal) {
        if (!TextUtils.isEmpty(path)) {
            if (duration > 0) {
                setVoiceDurationWidth(recordLLayout, duration);
                recordTV.setText(duration + "\"");
            } else {
                setVoiceDurationWidth(recordLLayout, 1);
                recordTV.setText(1 + "\"");
            }
            if (isLocal) {
                recordLLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playOrStopVoice(path, recordIV, position, view);
                    }
                });
            } else {
                // For remote clips, the click is cleared until the download finishes, so a tap
                // cannot play a path that has not been fetched.
                recordLLayout.setOnClickListener(null);
                commonCmdService.fetchFilePrivate(path, 4, voiceLog.getSaveName(),
                        (err, pathDownloaded) -> {
                            onVoiceFetched(recordLLayout, recordIV, position, err, pathDownloaded);
                        });
            }

        }

    }

    /**
     * Opens the zoomed text view for the item's content only when AppUtils.isRecentlyChecked(500L)
     * returns true.
     */
    private void doubleOnTouchHandler(LogBean item) {
        if (AppUtils.isRecentlyChecked(500L)) {
            CommonService commonService = (CommonService) RouterManager.getInstance().getByPath("/common/service");
            commonService.startZoomText(item.getContent());
        }
    }

    /**
     * Reacts only to ACTION_UP and returns false, so the touch is not consumed and the long-press
     * copy menu still works.
     */
    private boolean onTextTouchUp(LogBean item, View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                doubleOnTouchHandler(item);
                break;
        }
        return false;
    }

    /**
     * Returning true consumes the long press after the copy menu is shown.
     */
    private boolean onTextLongClick(LogBean message, View v) {
        CopyPopupMenu popupMenu = new CopyPopupMenu(mContext);
        popupMenu.show(v, message.getContent());
        return true;
    }

    private void copy(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(text);
        ToastUtils.show("已复制");
    }

    /**
     * Width is 40dp plus the screen width minus 212dp, scaled by duration over 60 seconds. On a
     * 1080 px screen at density 3, a 30-second clip gives 120 + (1080 - 636) * 0.5 = 342 px.
     * Durations over 60 grow past the full scale.
     */
    private void setVoiceDurationWidth(View recordLLayout, int duration) {
        int maxWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int minWidth = DensityUtils.dp2px(mContext, 40);
        int bodyWidth = (int) ((maxWidth - DensityUtils.dp2px(mContext, 212)) * (duration /
                60.0));
        int targetWidth = minWidth + bodyWidth;
        ViewGroup.LayoutParams layoutParams = recordLLayout.getLayoutParams();
        layoutParams.width = targetWidth;
        recordLLayout.setLayoutParams(layoutParams);
    }

    /**
     * Attaches the play click only if the download succeeded and the icon still belongs to this
     * position.
     */
    private void onVoiceFetched(final View recordLLayout, final ImageView recordIV, final int position, Throwable
            err, String path) {
        if (err == null && ((int) recordIV.getTag()) == position) {
            recordLLayout.setOnClickListener(view -> playOrStopVoice(path, recordIV, position, view));
        }
    }

    private void playOrStopVoice(String path, ImageView recordIV, int position, View view) {

        playHelper.playOrStopVoiceFromPath(path, recordIV, position);
    }

    /**
     * After the new list is stored, both per-item flags are recomputed over the whole list.
     */
    @Override
    public void updateData(List<LogBean> data) {
        super.updateData(data);
        setLastPatientReply();
        checkShowCallGuide();
    }

    /**
     * Flags the nth doctor message, where n is callReplyCount. All other entries are cleared. With
     * callReplyCount 3, only the third "doc" entry is flagged; with 0, none is; and when isEnd is
     * true, none is.
     */
    private void checkShowCallGuide() {
        int docIndex = 0;
        for (int i = 0; i < mData.size(); i++) {
            LogBean item = mData.get(i);
            if ("doc".equals(item.getFrom())) {
                docIndex++;
                if (docIndex == callReplyCount && !isEnd) {
                    item.setGuideCall(true);
                } else {
                    item.setGuideCall(false);
                }
            } else {
                item.setGuideCall(false);
            }
        }
    }

    /**
     * The layout depends only on type, except for the default case, which uses the sender. Type 10
     * without images is rewritten here into a type 1 text entry that holds the illness content, so
     * later binds treat it as patient text.
     */
    @Override
    protected int getItemViewLayoutId(int position, LogBean logBean) {
        int layoutId;
        switch (logBean.getType()) {
            case 4:
            case 12:
                layoutId = R.layout.item_message_doctor_recipe;
                break;
            case 8:
                layoutId = R.layout.item_message_doctor_coupon;
                break;
            case 10:
                IllnessDes illnessFirst = logBean.getIllnessDes();
                if (illnessFirst.getImages().size() > 0) {
                    layoutId = R.layout.item_message_illness_first;
                } else {
                    logBean.setType(1);
                    logBean.setContent(illnessFirst.getContent());
                    layoutId = R.layout.item_message_user_text;
                }
                break;
            case 6:
            case 7:
            case 9:
                layoutId = R.layout.item_message_doctor_medical;
                break;
            case 5:
                layoutId = R.layout.item_message_illness_revisit;
                break;
            case 11:
                layoutId = R.layout.item_message_doctor_hint;
                break;
            default:
                if (TextUtils.equals(logBean.getFrom(), "doc")) {
                    layoutId = R.layout.item_message_doctor_text;
                } else {
                    layoutId = R.layout.item_message_user_text;
                }
                break;
        }
        return layoutId;
    }

    private void showImageDialog(List images, View view, Object o, int position) {
        ShowImageDialog showImageDialog = new ShowImageDialog(mContext, images);
        showImageDialog.setSelectIndex(position);
        showImageDialog.show();
    }

    private void showThreeImageDialog(ThreeImageAdapter imageAdapter, View view, Object o, int position) {
        ShowImageDialog showImageDialog = new ShowImageDialog(mContext, imageAdapter.getImages());
        showImageDialog.setSelectIndex(position);
        showImageDialog.show();
    }

    /**
     * Walks from the end, so only the newest "user" entry is marked and every other entry is
     * cleared.
     */
    private void setLastPatientReply() {
        boolean isFirst = false;
        for (int i = mData.size() - 1; i >= 0; i--) {
            LogBean logBean = mData.get(i);
            if (!isFirst && "user".equals(logBean.getFrom())) {
                logBean.isLastPatientReply = true;
                isFirst = true;
            } else {
                logBean.isLastPatientReply = false;
            }
        }
    }

    private void checkLastPatientReply(BaseViewHolder holder, LogBean item) {
        if (!isEnd && item.isLastPatientReply && item.isLastPatientReply) {
            if (speedChat.getRemainLimitCount() < 10 && speedChat.getRemainLimitCount() > 0) {
                holder.setVisible(R.id.ll_reply, true);
                holder.setVisible(R.id.ll_bottom_base, true);
                holder.setText(R.id.tv_reply_count,
                        mContext.getString(R.string.reply_count, speedChat.getRemainLimitCount()));

            }
        }
    }

    /**
     * A null entry is ignored. The entry is appended and the flags are recomputed, but the list is
     * not redrawn by this call.
     */
    public void addEnd(LogBean logBean) {
        if (logBean == null) {
            return;
        }
        mData.add(logBean);
        setLastPatientReply();
        checkShowCallGuide();
    }

    /**
     * Returns the adapter's own backing list, not a copy.
     */
    public List<LogBean> getLogs() {
        return mData;
    }

    public void stopPlay() {
        playHelper.stopPlayer();
    }

    /**
     * isShowCallGuide becomes true when bizUnreadHelper finds a record under the bizId built from
     * this chat id and "800001".
     */
    public void setSpeedChat(SpeedChat speedChat) {
        this.speedChat = speedChat;
        BizUnread bizUnread = new BizUnread(speedChat.getSpeedChatId(), "800001");
        isShowCallGuide = null != bizUnreadHelper.find(bizUnread.getBizId());

    }

    /**
     * Redraws rows, but the guide-call flags set during the last updateData or addEnd are not
     * recalculated here.
     */
    public void setEnd(boolean end) {
        isEnd = end;
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
