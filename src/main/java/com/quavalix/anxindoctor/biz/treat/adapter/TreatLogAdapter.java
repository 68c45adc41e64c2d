/*
 * Binds a consultation chat log into a recycler list, picking a layout and filling it by each
 * TreatLog's integer type: 1 text, 2 image, 3 voice, 4/5/7/9 medical cards, 6 illness description,
 * 8 coupon. convert resets a recycled row's visibility, applies the doctor-side send status, fills
 * the content, then adds time, header and footer markers and the avatar. User actions are not
 * handled here but posted to the Handler given through setmHandler, using what codes 1 to 5. Image
 * and voice files that are missing locally are fetched asynchronously. Each callback first checks
 * that the view's tag still equals its position, so a recycled view is not given another row's
 * data.
 */
package com.quavalix.anxindoctor.biz.treat.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.treat.util.ChatPlayHelper;
import com.quavalix.anxindoctor.constant.PaymentNotes;
import com.quavalix.anxindoctor.db.entity.Recipe;
import com.quavalix.anxindoctor.db.entity.TreatChat;
import com.quavalix.anxindoctor.db.entity.TreatLog;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.dialog.ShowImageDialog;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.popup.CopyPopupMenu;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatLogDaoService;
import com.quavalix.anxindoctor.vo.Article;
import com.quavalix.anxindoctor.vo.IllnessDes;
import com.quavalix.anxindoctor.vo.ImageLog;
import com.quavalix.anxindoctor.vo.VoiceLog;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class TreatLogAdapter extends SuperBaseAdapter<TreatLog> {
    /**
     * Longest side, in dp, of a chat image thumbnail; showImageFromMessage fits the image into a
     * square of this size.
     */
    private static final int PHOTO_MAX_BOUND = 120;
    private static final float PHOTO_SCALE = 1.0F;
    /**
     * Minimum gap between a row's ct and the previous row's ct before a time label is shown; it is
     * compared directly against ct values.
     */
    private static final long SHOW_TIME = 5 * 60 * 1000;
    private String userIcon;
    /**
     * When set, the last row shows the closing footer (ll_bottom).
     */
    private boolean isEnd = false;
    private ChatPlayHelper playHelper;
    private Handler mHandler;
    private String docIcon;
    @Autowired
    MeModule meModule;
    @Autowired(name = "/treat/dao/treatChat")
    TreatChatDaoService<TreatChat> treatChatDaoService;
    @Autowired(name = "/treat/dao/treatLog")
    TreatLogDaoService treatLogDaoService;
    @Autowired
    CommonCmdService commonCmdService;

    /**
     * RouterManager inject must fill meModule before the next lines run, because the constructor
     * reads the doctor icon through it at once.
     */
    public TreatLogAdapter(Context context) {
        super(context);
        RouterManager.getInstance().inject(this);
        playHelper = new ChatPlayHelper();
        docIcon = meModule.getMeDaoService().findDoctor().getIcon();
    }

    /**
     * Callback for image fetches. On success it delegates to showImageFromMessage, which repeats
     * the tag check itself.
     */
    private void onImageLoaded(ImageView targetImageView, int index, Throwable error, String path) {
        // Only a successful fetch is shown; an error puts the failure image in place if the view
        // still shows this row.
        if (null == error) {
            showImageFromMessage(path, targetImageView, index);
        } else if (Integer.valueOf(index).equals(targetImageView.getTag())) {
            targetImageView.setImageResource(R.drawable.image_failure);
        }

    }

    /**
     * Flips the stored expand flag and persists it, so the state survives rebinding. It then
     * re-lays out the same holder without a full refresh.
     */
    private void toggleExpand(TreatLog info, BaseViewHolder holder, IllnessImageAdapter mImageAdapter, IllnessDes des, View view) {
        info.setExpand(!info.isExpand());
        treatLogDaoService.save(info);
        expandLayout(info.isExpand(), holder, mImageAdapter, des);
    }

    /**
     * 检查发送失败消息，并进行展示
     */
    private void checkMessage(final BaseViewHolder holder, final TreatLog message, int position) {
        if (TextUtils.equals(message.getFrom(), "doc")) {
            View mFailureIV = holder.getView(R.id.iv_failure);
            // The failure icon carries its position so the click handler can find the row to
            // resend.
            mFailureIV.setTag(position);
            mFailureIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() != null) {
                        int pos = (int) view.getTag();
                        sendAgainDialog(holder, pos);
                    }
                }
            });
            switch (message.getStatus()) {
                case 1:
                    message.setStatus(2);
                    holder.setVisible(R.id.iv_progress, true);
                    holder.setVisible(R.id.ll_status, true);
                    Message handlerMessage = mHandler.obtainMessage(1, position, 0, message);
                    mHandler.sendMessage(handlerMessage);
                    break;
                case 2:
                    holder.setVisible(R.id.iv_progress, true);
                    holder.setVisible(R.id.ll_status, true);
                    break;
                case 3:
                    holder.setVisible(R.id.iv_progress, false);
                    break;
                case 4:
                    holder.setVisible(R.id.iv_failure, true);
                    holder.setVisible(R.id.ll_status, true);
                    holder.setVisible(R.id.iv_progress, false);
                    break;
            }
        }
    }

    /**
     * 处理复制动作
     *
     * @param content 文本内容
     */
    private void copy(String content) {
        // Uses the older text-based setText on ClipboardManager.
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(content);

        ToastUtils.show("已复制");
    }

    /**
     * 双击事件
     *
     * @param message 文本消息
     */
    private void doubleOnTouchHandler(TreatLog message) {
        // Zooms only when the shared double-click check succeeds within a 500 ms window; a single
        // tap does nothing.
        if (AppUtils.isDoubleClick(500)) {
            CommonService service = (CommonService) RouterManager.getInstance().getByPath("/common/service");
            service.startZoomText(message.getContent());
        }
    }

    //图片资源
    private void downloadImage(ImageLog imageLog, int pos, ImageView imageView) {
        // When the fetch completes, onImageLoaded receives the image view and position, so the
        // result can be checked against the view's current tag.
        commonCmdService.fetchFilePrivate(imageLog.getThumbIcon(), 4, imageLog.getSaveName(), true,
                (throwable, path) -> onImageLoaded(imageView, pos, throwable, path));
    }

    /**
     * Opens a full-screen viewer over the whole illness image list, starting at the tapped index;
     * view and item are accepted but not used.
     */
    private void showImagePreview(List imageData, View view, Object item, int selectIndex) {
        ShowImageDialog imageDialog = new ShowImageDialog(mContext, imageData);
        imageDialog.setSelectIndex(selectIndex);
        imageDialog.show();
    }

    /**
     * Expanded shows the extra block, lets both texts run to 100 lines and lists every image.
     * Collapsed keeps one ellipsized line each, adds "…" to the allergy text and shows a single
     * image.
     */
    private void expandLayout(boolean isExpand, BaseViewHolder holder, IllnessImageAdapter mImageAdapter, IllnessDes des) {
        final View moreLayout = holder.getView(R.id.llayout_more);
        final TextView mSelfDesTV = (TextView) holder.getView(R.id.tv_self_des);
        final TextView mDes1TV = (TextView) holder.getView(R.id.tv_des1);
        final TextView mExpandTV = (TextView) holder.getView(R.id.tv_expand_text);
        final ImageView mArrowIV = (ImageView) holder.getView(R.id.iv_arrow);
        moreLayout.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        if (isExpand) {
            mExpandTV.setText("收起");
            mArrowIV.setBackgroundResource(R.drawable.up_arrow_orange2);
            mSelfDesTV.setMaxLines(100);
            mDes1TV.setMaxLines(100);
            mDes1TV.setText(String.format("过敏史: %s", des.getAllergy()));
            mImageAdapter.setAllList();

        } else {
            mExpandTV.setText("展开");
            mArrowIV.setBackgroundResource(R.drawable.down_arrow_orange2);
            mSelfDesTV.setMaxLines(1);
            mDes1TV.setMaxLines(1);
            mDes1TV.setEllipsize(TextUtils.TruncateAt.END);
            mDes1TV.setText(String.format("过敏史: %s…", des.getAllergy()));
            mSelfDesTV.setEllipsize(TextUtils.TruncateAt.END);
            mImageAdapter.setListSingle();
        }
    }

    /**
     * Returning false leaves the event unconsumed, so the long-press listener set on the same view
     * can still fire.
     */
    private boolean onTextTouch(TreatLog item, View v, MotionEvent event) {
        // 响应双击事件
        if (event.getAction() == MotionEvent.ACTION_UP) {
            doubleOnTouchHandler(item);
        }
        return false;
    }

    /**
     * Returning true consumes the long press after the copy menu is shown.
     */
    private boolean onTextLongPress(TreatLog item, View v) {
        // 实现长按点击响应
        CopyPopupMenu menu = new CopyPopupMenu(mContext);
        menu.show(v, item.getContent());
        return true;
    }

    /**
     * The tag check drops clicks from a view that has since been rebound to another row. A match
     * posts what=5 with that row's TreatLog.
     */
    private void onImageClick(int position, View view) {
        if ((int) view.getTag() == position) {
            TreatLog message = getItem(position);
            Message handlerMessage = mHandler.obtainMessage();
            handlerMessage.what = 5;
            handlerMessage.obj = message;
            mHandler.sendMessage(handlerMessage);
        }
    }

    /**
     * Plays or stops the voice file at path. The ImageView and index let the helper animate the
     * correct row.
     */
    private void onVoiceClick(String path, ImageView imageView, int index, View view) {
        playHelper.playOrStopVoiceFromPath(path, imageView, index);
    }

    /**
     * Attaches playback only when the fetch succeeded and the icon's tag still equals this
     * position. Otherwise the layout keeps the null listener set before the fetch.
     */
    private void bindVoiceClick(View targetView, ImageView imageView, int index, Throwable error, String path) {
        if (null == error && Integer.valueOf(index).equals(imageView.getTag())) {
            targetView.setOnClickListener(v -> {
                onVoiceClick(path, imageView, index, v);
            });
        }
    }

    /**
     * Coupon row actions post what=2 with a choice in arg1: 3 for cancel, 2 for the half-price
     * option, 1 otherwise. The full option is hidden when isHasRecipe reports a recipe.
     */
    private void sendCoupon(BaseViewHolder holder, TreatLog item, int position) {
        RadioButton half = (RadioButton) holder.getView(R.id.rb_half);
        if (isHasRecipe()) {
            holder.setVisible(R.id.rb_full, false);
        }
        // 取消优惠券
        holder.setOnClickListener(R.id.tv_coupon_cancel , new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = mHandler.obtainMessage(2, 3, 0);
                mHandler.sendMessage(message);
            }
        });
        // 发送优惠券
        holder.setOnClickListener(R.id.tv_coupon_enter, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Message message = mHandler.obtainMessage(2, half.isChecked() ? 2 : 1, 0);
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Types 6 and 8 use their own layouts and get no avatar. For all other types, "user" rows show
     * userIcon and every other sender shows docIcon.
     */
    private void setIcon(BaseViewHolder holder, TreatLog item) {
        if (isCommonMessage(item.getType())) {
            ImageView mIconIV = (ImageView) holder.getView(R.id.iv_icon);
            if (TextUtils.equals("user", item.getFrom())) {
                ImageUtils.loadCircleIcon(mContext, userIcon, mIconIV);
            } else {
                ImageUtils.loadCircleIcon(mContext, docIcon, mIconIV);
            }
        }
    }

    /**
     * Fills the patient's illness summary card and its image grid, and wires the expand toggle.
     */
    private void setIllnessData(BaseViewHolder holder, TreatLog item, int position) {
        final View llExpand = holder.getView(R.id.ll_expand);
        final SuperRecyclerView mImageListSRV = (SuperRecyclerView) holder.getView(R.id.recycleView_image);
        TextView patientInfoTV = (TextView) holder.getView(R.id.tv_patient_info);
        llExpand.setTag(position);
        final IllnessDes ill = item.getIllnessDes();
        holder.setText(R.id.tv_des1, String.format("过敏史: %s", ill.getAllergy()));
        holder.setText(R.id.tv_des2, String.format("家族病史: %s", ill.getFamilyIllness()));
        holder.setText(R.id.tv_des3, String.format("手术或外伤史: %s", ill.getOperation()));
        holder.setText(R.id.tv_des4, String.format("本次患病时间: %s", ill.getIllTimes()));
        // The pregnancy line is shown only when sex is 1 and the computed age is 20 to 40
        // inclusive. For example, age 40 shows the line and age 41 hides it.
        long age = DateUtils.getAge(ill.getAgeTimestamp());
        if (age >= 20 && age <= 40 && ill.getSex() == 1) {
            holder.setVisible(R.id.tv_des5, true);
            if (ill.getIsPregnant() == 1) {
                holder.setText(R.id.tv_des5, String.format("当前怀孕情况: 怀孕%s", ill.getPregnantDes()));
            } else {
                holder.setText(R.id.tv_des5, "当前怀孕情况: 未怀孕");
            }

        } else {
            holder.setVisible(R.id.tv_des5, false);
        }
        holder.setText(R.id.tv_des6, String.format("当前使用药物: %s", ill.getCurrentDrug()));
        holder.setText(R.id.tv_self_des, ill.getIllnessDes());
        // Sex 0 is shown as "男"; any other value is shown as "女".
        patientInfoTV.setText(mContext.getString(R.string.patient_info_name_sex_age,
                ill.getPatientName(), ill.getSex() == 0 ? "男" : "女", DateUtils.formatAge(ill.getAgeTimestamp())));
        // The grid sits inside a chat row, so paging, pull refresh and nested scrolling are turned
        // off.
        mImageListSRV.setLoadMoreEnabled(false);
        mImageListSRV.setRefreshEnabled(false);
        mImageListSRV.setNestedScrollingEnabled(false);
        mImageListSRV.setLayoutManager(new GridLayoutManager(mContext, 4));
        IllnessImageAdapter mImageAdapter = new IllnessImageAdapter(mContext);
        mImageAdapter.updateData(ill.getImageLogs());
        mImageListSRV.setAdapter(mImageAdapter);
        final List mImageList = mImageAdapter.getImages();
        // The grid is hidden when the patient supplied no images.
        mImageListSRV.setVisibility(mImageAdapter.getDataCount() > 0 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.ll_expand).setOnClickListener(v -> {
            toggleExpand(item, holder, mImageAdapter, ill, v);
        });
        mImageAdapter.setOnItemClickListener((view, data, selectIndex) -> showImagePreview(mImageList, view, data, selectIndex));
        // Applied last so the saved expand state overrides the full-length texts set above.
        expandLayout(item.isExpand(), holder, mImageAdapter, ill);
    }

    /**
     * The tag marks which row the image view currently shows, for the async callbacks to check.
     */
    private void setImageData(BaseViewHolder holder, TreatLog item, int position) {
        ImageView mImageIV = (ImageView) holder.getView(R.id.iv_chatImage);
        ImageLog imageLog = item.getImageLog();
        mImageIV.setTag(position);
        // A stored path is used only if the file is still on disk. A missing or deleted file falls
        // back to downloading the thumbnail.
        if (!TextUtils.isEmpty(item.getPath())) {
            File file = new File(item.getPath());
            if (file.exists()) {
                showImageFromMessage(item.getPath(), mImageIV, position);
            } else {
                downloadImage(imageLog, position, mImageIV);
            }
        } else {
            downloadImage(imageLog, position, mImageIV);
        }
    }

    /**
     * Builds the "label：content" text for the medical card types. The label is chosen by type: 7,
     * 5, 9, and anything else (4) as a doctor's suggestion.
     */
    private void setMedical(BaseViewHolder holder, TreatLog item, int position) {
        String doctorTip = item.getType() == 7 ? "转诊建议" : item.getType() == 5 ? "电子处方" : item.getType() == 9 ? "患教文章" : "医嘱建议";
        String theContent = "";
        if (item.getType() == 5) {
            // A locally created recipe with a note shows that note. Otherwise the card lists the
            // recipe's drug names joined by "、", for example "A、B".
            if (!TextUtils.isEmpty(item.getNote()) && item.getIsLocalCreate()) {
                theContent = item.getNote();
            } else {
                Object tmp = item.getExtObject();
                if (tmp != null) {
                    Recipe recipe = (Recipe) tmp;
                    if (recipe.getDrugList() != null) {
                        theContent = TextUtils.join("、", recipe.getDrugList());
                    }
                    // Writes the recipe's save name and URL into the item, so the what=4 click
                    // handler receives them on the message object.
                    item.setContent(recipe.getSaveName());
                    item.setPath(recipe.getUrl());
                }
            }
            holder.setOnClickListener(R.id.ll_medical, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message message = mHandler.obtainMessage(4, item);
                    mHandler.sendMessage(message);
                }
            });
        } else {
            if (!TextUtils.isEmpty(item.getNote())) {
                theContent = item.getNote();
            } else if (item.getType() == 9) {
                Object tmp = item.getExtObject();
                if (tmp instanceof Article) {
                    Article article = (Article) tmp;
                    theContent = article.getArticleTitle();
                    // An article card stores the article id in content, which travels with the
                    // what=3 click message.
                    item.setContent(article.getArticleId());
                }
            } else {
                // For types 4 and 7 without a note, getDocSuggest must be non-null or this line
                // fails.
                theContent = item.getDocSuggest().getSuggestDes();
            }
            holder.setOnClickListener(R.id.ll_medical, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message message = mHandler.obtainMessage(3, item);
                    mHandler.sendMessage(message);
                }
            });
        }
        holder.setText(R.id.tv_medical, String.format("%s：%s", doctorTip, theContent));
    }

    /**
     * Both the time label and the header depend on the previous row, so rows are compared in list
     * order.
     */
    private void setTopAndBottom(BaseViewHolder holder, TreatLog item, int position) {
        String time = DateUtils.formatChatTime(item.getCt());
        TextView content = (TextView) holder.getView(R.id.tv_time);
        content.setText(time);
        content.setVisibility(View.GONE);
        TreatLog preMessage;
        // Position 0 always gets the header, whose visibleTop call also shows the time.
        if (position == 0) {         // 第一条消息展示时间
            visibleTop(holder, item);
        } else {
            preMessage = mData.get(position - 1);
            // For example, with SHOW_TIME 300000, ct values 1000000 and 1300001 show the time, but
            // 1300000 does not.
            if (item.getCt() - preMessage.getCt() > SHOW_TIME) {
                content.setVisibility(View.VISIBLE);
            }
            // A change of treatId marks the start of a new consultation, which gets its own
            // header.
            if (!TextUtils.equals(item.getTreatId(), preMessage.getTreatId())) {
                visibleTop(holder, item);
            }
        }
        if (position == getDataCount() - 1 && isEnd) {       // 展示结尾提示语
            visibleBottom(holder, item);
        }
    }

    /**
     * Dispatches to the type-specific filler. Unknown types fall back to showing getLogDes in the
     * text view.
     */
    private void setViewData(BaseViewHolder holder, TreatLog item, int position) {
        switch (item.getType()) {
            case 1:
                holder.getView(R.id.tv_text).setTag(position);
                holder.setText(R.id.tv_text, item.getContent());
                holder.setOnTouchListener(R.id.tv_text, (v, event) -> onTextTouch(item, v, event));
                holder.setOnLongClickListener(R.id.tv_text, view -> onTextLongPress(item, view));
                break;
            case 2:
                setImageData(holder, item, position);
                break;
            case 5:
            case 9:
            case 4:
            case 7:
                setMedical(holder, item, position);
                break;
            case 3:
                setVoiceData(holder, item, position);
                break;
            case 6:
                setIllnessData(holder, item, position);
                break;
            case 8:
                sendCoupon(holder, item, position);
                break;
            default:
                holder.setText(R.id.tv_text, item.getLogDes());
                break;
        }
    }

    /**
     * Runs first in convert because holders are reused. Every status view is hidden here, and
     * later steps turn on only what the current row needs.
     */
    private void setViewStatus(BaseViewHolder holder, TreatLog item) {
        // 正常消息体需要先隐藏各个状态
        holder.setVisible(R.id.ll_bottom, false);
        holder.setVisible(R.id.tv_top_text, false);
        holder.setVisible(R.id.ll_top_first, false);
        // Types 6 and 8 skip this block, since their layouts are handled by their own fillers.
        if (isCommonMessage(item.getType())) {
            View mImageIV = holder.getView(R.id.iv_chatImage);
            View mVoiceLayout = holder.getView(R.id.ll_voice);
            View mTextTV = holder.getView(R.id.tv_text);


            holder.setVisible(R.id.iv_level, false);
            holder.setVisible(R.id.iv_unread, false);
            holder.setVisible(R.id.iv_progress, false);
            holder.setVisible(R.id.iv_failure, false);
            mImageIV.setVisibility(View.GONE);
            mVoiceLayout.setVisibility(View.GONE);
            mTextTV.setVisibility(View.GONE);
            // The placeholder stays until a local file or a download replaces it.
            holder.setImageResource(R.id.iv_chatImage, R.drawable.image_load);      // 先显示默认的加载图片
            // 展示消息体
            switch (item.getType()) {
                case 1:
                    mTextTV.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mImageIV.setVisibility(View.VISIBLE);
                    break;
                case 5:
                case 9:
                case 4:
                case 7:
                    break;
                case 3:
                    mVoiceLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    mTextTV.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * A local file supplies the path and getLen. A missing file falls back to the VoiceLog's URL
     * and duration and triggers a download.
     */
    private void setVoiceData(BaseViewHolder holder, TreatLog item, int position) {
        VoiceLog voiceLog = item.getVoiceLog();
        View mVoiceLayout = holder.getView(R.id.ll_voice);
        ImageView mVoiceIV = (ImageView) holder.getView(R.id.iv_voice_play);
        TextView mVoiceLenTV = (TextView) holder.getView(R.id.tv_voice_len);
        mVoiceIV.setTag(position);
        mVoiceIV.setTag(R.id.chat_from, item.getFrom());
        if (TextUtils.equals(item.getFrom(), "user")) {
            mVoiceIV.setImageResource(R.drawable.chat_from_voice_animation);
        } else {
            mVoiceIV.setImageResource(R.drawable.chat_to_voice_animation);
        }
        // Tells the play helper which view now shows this position, so the animation follows the
        // row across recycling.
        playHelper.updateStatus(position, mVoiceIV);
        if (!TextUtils.isEmpty(item.getPath())) {
            File file = new File(item.getPath());
            mVoiceLenTV.setText(item.getLen() + "\"");
            if (file.exists()) {
                showVoiceFromMessage(voiceLog, item.getPath(), item.getLen(),
                        mVoiceLenTV, mVoiceIV, mVoiceLayout, position, true);
            } else {
                showVoiceFromMessage(voiceLog, voiceLog.getUrl(), voiceLog.getDuration(),
                        mVoiceLenTV, mVoiceIV, mVoiceLayout, position, false);
            }
        } else {
            showVoiceFromMessage(voiceLog, voiceLog.getUrl(), voiceLog.getDuration(),
                    mVoiceLenTV, mVoiceIV, mVoiceLayout, position, false);
        }
    }

    /**
     * Width grows linearly with duration in seconds. For example, on a 1080px screen with
     * minTotalWidth 120 and maxTotalWidth 636, a 30 s clip gets 120 + 0.5 × 444 = 342px. Durations
     * over 60 widen the bubble past that reserved band.
     */
    private void setVoiceDurationWidth(View view, int duration) {
        int maxWidth = 212;
        int minWidth = 40;
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;   // 屏幕宽度
        int minTotalWidth = DensityUtils.dip2px(mContext, minWidth);  // 录音最小时长的宽度
        int maxTotalWidth = DensityUtils.dip2px(mContext, maxWidth);  // 需预留的宽度
        int nowTotalWidth = (int) ((duration / 60.0) * (screenWidth - maxTotalWidth));
        View voiceView = view;
        ViewGroup.LayoutParams layoutParams = voiceView.getLayoutParams();
        layoutParams.width = minTotalWidth + nowTotalWidth;
        voiceView.setLayoutParams(layoutParams);
    }

    /**
     * Scales the thumbnail to fit a square of PHOTO_MAX_BOUND dp while keeping its aspect ratio.
     * Views whose tag no longer equals index are left untouched.
     */
    private void showImageFromMessage(String fullPath, ImageView targetImageView, int index) {
        if (!StringUtils.isBlankOrNullText(fullPath)) {
            if ((int) targetImageView.getTag() != index) {
                return;
            }        // 当设置的标签和当前position消息一致时再设置
            android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) targetImageView.getLayoutParams();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes only the header to read outWidth and outHeight, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fullPath, options);
            int displayWidth = DensityUtils.dp2px(mContext, PHOTO_MAX_BOUND);
            float scale = PHOTO_SCALE;
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            int[] resultSize = new int[2];
            // PHOTO_SCALE cancels out, leaving width/height. For example, 800×400 gives ratio 2,
            // so the size is D × D/2. 300×600 gives D/2 × D, and a square image takes the else
            // branch at D × D.
            if (scale * imageWidth / (scale * imageHeight) > 1) {       // 宽大于高
                resultSize[0] = displayWidth;
                resultSize[1] = (int) (displayWidth / (scale * imageWidth / (scale * imageHeight)));
            } else {
                resultSize[0] = (int) (displayWidth * (scale * imageWidth / (scale * imageHeight)));
                resultSize[1] = displayWidth;
            }
            params.width = resultSize[0];
            params.height = resultSize[1];
            targetImageView.setLayoutParams(params);
            TreatLog localLog = getItem(index);
            Bitmap bitmapGif = null;
            // A bitmap already held on the TreatLog is used before loading from the path.
            if (localLog.getBitmap() != null) {
                bitmapGif = localLog.getBitmap();
            }
            if (bitmapGif != null) {
                targetImageView.setImageBitmap(bitmapGif);
            } else {
                ImageUtils.loadPath(mContext, fullPath, targetImageView);
            }

            // 响应点击图片事件
            targetImageView.setOnClickListener(view -> onImageClick(index, view));
        }
    }

    /**
     * isExit says whether voicePath is a local file. A length of zero or less is shown and sized
     * as 1 second.
     */
    private void showVoiceFromMessage(VoiceLog voiceLog, String voicePath, int voiceLen, TextView mVoiceLenTV, ImageView mVoiceIV, View mVoiceLayout, int position, boolean isExit) {
        if (!TextUtils.isEmpty(voicePath)) {
            if (voiceLen > 0) {
                setVoiceDurationWidth(mVoiceLayout, voiceLen);
                mVoiceLenTV.setText(voiceLen + "\"");
            } else {
                setVoiceDurationWidth(mVoiceLayout, 1);
                mVoiceLenTV.setText("1\"");
            }
            if (isExit) {        // 录音文件存在时
                mVoiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playHelper.playOrStopVoiceFromPath(voicePath, mVoiceIV, position);
                    }
                });
            } else {        // 不存在
                // Clears any listener left from an earlier row before the download. Until the
                // fetch succeeds, a tap does nothing instead of playing another message.
                mVoiceLayout.setOnClickListener(null);
                commonCmdService.fetchFilePrivate(voicePath, 4, voiceLog.getSaveName(), (throwable, path) -> bindVoiceClick(mVoiceLayout, mVoiceIV, position,throwable, path));

            }
        }
    }

    private void visibleBottom(BaseViewHolder holder, TreatLog item) {
        holder.setVisible(R.id.ll_bottom, true);
    }

    /**
     * Shows the consultation header and time. The payment line appears only when the chat is found
     * and its pay type is one of the three known constants.
     */
    private void visibleTop(BaseViewHolder holder, TreatLog item) {
        TextView topText = (TextView) holder.getView(R.id.tv_top_text);
        holder.setVisible(R.id.ll_top_first, true);
        holder.setVisible(R.id.tv_time, true);
        TreatChat chat = treatChatDaoService.find(item.getTreatId());
        if (chat != null) {
            topText.setVisibility(View.VISIBLE);
            switch (chat.getPayType()) {
                case PaymentNotes.PAY_FULL:
                    topText.setText("患者全额付费");
                    break;
                case PaymentNotes.PAY_HALF_PRICE:
                    topText.setText("患者使用了您赠送的半价复诊机会");
                    break;
                case PaymentNotes.PAY_FREE:
                    topText.setText("患者使用了您赠送的免费复诊机会");
                    break;
                default:
                    topText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Older history is prepended, which shifts every position, so the whole list is refreshed.
     */
    public void addChatHistory(TreatChat chat) {
        mData.addAll(0, chat.getLog());
        notifyDataSetChanged();
    }

    /**
     * Null is ignored. The append sends no change notification, so the list updates on the next
     * notify call.
     */
    public void addEnd(TreatLog message) {
        if (message == null) {
            return;
        }
        mData.add(message);
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes only the first coupon row it finds, and notifies only if one was found.
     */
    public void deleteCoupon() {
        Iterator it = mData.iterator();
        while (it.hasNext()) {
            TreatLog mes = (TreatLog) it.next();
            if (mes.getType() == 8) {
                it.remove();
                notifyDataSetChanged();
                break;
            }
        }
    }

    public boolean isHasCoupon() {
        if (mData.size() > 0) {
            for (int i = mData.size() - 1; i >= 0; i--) {
                if (mData.get(i).getType() == 8) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans from the newest row. It is true only if a type 5 row appears before any type 4 row.
     * For example, [5, 4] gives false and [4, 5] gives true.
     */
    public boolean isHasRecipe() {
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

    @Override
    protected int getItemViewLayoutId(int position, TreatLog item) {
        switch (item.getType()) {
            case 5:
            case 9:
            case 4:
            case 7:
                return R.layout.item_message_doctor_medical;
            case 6:
                return R.layout.item_message_illness;
            case 8:
                return R.layout.item_message_doctor_coupon;
            default:
                return TextUtils.equals(item.getFrom(), "doc") ? R.layout.item_message_doctor_text : R.layout.item_message_user_text;
        }
    }

    /**
     * Positions beyond the list are ignored.
     */
    public void sendAgainDialog(BaseViewHolder holder, final int position) {
        if (mData != null && mData.size() > position) {
            GlobalDialogUtils.createTwoBtnDialog(mContext, "提示", "是否重新发送", "取消", "重发", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The resend runs only for the BUTTON_NEGATIVE result.
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        // The message moves to the end of the list with status 1. On the next
                        // bind, checkMessage posts it to the handler again.
                        TreatLog message = getItem(position);
                        mData.remove(message);
                        message.setStatus(1);
                        mData.add(message);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, TreatLog item, int position) {
        setViewStatus(holder, item);
        // 获取消息发送的情况
        checkMessage(holder, item, position);
        // 根据不同消息体展示
        setViewData(holder, item, position);
        setTopAndBottom(holder, item, position);
        setIcon(holder, item);
    }

    public void setEnd(boolean end) {
        isEnd = end;
        notifyDataSetChanged();
    }

    /**
     * Empty values are ignored, so an earlier icon stays in use.
     */
    public void setUserIcon(String userIcon) {
        if (!TextUtils.isEmpty(userIcon)) {
            this.userIcon = userIcon;
        }
    }

    /**
     * Must be set before rows are bound. checkMessage, clicks and coupon actions all post to this
     * Handler.
     */
    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public void stopPlay() {
        playHelper.stopPlayer();
    }

    /**
     * Marks the message at index as status 3, which hides its progress indicator, and rebinds only
     * that row.
     */
    public void updateStatus(int index) {
        TreatLog message = getItem(index);
        message.setStatus(3);
        notifyItemChanged(index);
    }

    /**
     * Types 6 and 8 are excluded because they use their own layouts without avatar and status
     * views.
     */
    private boolean isCommonMessage(int type) {
        return type != 6 && type != 8;
    }
}
