/*
 * Binds a treatment chat log, a list of TreatLog rows, to a RecyclerView. getItemViewLayoutId
 * picks a layout from the message type and sender, then convert fills each row in a fixed order:
 * reset visibility, send status, type-specific content, time and session header/footer, avatar.
 * User actions are not handled here but forwarded as Message objects to the Handler given through
 * setmHandler (what 1 resend, 2 coupon choice, 3 suggestion, 4 recipe), so it must be set before
 * rows bind. Image and voice downloads finish asynchronously, so each view's tag holds its row
 * position and stale callbacks are dropped when the tag no longer matches.
 */
package com.quavalix.anxindoctor.biz.treat.guide.adapter;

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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.treat.adapter.IllnessImageAdapter;
import com.quavalix.anxindoctor.biz.treat.util.ChatPlayHelper;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Recipe;
import com.quavalix.anxindoctor.db.entity.TreatChat;
import com.quavalix.anxindoctor.db.entity.TreatLog;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.dialog.ShowImageDialog;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatLogDaoService;
import com.quavalix.anxindoctor.vo.IllnessDes;
import com.quavalix.anxindoctor.vo.ImageInfo;
import com.quavalix.anxindoctor.vo.ImageLog;
import com.quavalix.anxindoctor.vo.VoiceLog;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Row content is driven by TreatLog.getType(): 1 text, 2 image, 3 voice, 4/5/7 medical card, 6
 * illness form, 8 coupon; any other type falls back to a text row showing getLogDes().
 */
public class TreatGuideLogAdapter extends SuperBaseAdapter<TreatLog> {

    /**
     * The four routed fields stay null until RouterManager.inject runs in the constructor.
     */
    @Autowired
    CommonCmdService commonCmdService;
    @Autowired
    MeModule meModule;
    @Autowired(name = "/treat/dao/treatChat")
    TreatChatDaoService<TreatChat> treatChatDaoService;
    @Autowired(name = "/treat/dao/treatLog")
    TreatLogDaoService treatLogDaoService;
    /**
     * Side of the square box, in dp, that a chat image is scaled to fit.
     */
    private static final int PHOTO_MAX_BOUND = 240;
    /**
     * Width/height ratio above which an image is treated as landscape and bound by width.
     */
    private static final float PHOTO_SCALE = 1.0f;
    /**
     * 1000 * 60 * 5 = 300000 ms; a gap longer than this between consecutive messages makes the
     * timestamp visible.
     */
    private static final long SHOW_TIME = 1000L * 60 * 5;
    /**
     * When true, the last row also shows the bottom block.
     */
    private boolean isEnd = false;
    /**
     * Receives every forwarded action; it must be set before any doctor-sent row with status 1
     * binds, or the post in checkMessage has no target.
     */
    private Handler mHandler;
    private String docIcon;
    /**
     * Stays null until setUserIcon receives a non-empty value.
     */
    private String userIcon;
    /**
     * One helper shared by all rows; it tracks the playing position so recycled voice views can
     * restore their animation state.
     */
    private ChatPlayHelper playHelper = new ChatPlayHelper();

    public TreatGuideLogAdapter(Context context) {
        super(context);
        // Must run before the next line, which dereferences the injected meModule.
        RouterManager.getInstance().inject(this);
        docIcon = meModule.getMeDaoService().findDoctor().getIcon();
    }

    /**
     * Success delegates to showImageFromMessage, which checks the tag itself; on failure the error
     * drawable is set only if the view's boxed Integer tag still equals this position, so a
     * recycled view is not overwritten.
     */
    private void onImageLoaded(ImageView imageView, int position, Throwable throwable, String path) {
        if (throwable == null) {
            showImageFromMessage(path, imageView, position);
        } else if (Integer.valueOf(position).equals(imageView.getTag())) {
            imageView.setImageResource(R.drawable.image_failure);
        }
    }

    /*** 点击优惠券中的关闭事件*/
    private void sendCouponCancel(View v) {
        // Shares what=2 with sendCouponEnter; arg1 3 means cancel, while 1 and 2 are pay types, so
        // the receiver tells them apart by arg1.
        Message msg = mHandler.obtainMessage(2, 3, 0);//处理点击事件
        mHandler.sendMessage(msg);
    }

    /*** 判断状态，设置对应的要显示的布局*/
    private void checkMessage(final BaseViewHolder holder, TreatLog msg, final int position) {
        // Only doctor-sent messages show send status; user rows keep the hidden defaults from
        // setViewStatus.
        if (TextUtils.equals(msg.getFrom(), "doc")) {
            View view = holder.getView(R.id.iv_failure);
            // The listener reads the position from the tag at click time rather than capturing it.
            view.setTag(position);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null) {
                        int position = (int) v.getTag();
                        sendAgainDialog(holder, position);
                    }
                }
            });

            // 4 shows the failure icon, 2 shows progress, 3 hides progress, and 1 is posted for
            // sending; any other value keeps the defaults.
            int status = msg.getStatus();
            switch (status) {
                case 4:
                    holder.setVisible(R.id.iv_failure, true);
                    holder.setVisible(R.id.ll_status, true);
                    holder.setVisible(R.id.iv_progress, false);
                    break;
                case 2:
                    holder.setVisible(R.id.iv_progress, true);
                    holder.setVisible(R.id.ll_status, true);
                    break;
                case 1:
                    // Moving to 2 before posting means a later rebind of the same message does not
                    // post it a second time.
                    msg.setStatus(2);
                    holder.setVisible(R.id.iv_progress, true);
                    holder.setVisible(R.id.ll_status, true);
                    Message handlerMessage = mHandler.obtainMessage(1, position, 0, msg);
                    mHandler.sendMessage(handlerMessage);
                    break;
                case 3:
                    holder.setVisible(R.id.iv_progress, false);
                    break;
            }
        }
    }


    /*** 复制文本*/
    private void copy(String content) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);
        ToastUtils.showToast("已复制");
    }

    private void doubleOnTouchHandler(TreatLog msg) {
        // Runs on each finger-up from onTextTouch and opens the zoomed text only when
        // AppUtils.isRecentlyChecked(500L) returns true.
        if (AppUtils.isRecentlyChecked(500L)) {
            CommonService c = (CommonService) RouterManager.getInstance().getByPath("/common/service");
            c.startZoomText(msg.getContent());
        }
    }


    private void downloadImage(String fileId, String name, int position, final ImageView imageView) {
        // The result callback may arrive after this view has been recycled for another row;
        // onImageLoaded handles that.
        commonCmdService.fetchFilePrivate(fileId, 4, name,
                (throwable, path) -> onImageLoaded(imageView, position, throwable, path));
    }


    /*** 点击诊间券中的确定----完全赠送和半价赠送*/
    private void sendCouponEnter(RadioButton rb_half, View v) {
        // Defaults to 1 and becomes 2 only when the half-price button is checked; the full option
        // may be hidden by sendCoupon.
        int payType = 1;
        if (rb_half.isChecked()) {
            payType = 2;
        }
        Message msg = mHandler.obtainMessage(2, payType, 0);
        mHandler.sendMessage(msg);
    }

    /*** 属性填充*/
    private void expandLayout(boolean expand, BaseViewHolder holder, IllnessImageAdapter adapter, IllnessDes des) {
        View expandLayout = holder.getView(R.id.llayout_more);
        TextView tv_self_des = (TextView) holder.getView(R.id.tv_self_des);
        TextView tv_des1 = (TextView) holder.getView(R.id.tv_des1);
        TextView tv_expand = (TextView) holder.getView(R.id.tv_expand_text);
        ImageView iv_arrow = (ImageView) holder.getView(R.id.iv_arrow);
        expandLayout.setVisibility(expand ? View.VISIBLE : View.GONE);
        if (expand) {
            tv_expand.setText("收起");
            iv_arrow.setBackgroundResource(R.drawable.up_arrow_orange2);
            // 100 lines effectively lifts the limit when expanded; collapsed, both texts are cut
            // to one line with an ellipsis.
            tv_self_des.setMaxLines(100);
            tv_des1.setMaxLines(100);
            tv_des1.setText(String.format("过敏史: %s", des.getAllergy()));
            adapter.setAllList();

        } else {
            tv_expand.setText("展开");
            iv_arrow.setBackgroundResource(R.drawable.down_arrow_orange2);
            tv_self_des.setMaxLines(1);
            tv_des1.setMaxLines(1);
            tv_des1.setEllipsize(TextUtils.TruncateAt.END);
            tv_des1.setText(String.format("过敏史: %s…", des.getAllergy()));
            tv_self_des.setEllipsize(TextUtils.TruncateAt.END);
            adapter.setListSingle();
        }

    }

    /*** 展开事件*/
    private void onExpandClick(TreatLog message, BaseViewHolder holder, IllnessImageAdapter adapter, IllnessDes des, View v) {
        // Saving the toggled flag keeps the state across rebinds, since setIllnessData reapplies
        // message.isExpand() on every bind.
        message.setExpand(!message.isExpand());
        treatLogDaoService.save(message);
        expandLayout(message.isExpand(), holder, adapter, des);
    }

    /*** 显示大图模式*/
    private void showImageDialog(List imageList, View view, Object object, int index) {
        ShowImageDialog imageDialog = new ShowImageDialog(mContext, imageList);
        imageDialog.setSelectIndex(index);
        imageDialog.show();
    }

    /*** 点击处方*/
    private void onRecipeClick(TreatLog message, View v) {
        // what=4 with the log as obj; onSuggestClick uses what=3 for the other medical types.
        Message msg = mHandler.obtainMessage(4, message);
        mHandler.sendMessage(msg);
    }

    /*** 点击医嘱建议*/
    private void onSuggestClick(TreatLog message, View v) {
        Message msg = mHandler.obtainMessage(3, message);
        mHandler.sendMessage(msg);
    }

    private boolean onTextTouch(TreatLog message, View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            doubleOnTouchHandler(message);
        }
        // Returning false leaves the touch unconsumed so the long-click copy still fires.
        return false;
    }

    private boolean onTextLongClick(TreatLog message, View v) {
        copy(message.getContent());
        // Returning false does not consume the long click.
        return false;
    }

    /*** 查看图片*/
    private void onImageClick(int position, View v) {
        // The tag is set in setImageData, so a click on a view now reused for another row is
        // ignored.
        int p = (int) v.getTag();
        if (p == position) {
            TreatLog message = getItem(position);
            // Only a locally stored path opens the viewer; rows still downloading do nothing on
            // click.
            if (!TextUtils.isEmpty(message.getPath())) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setPath(message.getPath());
                new ShowImageDialog(mContext, imageInfo).show();
            }
        }
    }


    /*** 发送优惠券*/
    private void sendCoupon(final BaseViewHolder holder, TreatLog message, final int position) {
        RadioButton rb_half = (RadioButton) holder.getView(R.id.rb_half);
        // Hides the full-gift option when the latest medical entry is a recipe rather than a
        // suggestion.
        if (isHasRecipe()) {
            holder.setVisible(R.id.rb_full, false);
        }
        holder.setOnClickListener(R.id.tv_coupon_cancel, v -> {
            sendCouponCancel(v);
        });
        holder.setOnClickListener(R.id.tv_coupon_enter, v -> {
            sendCouponEnter(rb_half, v);
        });
    }

    /*** 设置图标*/
    private void setIcon(BaseViewHolder holder, TreatLog message) {
        // Illness and coupon rows have no avatar view.
        if (isCommonMessage(message.getType())) {
            ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
            if (TextUtils.equals("user", message.getFrom())) {
                ImageUtils.loadCircleIcon(mContext, userIcon, ivIcon);
            } else {
                ImageUtils.loadCircleIcon(mContext, docIcon, ivIcon);
            }
        }
    }

    /*** 设置诊前单内容*/
    private void setIllnessData(final BaseViewHolder holder, final TreatLog message, final int position) {
        View expandLayout = holder.getView(R.id.ll_expand);
        SuperRecyclerView recyclerView = (SuperRecyclerView) holder.getView(R.id.recycleView_image);
        TextView tvPatientInfo = (TextView) holder.getView(R.id.tv_patient_info);
        expandLayout.setTag(position);
        IllnessDes des = message.getIllnessDes();
        holder.setText(R.id.tv_des1, String.format("过敏史: %s", des.getAllergy()));
        holder.setText(R.id.tv_des2, String.format("家族病史: %s", des.getFamilyIllness()));
        holder.setText(R.id.tv_des3, String.format("手术或外伤史: %s", des.getOperation()));
        holder.setText(R.id.tv_des4, String.format("本次患病时间: %s", des.getIllTimes()));
        // Example: sex 1 and age 35 shows the pregnancy line, with the pregnancy detail appended
        // when getIsPregnant() is 1; age 41 or sex 0 hides it.
        long age = DateUtils.getAgeInYears(des.getAgeTimestamp());
        if (age >= 20 && age <= 40 && des.getSex() == 1) {
            holder.setVisible(R.id.tv_des5, true);
            if (des.getIsPregnant() == 1) {
                holder.setText(R.id.tv_des5, String.format("当前怀孕情况: 怀孕%s", des.getPregnantDes()));
            } else {
                holder.setText(R.id.tv_des5, "当前怀孕情况: 未怀孕");
            }

        } else {
            holder.setVisible(R.id.tv_des5, false);
        }
        holder.setText(R.id.tv_des6, String.format("当前使用药物: %s", des.getCurrentDrug()));
        holder.setText(R.id.tv_self_des, des.getIllnessDes());
        // Sex 0 renders as "男", any other value as "女".
        tvPatientInfo.setText(mContext.getString(R.string.patient_info_name_sex_age, des.getPatientName(), des.getSex() == 0 ? "男" : "女", DateUtils.formatAge(des.getAgeTimestamp())));
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setRefreshEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        // A new 4-column grid adapter is built on every bind, so image state is not kept across
        // rebinds.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        IllnessImageAdapter adapter = new IllnessImageAdapter(mContext);
        adapter.updateData(des.getImageLogs());
        recyclerView.setAdapter(adapter);
        // Captured once so the zoom dialog pages through this row's images starting at the tapped
        // index.
        final List imageList = adapter.getImages();
        recyclerView.setVisibility(adapter.getDataCount() > 0 ? View.VISIBLE : View.GONE);
        View.OnClickListener expandClickListener = view -> onExpandClick(message, holder, adapter, des, view);
        holder.getView(R.id.ll_expand).setOnClickListener(expandClickListener);
        adapter.setOnItemClickListener((view, object, index) -> showImageDialog(imageList, view, object, index));
        // Applies the persisted expand flag so a recycled row shows this message's own state.
        expandLayout(message.isExpand(), holder, adapter, des);
    }

    /*** 设置图片内容*/
    private void setImageData(final BaseViewHolder holder, final TreatLog message, final int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_chatImage);
        ImageLog imageLog = message.getImageLog();
        imageView.setTag(position);
        // 先看path是否存在，存在就显示图片；不存在，去下载远程图片
        if (!TextUtils.isEmpty(message.getPath())) {
            File file = new File(message.getPath());
            if (file.exists()) {
                showImageFromMessage(message.getPath(), imageView, position);
            } else {
                // This special path value never exists as a file and is routed to setImageById
                // with a bundled drawable instead of a download.
                if ("GUIDE_IMAGE_1".equals(message.getPath())) {
                    setImageById(R.drawable.treat_guide_1, imageLog.getThumbIcon(), imageLog.getSaveName(), position, imageView);
                } else {
                    downloadImage(imageLog.getThumbIcon(), imageLog.getSaveName(), position, imageView);
                }
            }
        } else {
            downloadImage(imageLog.getThumbIcon(), imageLog.getSaveName(), position, imageView);
        }
    }

    private void setImageById(int id, String urlId, String name, int position, ImageView imageView) {
    }

    /*** 设置处方内容*/
    private void setMedical(final BaseViewHolder holder, final TreatLog message, final int position) {
        // Type 4 keeps this default label; 7 and 5 override it.
        String typeName = "医嘱建议";
        String content = "";
        if (message.getType() == 7) {
            typeName = "转诊建议";
        } else if (message.getType() == 5) {
            typeName = "电子处方";
        }
        if (message.getType() == 5) {
            // A note is used for a recipe only if it was created locally; otherwise the drug names
            // are joined with "、" from the attached Recipe.
            if (!TextUtils.isEmpty(message.getNote()) && message.getIsLocalCreate()) {
                content = message.getNote();
            } else {
                Recipe recipe = (Recipe) message.getExtObject();
                if (recipe != null) {
                    if (recipe.getDrugList() != null) {
                        content = TextUtils.join("、", recipe.getDrugList());
                    }
                    // Binding rewrites the log's content and path with the recipe's save name and
                    // URL.
                    message.setContent(recipe.getSaveName());
                    message.setPath(recipe.getUrl());
                }
            }
            holder.setOnClickListener(R.id.ll_medical, v -> onRecipeClick(message, v));
        } else {
            if (!TextUtils.isEmpty(message.getNote())) {
                content = message.getNote();
            } else {
                // When the note is empty this requires getDocSuggest() to be non-null.
                content = message.getDocSuggest().getSuggestDes();
            }
            holder.setOnClickListener(R.id.ll_medical, v -> onSuggestClick(message, v));
        }

        // Example: type 7 with note "N" renders as "转诊建议：N".
        holder.setText(R.id.tv_medical, String.format("%s：%s", typeName, content));
    }

    /*** 设置是否展示医生头顶处的文字*/
    private void setTopAndBottom(BaseViewHolder holder, TreatLog message, int position) {
        String timeStr = DateUtils.formatDateTimeLabelOrEmpty(message.getCt());
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        tv_time.setText(timeStr);
        // Hidden first because a recycled holder may still show the time from another row.
        tv_time.setVisibility(View.GONE);// 先隐藏时间
        if (position == 0) {
            // 首行第一条消息，显示医生头顶处的文字
            visibleTop(holder, message);
        } else {
            //获取上一条
            TreatLog lastMsg = mData.get(position - 1);
            // Example: a message 301000 ms after the previous one exceeds SHOW_TIME and shows its
            // time; 299000 ms does not.
            long time = message.getCt() - lastMsg.getCt();
            //大于5分钟,显示时间
            if (time > SHOW_TIME) {
                tv_time.setVisibility(View.VISIBLE);
            }
            //与上句不在一起，展示医生头顶处的文字
            if (!TextUtils.equals(message.getTreatId(), lastMsg.getTreatId())) {
                visibleTop(holder, message);
            }
        }
        // Only the final row, and only once setEnd(true) has been called.
        if (position == (getDataCount() - 1) && isEnd) {
            //结束，展示底部处的文字
            visibleBottom(holder, message);
        }
    }

    /*** 根据消息内容，显示要显示的内容*/
    private void setViewData(final BaseViewHolder holder, final TreatLog message, final int position) {
        switch (message.getType()) {
            case 1:
                holder.getView(R.id.tv_text).setTag(position);
                holder.setText(R.id.tv_text, message.getContent());
                holder.setOnTouchListener(R.id.tv_text, (v, event) -> onTextTouch(message, v, event));
                holder.setOnLongClickListener(R.id.tv_text, v -> onTextLongClick(message, v));
                break;
            case 2:
                setImageData(holder, message, position);
                break;
            case 3:
                setVoiceData(holder, message, position);
                break;
            case 5:
            case 4:
            case 7:
                setMedical(holder, message, position);
                break;
            case 6:
                setIllnessData(holder, message, position);
                break;
            case 8:
                sendCoupon(holder, message, position);
                break;
            default:
                holder.setText(R.id.tv_text, message.getLogDes());
                break;
        }
    }

    /*** 设置默认布局*/
    private void setViewStatus(final BaseViewHolder holder, TreatLog message) {
        // Holders are recycled, so every optional block is reset before the type-specific setters
        // decide what to show.
        holder.setVisible(R.id.ll_bottom, false);
        holder.setVisible(R.id.tv_top_text, false);
        holder.setVisible(R.id.ll_top_first, false);
        if (isCommonMessage(message.getType())) {
            View iv_image = holder.getView(R.id.iv_chatImage);

            View ll_voice = holder.getView(R.id.ll_voice);
            View tv_text = holder.getView(R.id.tv_text);

            holder.setVisible(R.id.iv_level, false);
            holder.setVisible(R.id.iv_unread, false);
            holder.setVisible(R.id.iv_progress, false);
            holder.setVisible(R.id.iv_failure, false);

            iv_image.setVisibility(View.GONE);

            ll_voice.setVisibility(View.GONE);
            tv_text.setVisibility(View.GONE);

            // Placeholder shown until an image load or download replaces it.
            holder.setImageResource(R.id.iv_chatImage, R.drawable.image_load);
            // 默认为文本样式
            switch (message.getType()) {
                case 1:
                    tv_text.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ll_voice.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    iv_image.setVisibility(View.VISIBLE);
                    break;
                case 5:
                case 4:
                case 7:
                    // Medical card layouts show none of these chat views.
                    break;
                default:
                    tv_text.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /*** 设置语音内容*/
    private void setVoiceData(BaseViewHolder holder, TreatLog message, final int position) {
        VoiceLog voiceLog = message.getVoiceLog();
        View ll_voice = holder.getView(R.id.ll_voice);
        ImageView iv_voice_anim = (ImageView) holder.getView(R.id.iv_voice_play);
        TextView tv_duration = (TextView) holder.getView(R.id.tv_voice_len);
        iv_voice_anim.setTag(position);
        // The sender is stored under a separate key so the position tag stays intact.
        iv_voice_anim.setTag(R.id.chat_from, message.getFrom());
        if (TextUtils.equals(message.getFrom(), "user")) {
            iv_voice_anim.setImageResource(R.drawable.chat_from_voice_animation);
        } else {
            iv_voice_anim.setImageResource(R.drawable.chat_to_voice_animation);
        }
        // Restores the playing animation if this position is the one the helper is playing.
        playHelper.updateStatus(position, iv_voice_anim);
        // 从本地缓存
        if (!TextUtils.isEmpty(message.getPath())) {
            File file = new File(message.getPath());
            // 设置动画长度
            tv_duration.setText(message.getLen() + "\"");
            // When the cached file is missing, the remote URL and server duration are used and the
            // audio is downloaded.
            if (file.exists()) {
                showVoiceFromMessage(voiceLog, message.getPath(), message.getLen(), tv_duration, iv_voice_anim, ll_voice, position, true);
            } else {
                // 从后台下载
                showVoiceFromMessage(voiceLog, voiceLog.getUrl(), voiceLog.getDuration(), tv_duration, iv_voice_anim, ll_voice, position, false);
            }
        } else {
            // 从后台下载
            showVoiceFromMessage(voiceLog, voiceLog.getUrl(), voiceLog.getDuration(), tv_duration, iv_voice_anim, ll_voice, position, false);
        }
    }

    /*** 设置音频的长度，以s为单位*/
    private void setVoiceDurationWidth(View voiceView, int duration) {
        // Example: 1080 px wide at density 3, 212 dp is 636 px leaving 444 px; 30 s adds 222 px to
        // the 120 px minimum, giving 342 px. 60 s fills all 444 px, and longer clips grow past it.
        int widthPx = mContext.getResources().getDisplayMetrics().widthPixels;

        int minWidth = DensityUtils.dpToPx(mContext, 40f);
        int duration_avi = (int) (duration / 60.0 * (widthPx - DensityUtils.dpToPx(mContext, 212f)));
        ViewGroup.LayoutParams ll_Params = voiceView.getLayoutParams();
        ll_Params.width = minWidth + duration_avi;
        voiceView.setLayoutParams(ll_Params);
    }

    /*** 设置imageView显示的图片*/
    private void showImageFromMessage(String path, ImageView imageView, int position) {
        if (!StringUtils.isBlankOrNullText(path)) {
            // 防止异步bug
            int index = (int) imageView.getTag();
            if (index != position) {
                return;
            }
            // The cast requires the image view to sit in a RelativeLayout.
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the dimensions into options, without decoding pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // 计算出适合的显示图片的宽度
            int imageHeight;
            int imageWidth;
            int maxWidth = DensityUtils.dpToPx(mContext, (float) PHOTO_MAX_BOUND);
            int maxHeight = maxWidth;
            // Example: 800x400 gives ratio 2, so width is the full bound and height half of it;
            // 400x800 gives 0.5, so height is the full bound and width half.
            float ratio = options.outWidth * 1.f / options.outHeight * 1.f;
            if (ratio > PHOTO_SCALE) {
                imageHeight = (int) (maxHeight / ratio);
                imageWidth = maxWidth;
            } else {
                imageHeight = maxHeight;
                imageWidth = (int) (maxHeight * ratio);
            }
            para.width = imageWidth;
            para.height = imageHeight;
            imageView.setLayoutParams(para);

            // An in-memory bitmap on the log is preferred over loading from the path.
            Bitmap imageBitmap = getItem(position).getBitmap();
            if (imageBitmap != null) {
                imageView.setImageBitmap(imageBitmap);
            } else {
                ImageUtils.loadPathWithFailure(mContext, path, imageView);
            }
            imageView.setOnClickListener(v -> onImageClick(position, v));
        }
    }

    /*** 设置voice的文字和监听*/
    private void showVoiceFromMessage(VoiceLog message, final String url, int length, TextView text_view, final ImageView anim, final View click, final int position, final boolean isLocal) {
        if (!TextUtils.isEmpty(url)) {
            // A length of zero or less is shown and sized as 1 second.
            if (length > 0) {
                setVoiceDurationWidth(click, length);
                // 设置动画长度
                text_view.setText(length + "\"");
            } else {
                setVoiceDurationWidth(click, 1);
                text_view.setText("1\"");
            }
            if (isLocal) {
                click.setOnClickListener(v -> playLocalVoice(url, anim, position, v));
            } else {
                // 先清除前一次点击事件
                click.setOnClickListener(null);
                commonCmdService.fetchFilePrivate(url, 4, message.getSaveName(),
                        (throwable, path) -> onVoiceDownloaded(click, anim, position, throwable, path));
            }
        }
    }

    /*** 本地path地址文件播放*/
    private void playLocalVoice(String url, ImageView voiceImage, int position, View v) {
        playHelper.playOrStopVoiceFromPath(url, voiceImage, position);
    }

    /*** 显示底部文字*/
    private void visibleBottom(BaseViewHolder holder, TreatLog message) {
        holder.setVisible(R.id.ll_bottom, true);
    }

    /*** 显示头部文字*/
    private void visibleTop(BaseViewHolder holder, TreatLog message) {
        TextView showText = (TextView) holder.getView(R.id.tv_top_text);
        holder.setVisible(R.id.ll_top_first, true);
        // The time is shown with the session header even if the gap is under five minutes.
        holder.setVisible(R.id.tv_time, true);
        TreatChat treatChat = treatChatDaoService.find(message.getTreatId());
        // With no chat record, the top text keeps the hidden state from setViewStatus.
        if (treatChat != null) {
            showText.setVisibility(View.VISIBLE);
            switch (treatChat.getPayType()) {
                case 1:
                    showText.setText("患者全额付费");
                    break;
                case 2:
                    showText.setText("患者使用了您赠送的半价复诊机会");
                    break;
                case 3:
                    showText.setText("患者使用了您赠送的免费复诊机会");
                    break;
                default:
                    showText.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /*** 添加新消息*/
    public void addEnd(TreatLog message) {
        // Does not notify; the caller must refresh the list after adding.
        if (message == null) {
            return;
        }
        mData.add(message);
    }

    /*** 添加历史新消息*/
    public void addChatHistory(TreatChat treatChat) {
        // Prepends the history entries in their given order and refreshes everything.
        mData.addAll(0, treatChat.getLog());
        notifyDataSetChanged();
    }

    public void stopPlay() {
        playHelper.stopPlayer();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void sendAgainDialog(final BaseViewHolder holder, final int position) {
        // Guards against a position that has since fallen outside the list.
        if (mData != null && mData.size() > position) {
            GlobalDialogUtils.createTwoBtnDialog(mContext, "提示",
                    "是否重新发送", "取消", "重发",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                // BUTTON_NEGATIVE moves the message to the end with status 1, so
                                // its next bind hands it to the handler again through
                                // checkMessage; BUTTON_POSITIVE does nothing.
                                case DialogInterface.BUTTON_NEGATIVE:
                                    TreatLog msg = getItem(position);
                                    mData.remove(msg);
                                    msg.setStatus(1);
                                    mData.add(msg);
                                    notifyDataSetChanged();
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }

    }

    public void setEnd(boolean end) {
        isEnd = end;
        // A full refresh lets the last row pick up the bottom block.
        notifyDataSetChanged();
    }

    public void setUserIcon(String chatIcon) {
        if (!TextUtils.isEmpty(chatIcon)) {
            this.userIcon = chatIcon;
        }
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /*** 删除优惠券*/
    public void deleteCoupon() {
        // Removes only the first coupon found, notifying once before stopping.
        Iterator<TreatLog> it = mData.iterator();
        while (it.hasNext()) {
            TreatLog log = it.next();
            if (log.getType() == 8) {
                it.remove();
                notifyDataSetChanged();
                break;
            }
        }
    }

    public boolean isHasCoupon() {
        if (mData.size() > 0) {
            // Scans newest first and stops at the first coupon.
            for (int i = mData.size() - 1; i >= 0; i--) {
                if (mData.get(i).getType() == 8) {
                    return true;
                }
            }
        }
        return false;
    }

    /***
     * 判断是否有处方
     */
    public boolean isHasRecipe() {
        // Scans newest first: a type 5 found before any type 4 gives true. Example: [4, 5] gives
        // true, [5, 4] gives false; type 7 entries are skipped.
        if (mData.size() > 0) {
            for (int i = mData.size() - 1; i >= 0; i--) {
                if (mData.get(i).getType() == 5) {
                    return true;
                }
                if (mData.get(i).getType() == 4) {
                    return false;
                }
            }
        }
        return false;
    }

    public List<TreatLog> getLogs() {
        return mData;
    }


    private boolean isCommonMessage(int type) {
        // Illness forms (6) and coupons (8) use their own layouts without avatar, status or chat
        // body views.
        return type != 6 && type != 8;
    }

    public void updateStatus(int position) {
        TreatLog msg = getItem(position);
        // Status 3 hides the progress indicator on the next bind of this single row.
        msg.setStatus(3);
        notifyItemChanged(position);
    }

    @Override
    protected void convert(BaseViewHolder holder, TreatLog message, int position) {
        // setViewStatus must run first because the later steps only switch views on after it has
        // reset them.
        setViewStatus(holder, message);
        checkMessage(holder, message, position);
        setViewData(holder, message, position);
        setTopAndBottom(holder, message, position);
        setIcon(holder, message);
    }

    /*** 根据消息类型获取布局*/
    @Override
    protected int getItemViewLayoutId(int viewType, TreatLog message)
    {
        int layoutId = -1;
        switch (message.getType()) {
            case 6:
                layoutId = R.layout.item_message_illness;
                break;
            case 4:
            case 7:
            case 5:
                layoutId = R.layout.item_message_doctor_medical;
                break;
            case 8:
                layoutId = R.layout.item_message_doctor_coupon;
                break;
            default:
                // Any sender other than "doc" gets the user layout.
                if (TextUtils.equals(message.getFrom(), "doc")) {
                    layoutId = R.layout.item_message_doctor_text;
                } else {
                    layoutId = R.layout.item_message_user_text;
                }
                break;
        }
        return layoutId;
    }

    /*** 语音下载完*/
    private void onVoiceDownloaded(View click, ImageView anim, int position, Throwable throwable, String path) {
        // On failure or a position mismatch no listener is set, so the row stays unplayable until
        // it is rebound.
        if (throwable == null && Integer.valueOf(position).equals(anim.getTag())) {
            click.setOnClickListener(v -> playDownloadedVoice(path, anim, position, v));
        }
    }

    /*** 播放下载的音频*/
    private void playDownloadedVoice(String url, ImageView voiceImage, int position, View v) {
        playHelper.playOrStopVoiceFromPath(url, voiceImage, position);
    }
}
