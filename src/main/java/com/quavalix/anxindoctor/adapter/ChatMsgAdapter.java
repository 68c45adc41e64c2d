/*
 * Binds the messages of a doctor–patient chat to list rows, using one reused chat_item_view per
 * row. Each row gets the patient or doctor bubble by sender and a content view by message type.
 * mData holds the messages in display order, while messages and positions track consultation
 * segments: the first row of each segment gets a header with count, tip and symptom line, and
 * other rows show a time label only after a gap. changeItems loads the current chat,
 * addMsgInHeader prepends an older chat and addMsgInEnd appends one message, and each recomputes
 * segment data before notifying. Row actions are posted as what codes to chatHandler, and voice
 * clips play through one shared MediaPlayer whose animated icon is tracked in prevChatToVoice.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.consult.adapter.ThreeImageAdapter;
import com.quavalix.anxindoctor.biz.consult.service.SendMsg;
import com.quavalix.anxindoctor.biz.treat.adapter.IllnessImageAdapter;
import com.quavalix.anxindoctor.constant.ChatConstants;
import com.quavalix.anxindoctor.db.entity.BizUnread;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.db.entity.Message;
import com.quavalix.anxindoctor.db.entity.Recipe;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.dialog.ShowImageDialog;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.popup.CopyPopupMenu;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.FileNameUtil;
import com.quavalix.anxindoctor.util.VoiceRecorder;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.util.ViewUtils;
import com.quavalix.anxindoctor.util.StorageUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.router.module.article.service.ArticleService;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultMessageDaoService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService;
import com.quavalix.anxindoctor.vo.ChatExtParam;
import com.quavalix.anxindoctor.vo.IllnessDes;
import com.quavalix.anxindoctor.vo.ImageInfo;
import com.quavalix.anxindoctor.vo.LogDrug;
import com.quavalix.anxindoctor.widgets.RoundedImageView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatMsgAdapter extends MyBaseAdapter<Message> {

    /**
     * Filled by ChatMsgAdapter$$ARouter$$Autowired.inject through the route path in name. The
     * constructor calls initData, which dereferences meModule, bizUpdateTimeDaoHelper and
     * bizUnreadHelper, so injection must have happened by then or those calls throw
     * NullPointerException.
     */
    @Autowired(name = "/patient/module")
    PatientModule patientModule;
    @Autowired(name = "/common/service")
    CommonService commonService;
    @Autowired(name = "/me/module")
    MeModule meModule;
    /**
     * With no route name, injection looks this service up by its CommonCmdService type; it fetches
     * the image and voice files that rows display.
     */
    @Autowired
    CommonCmdService commonCmdService;
    @Autowired(name = "/common/dao/bizTime")
    BizTimeDaoService bizUpdateTimeDaoHelper;
    @Autowired(name = "/unread/bizUnread")
    BizUnreadDaoService bizUnreadHelper;
    @Autowired(name = "/consult/dao/message")
    ConsultMessageDaoService consultMessageDaoService;
    /**
     * 最大间隔时间(秒)
     */
    private static final long SHOW_TIME = 300L;

    /**
     * Chat loaded by changeItems. checkLastDocReply, checkGuideCall and checkLastPatientReply read
     * it, so changeItems must run before rows are bound.
     */
    private Chat chat;
    /**
     * Voice icon of the last clip started by a click. playOrStopVoiceFromPath compares it with the
     * tapped icon to choose between stopping and switching clips, and both completion and
     * stopPlayer reset its animation.
     */
    private ImageView prevChatToVoice = null;
    /**
     * Shared by all rows, so only one clip plays at a time; it is created lazily in
     * playOrStopVoiceFromPath when the constructor was given none.
     */
    private MediaPlayer player;
    private BaseActivity.BaseActivityCallback callBack;
    private String doctorIconUrl;
    private String patientIconUrl;
    /**
     * True when the loaded chat has status 3 or setEnd(true) was called. It suppresses the call
     * guide and reply-count tip, and enables the closing banner on the last row.
     */
    private boolean isEnd;
    private boolean isNeedAddIllness = false;
    private boolean hasCallPhone;
    private String goodsTitleFormat;
    private int payUserType;
    /**
     * Receives row actions as what codes: 1 patient icon, 2 new segment appended, 3 last row
     * bound, 5 add-illness or end button, 6 open image, 7 leave-message confirm, 8 call guide, 9
     * medical advice, 10 resend, 11 goods link, 12 prescription.
     */
    private Handler chatHandler;
    /**
     * Consultation count stamped on the next segment by setMessagesType. It starts from
     * chat.getCountConsult() and drops by one after each type-1 segment.
     */
    private int currentNum;
    /**
     * callGuideCount and callReplyCount are limits read from the bizTime store.
     * callGuideCountCurrent is the unread count stored under type 800001, and isShowCallGuide
     * tells whether this chat already has such a record.
     */
    private long callGuideCount;
    private long callReplyCount;
    private String callReplyText;
    private boolean isShowCallGuide;
    private long callGuideCountCurrent;
    private SendMsg sendMsg;
    /**
     * Sizes of the consultation segments in mData, oldest first: addMsgInHeader inserts at index 0
     * and addMsgInEnd appends. updatePositions treats the sum of the sizes before an index as that
     * segment's first row.
     */
    private List<Integer> messages = new ArrayList<>();
    /**
     * Keys are the rows where a segment starts, rebuilt by updatePositions or added by
     * addMsgInEnd. getView tests containsKey to decide whether a row gets the segment header.
     */
    private Map<Integer, Integer> positions = new HashMap<>();
    /**
     * Copied from chat.getOverType(). For an ended type-1 chat, 2 and 3 select the patient-ended
     * and patient-cancelled banners; any other value selects the default one.
     */
    private int overType = 0;

    /**
     * Bound in dp on the longer side of an image bubble; showImageFromMessage converts it to
     * pixels.
     */
    private static final int PHOTO_MAX_BOUND = 120;

    /**
     * The this(...) call runs initData before player and sendMsg are assigned, so initData must
     * not depend on either of them.
     */
    public ChatMsgAdapter(BaseActivity.BaseActivityCallback callBack, MediaPlayer player, SendMsg sendMsg, Handler chatHandler) {
        this(callBack, chatHandler);
        this.player = player;
        this.sendMsg = sendMsg;
    }

    /**
     * Uses callBack's context for inflation and resources. player stays null here and is created
     * on first playback.
     */
    public ChatMsgAdapter(BaseActivity.BaseActivityCallback callBack, Handler chatHandler) {
        super(callBack.getContext());
        this.callBack = callBack;
        this.chatHandler = chatHandler;
        initData();
    }

    private void initData() {
        // The doctor avatar and call-guide settings are read once here and kept in fields. They
        // cover the guide limit and reply count from the bizTime store, the shown-guide count from
        // unread type 800001, and the guide text.
        doctorIconUrl = meModule.getMeDaoService().findDoctor().getIcon();
        callGuideCount = bizUpdateTimeDaoHelper.findTimeById("CALL_GUIDE_COUNT");
        callReplyCount = bizUpdateTimeDaoHelper.findTimeById("CALL_REPLY_COUNT");
        callGuideCountCurrent = bizUnreadHelper.findUnreadCountByType("800001");
        callReplyText = bizUpdateTimeDaoHelper.findNoteById("CALL_GUIDE_TEXT");
    }


    public void changeItems(Chat chat) {
        // this.chat and isEnd are set first because checkLastDocReply reads both. The last patient
        // reply and the doc reply numbered callReplyCount are flagged before the messages enter
        // mData. setFirstChatMessage makes the whole list one segment, so row 0 gets the header.
        this.chat = chat;
        // Status 3 marks the chat as ended.
        isEnd = this.chat.getStatus() == 3;
        BizUnread unread = new BizUnread(chat.getChatId(), "800001");
        // An existing BizUnread record with this chat's bizId means checkGuideCall already showed
        // the guide here. The guide then stays available even after the global limit is reached.
        isShowCallGuide = (bizUnreadHelper.find(unread.getBizId()) != null);
        currentNum = chat.getCountConsult();
        overType = chat.getOverType();
        List<Message> list = consultMessageDaoService.findChatAllMessage(chat.getChatId());
        setFirstChatMessage(list.size());
        if (list.size() > 0) {
            setLastPatientReply(list);
            checkLastDocReply(list);
            mData.clear();
            mData.addAll(list);
            // Runs after the flags so currentNum, just reset from countConsult, labels this newest
            // segment. A type-1 chat then decrements it for segments prepended later.
            setMessagesType(chat, list);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加消息到末尾
     *
     * @param message
     * @param isHistory
     */
    public void addMsgInEnd(Message message, boolean isHistory) {
        // Appends one message. With exactly one segment its size is incremented. A live
        // (non-history) message of chat type 2 also starts a new one-message segment, marks row
        // getCount() - 1 as a segment start and reports what 2 to chatHandler. Example: messages
        // [4] plus a live type-2 message gives [5, 1].
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // An empty list first clears the segment sizes, leaving only row 0 in positions.
        if (mData.size() == 0) {
            setFirstChatMessage(0);
        }
        mData.add(message);
        if (messages.size() == 1) {
            messages.set(0, messages.get(0) + 1);
        }
        if (!isHistory && message.getChatType() == 2) {
            messages.add(1);
            positions.put(getCount() - 1, 0);
            chatHandler.sendEmptyMessage(2);
        }
        // Re-run over all of mData so the call-guide flag lands on the doc reply numbered
        // callReplyCount in this chat, the new message included.
        checkLastDocReply(mData);
        notifyDataSetChanged();
    }

    /**
     * 在头部添加一次会话的消息
     *
     * @param chat
     */
    public void addMsgInHeader(Chat chat) {
        // Prepends an older chat's log. setMessagesType runs before insertion so those messages
        // take the current currentNum, which is already lowered after a loaded type-1 chat. The
        // log size then goes to the front of messages, and positions are rebuilt so every later
        // segment start shifts by that size. A null or empty log changes nothing.
        List<Message> log = chat.getLog();
        if (log != null && log.size() > 0) {
            setMessagesType(chat, log);
            mData.addAll(0, log);
            messages.add(0, log.size());
            updatePositions();
            notifyDataSetChanged();
        }
    }

    /**
     * 设置聊天类型
     *
     * @param chat
     */
    private void setMessagesType(Chat chat, List<Message> messages) {
        // Only the first message carries the free-appointment flag, since getView shows that badge
        // only on segment-start rows. Example: with countConsult 3 and a type-1 current chat, its
        // messages get count 3, currentNum becomes 2, and the next prepended type-1 chat is
        // labelled 2.
        if (messages != null && messages.size() != 0) {
            messages.get(0).setIsFreeAppoint(chat.getIsFreeAppoint());
            for (Message message : messages) {
                message.setChatType(chat.getType());
                message.setChatCount(currentNum);
            }
            if (chat.getType() == 1) {
                currentNum--;
            }
        }
    }

    /**
     * 记录患者上一次回复
     *
     * @param messages
     */
    private void setLastPatientReply(List<Message> messages) {
        // Scans from the newest message back and flags only the latest one sent by "user";
        // checkLastPatientReply shows the reply-count tip under that row.
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message message = messages.get(i);
            if ("user".equals(message.getFrom())) {
                message.setLastPatientReply(true);
                break;
            }
        }
    }

    private void setFirstChatMessage(int MessageListSize) {
        // Resets the segments to one of MessageListSize rows, or to none when the size is 0, and
        // rebuilds positions; row 0 is a segment start either way.
        messages.clear();
        if (MessageListSize > 0) {
            messages.add(MessageListSize);
        }
        updatePositions();
    }

    public void setIsNeedAddIllness(boolean isNeedAddIllness) {
        // Redraws because getView shows the add-illness and end buttons only when this flag is set
        // on an ended type-1 chat.
        this.isNeedAddIllness = isNeedAddIllness;
        notifyDataSetChanged();
    }

    public void setHasCallPhone(boolean hasCallPhone) {
        // Read by checkGuideCall, which shows no call guide without it. Nothing is redrawn here,
        // so the change appears on the next bind.
        this.hasCallPhone = hasCallPhone;
    }

    public void setGoodsTitleFormat(String goodsTitleFormat) {
        // Template for the goods tip, whose {goodsTitle} placeholder checkGuideTips replaces; a
        // null or empty value hides the tip.
        this.goodsTitleFormat = goodsTitleFormat;
    }

    public void setPayUserType(int payUserType) {
        this.payUserType = payUserType;
    }

    public void setPatientIconUrl(String patientIconUrl) {
        this.patientIconUrl = patientIconUrl;
        notifyDataSetChanged();
    }

    /**
     * 设置会话结束
     *
     * @param isEnd
     */
    public void setEnd(boolean isEnd) {
        // Only stores the flag; rows change on the next notifyDataSetChanged.
        this.isEnd = isEnd;
    }

    /**
     * 获取界面
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Binds one row. Every optional view is reset by setViewStatus first because convertView
        // may be a recycled row from another message. Bubble tags are then set to position so
        // async image, voice and touch callbacks can tell whether the view still belongs to this
        // row.
        final Message message = mData.get(position);
        final ItemViewHolder itemHolder;
        // Inflates the row and caches its holder on first use; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(callBack.getContext()).inflate(R.layout.chat_item_view, parent, false);
            itemHolder = new ItemViewHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemViewHolder) convertView.getTag();
        }

        setViewStatus(itemHolder, position);
        // Placeholder shown until the real picture loads, so a recycled row does not keep another
        // message's image.
        itemHolder.chatFromIv.setImageResource(R.drawable.image_load);
        itemHolder.chatToIv.setImageResource(R.drawable.image_load);

        // The failure icon offers a resend of this row through sendAgainDialog.
        itemHolder.sendMsgFailIv.setOnClickListener(v -> sendAgainDialog(position, itemHolder));
        itemHolder.illness_ll.setVisibility(View.GONE);
        // 设置时间条和界面提醒
        if (positions.containsKey(position)) {
            // Segment-start row: shows the free-appointment badge, the full time bar and a tip.
            // Type-1 chats get warn_content with this segment's count; other types get the
            // follow-up text.
            itemHolder.msg_free_tv.setVisibility(message.getIsFreeAppoint() == 1 ? View.VISIBLE : View.GONE);
            itemHolder.msgTimeLl.setVisibility(View.VISIBLE);
            itemHolder.msg_time_top_ll.setVisibility(View.VISIBLE);
            int chatCount = message.getChatCount();
            String warnContent = String.format(callBack.getContext().getString(R.string.warn_content), chatCount);
            if (message.getChatType() == 1) {
                itemHolder.msgTipTv.setText(warnContent);
                String illness = message.getIllness();
                if (!TextUtils.isEmpty(illness)) {
                    itemHolder.illness_ll.setVisibility(View.VISIBLE);
                    String sub = "症状：" + illness;
                    int color = callBack.getResources().getColor(R.color.black_light);
                    // Colouring starts at index 3, after the three-character prefix 症状：, so only
                    // the symptom text gets black_light. Example: illness 头痛 makes sub length 5
                    // and colours characters 3 to 5.
                    SpannableString spannableString = StringUtils.colorSpan(sub, 3, sub.length(), color);
                    itemHolder.illness_tv.setText(spannableString);
                } else {
                    itemHolder.illness_ll.setVisibility(View.GONE);
                }
            } else {
                itemHolder.msgTipTv.setText("患者随访");
                itemHolder.illness_ll.setVisibility(View.GONE);
            }
            itemHolder.msgTimeTv.setText(DateUtils.formatDateTimeLabel(message.getCt()));
        } else {
            // Other rows show the time only when at least SHOW_TIME has passed since the previous
            // row. Example: ct 1000 then 1299 gives 299 and hides it, while 1300 gives 300 and
            // shows it. Row 0 is always a key in positions, so this branch never runs for it.
            if (position - 1 >= 0 && mData != null && mData.size() > position) {
                Message lastMessage = this.mData.get(position - 1);
                if ((message.getCt() - lastMessage.getCt()) >= SHOW_TIME) {
                    itemHolder.msgTimeLl.setVisibility(View.VISIBLE);
                    itemHolder.msg_time_top_ll.setVisibility(View.GONE);
                    itemHolder.msgTimeTv.setText(DateUtils.formatDateTimeLabel(message.getCt()));
                } else {
                    itemHolder.msg_time_top_ll.setVisibility(View.VISIBLE);
                    itemHolder.msgTimeLl.setVisibility(View.GONE);
                }
            }
        }

        // Ended chats get a closing banner on the last row only. For type-1 chats, overType 2 and
        // 3 select the patient-ended and patient-cancelled texts; other chat types get the
        // follow-up-ended text.
        if (position == mData.size() - 1 && isEnd) {
            String s;
            itemHolder.end_msg_ll.setVisibility(View.VISIBLE);
            itemHolder.end_ll.setVisibility(View.VISIBLE);
            if (message.getChatType() == 1) {
                if (overType == 2) {
                    s = "患者已结束本次咨询，如想联系患者可以发起随访";
                } else if (overType == 3) {
                    s = "患者已取消本次咨询，如想联系患者可以发起随访";
                } else {
                    s = "咨询已结束，感谢您的耐心解答！";
                }
                // Both buttons post what 5 to chatHandler.
                if (isNeedAddIllness) {
                    itemHolder.ll_btn.setVisibility(View.VISIBLE);
                    itemHolder.add_illness_btn.setVisibility(View.VISIBLE);
                    itemHolder.add_illness_btn.setOnClickListener(v -> onAddIllnessClick(v));
                    itemHolder.ll_btn.setOnClickListener(v -> onConsultEndClick(v));
                }
            } else {
                s = "随访已结束，感谢您对患者的关怀！";
            }
            itemHolder.end_tv.setVisibility(View.VISIBLE);
            itemHolder.end_tv.setText(s);
        }

        // Puts the doctor voice icon back to its animation drawable and stops it before the
        // type-specific binding, since the row may be recycled.
        itemHolder.chatToVoice.setImageResource(R.drawable.chat_to_voice_animation);
        AnimationDrawable curAnimationDrawable = (AnimationDrawable) itemHolder.chatToVoice.getDrawable();
        curAnimationDrawable.stop();

        // Only "doc" and "user" senders produce a bubble; any other sender leaves both bubbles
        // hidden by setViewStatus, although the goods tip below still runs.
        switch (message.getFrom()) {
            case "doc":
                itemHolder.chatToTv.setTag(position);
                itemHolder.chatToIv.setTag(position);
                itemHolder.chatToRoot.setTag(position);
                toMessage(message, itemHolder, position);
                checkGuideCall(message, itemHolder);
                break;
            case "user":
                itemHolder.chatFromTv.setTag(position);
                itemHolder.chatFromIv.setTag(position);
                itemHolder.chatFromRoot.setTag(position);
                fromMessage(message, itemHolder, position);
                checkLastPatientReply(message, itemHolder);
                break;
            default:
                break;
        }
        // Runs for every sender, so a goods tip can appear under any message whose ext params
        // carry a link and a title.
        checkGuideTips(message, itemHolder, position);
        // Binding the last row sends chatHandler what 3, with the newest message's chat type as
        // arg1.
        if (position == getCount() - 1) {
            android.os.Message messageHandler = chatHandler.obtainMessage(3, message.getChatType(), 0);
            chatHandler.sendMessage(messageHandler);
        }
        if (isEnd || mData.size() - 1 != position) {
            itemHolder.bottom_line.setVisibility(View.GONE);
        } else {
            itemHolder.bottom_line.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void checkLastDocReply(List<Message> messages) {
        // Counts only doc messages of the loaded chat, in list order, and flags the one whose
        // count equals callReplyCount unless the chat is ended. Every other message is cleared.
        // Example: with callReplyCount 2 and doc replies d1, d2, d3, only d2 is flagged; with
        // callReplyCount 0 none is, since the count starts at 1.
        int i = 0;
        for (Message message : messages) {
            if ("doc".equals(message.getFrom()) && TextUtils.equals(message.getChatId(), chat.getChatId())) {
                i++;
                if (i == callReplyCount && !isEnd) {
                    message.setGuideCall(true);
                } else {
                    message.setGuideCall(false);
                }
            } else {
                message.setGuideCall(false);
            }
        }
    }

    private void checkGuideCall(Message message, ItemViewHolder itemHolder) {
        // The guide is shown only when there is a phone option, on the flagged reply, in an open
        // chat, and while fewer guides than callGuideCount were shown or this chat already showed
        // one. The early return clears a click listener left by a recycled row.
        if (!hasCallPhone || !message.isGuideCall() || isEnd ||
                (!(callGuideCountCurrent < callGuideCount) && !isShowCallGuide)) {
            itemHolder.tv_reply_count.setOnClickListener(null);
            return;
        }
        itemHolder.end_msg_ll.setVisibility(View.VISIBLE);
        itemHolder.tv_reply_count.setVisibility(View.VISIBLE);
        // Highlights CALL_GUIDE_KEYWORD in link_color_1 when the text contains it; with an empty
        // callReplyText no text is set here.
        if (!TextUtils.isEmpty(callReplyText)) {
            if (callReplyText.indexOf(ChatConstants.CALL_GUIDE_KEYWORD) != -1) {
                int color = mContext.getResources().getColor(R.color.link_color_1);
                SpannableString spannableString = StringUtils.highlightMatches(color, callReplyText, ChatConstants.CALL_GUIDE_KEYWORD);
                itemHolder.tv_reply_count.setText(spannableString);
            } else {
                itemHolder.tv_reply_count.setText(callReplyText);
            }
        }
        // Records that this chat showed the guide, so later changeItems calls set isShowCallGuide;
        // the save runs on every bind of the row.
        BizUnread unread = new BizUnread(chat.getChatId(), "800001");
        bizUnreadHelper.save(unread);
        itemHolder.tv_reply_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatHandler.sendEmptyMessage(8);
            }
        });
    }

    private void checkGuideTips(Message message, ItemViewHolder itemHolder, int position) {
        // The tip is shown only when a title format, a goods link and a goods title are all
        // present. Tapping opens the link through AppUtils.openChat with !isEnd and posts what 11
        // with the link.
        final ChatExtParam param = message.getExtParamFromStr();
        if (TextUtils.isEmpty(goodsTitleFormat) || TextUtils.isEmpty(param.getGoodsLink())
                || TextUtils.isEmpty(param.getGoodsTitle())) {
            return;
        }
        String text = goodsTitleFormat.replace("{goodsTitle}", param.getGoodsTitle());
        itemHolder.tv_tips.setText(text);
        itemHolder.end_msg_ll.setVisibility(View.VISIBLE);
        itemHolder.tv_tips.setVisibility(View.VISIBLE);
        itemHolder.tv_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openChat(mContext, param.getGoodsLink(), !isEnd, 1);
                android.os.Message message = chatHandler.obtainMessage(11, param.getGoodsLink());
                chatHandler.sendMessage(message);
            }
        });
    }

    private void checkLastPatientReply(final Message message, ItemViewHolder itemHolder) {
        // The tip appears only under the latest patient reply of a limited chat (getIsLimit 1)
        // that is still open. With messages remaining, the count is shown and the row is not
        // clickable. At zero, the reply_count_meet text and a click hint open the leave-message
        // dialog.
        if (!message.isLastPatientReply() || chat.getIsLimit() != 1 || isEnd) {
            return;
        }
        itemHolder.end_msg_ll.setVisibility(View.VISIBLE);
        itemHolder.tv_reply_count.setVisibility(View.VISIBLE);
        if (chat.getRemainLimitCount() > 0) {
            itemHolder.tv_reply_count.setText(mContext.getString(R.string.reply_count, chat.getRemainLimitCount()));
            itemHolder.ll_reply.setOnClickListener(null);
        } else {
            itemHolder.tv_reply_count.setText(mContext.getString(R.string.reply_count_meet));
            itemHolder.tv_reply_click.setVisibility(View.VISIBLE);
            itemHolder.ll_reply.setOnClickListener(view -> showLeaveMessageDialog(view));
        }
    }

    private void showLeaveMessageDialog(View view) {
        // Confirming goes through onGuideDialogClick, which posts what 7.
        GlobalDialogUtils.createTwoBtnDialog(mContext, "确定赠送5次留言？", "本次咨询结束前可用", "取消", "确认", (dialog, which) -> onGuideDialogClick(dialog, which));
    }

    private void onGuideDialogClick(DialogInterface dialog, int which) {
        // Only BUTTON_NEGATIVE reaches the handler; any other button
        // just closes the dialog.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            chatHandler.sendEmptyMessage(7);
        }
    }

    private void onAddIllnessClick(View v) {
        chatHandler.sendEmptyMessage(5);
    }

    private void onConsultEndClick(View view) {
        chatHandler.sendEmptyMessage(5);
    }

    /**
     * 重置各类消息视图的显示状态
     *
     * @param itemHolder
     */
    private void setViewStatus(ItemViewHolder itemHolder, int position) {
        // Hides every optional part of the row and restores the default doctor background, so each
        // bind starts from the same state whatever the recycled view showed before. Later steps
        // turn on only what the current message needs.
        itemHolder.msg_free_tv.setVisibility(View.GONE);
        itemHolder.chatFromRoot.setVisibility(View.GONE);
        itemHolder.chatFromIv.setVisibility(View.GONE);
        itemHolder.chatFromVoice.setVisibility(View.GONE);
        itemHolder.chatFromVoiceDurationTv.setVisibility(View.GONE);
        itemHolder.chatFromTv.setVisibility(View.GONE);
        itemHolder.ll_illness_des.setVisibility(View.GONE);
        itemHolder.ll_illness.setVisibility(View.GONE);
        itemHolder.recipe_ll_new.setVisibility(View.GONE);
        itemHolder.chatToRoot.setVisibility(View.GONE);
        itemHolder.chatToIv.setVisibility(View.GONE);
        itemHolder.chatToVoice.setVisibility(View.GONE);
        itemHolder.chatToVoiceDurationTv.setVisibility(View.GONE);
        itemHolder.chatToTv.setVisibility(View.GONE);
        itemHolder.recipe_ll.setVisibility(View.GONE);
        itemHolder.chatToContentRoot.setBackgroundResource(R.drawable.doctor_chat_frame_pic);
        itemHolder.add_illness_btn.setVisibility(View.GONE);
        itemHolder.end_msg_ll.setVisibility(View.GONE);
        itemHolder.end_tv.setVisibility(View.GONE);
        itemHolder.tv_reply_count.setVisibility(View.GONE);
        itemHolder.tv_reply_click.setVisibility(View.GONE);
        itemHolder.end_ll.setVisibility(View.GONE);
        itemHolder.ll_btn.setVisibility(View.GONE);
        itemHolder.tv_tips.setVisibility(View.GONE);
    }

    /**
     * 显示消息图片
     */
    private void showImageFromMessage(String path, final ImageView imageView, final int position) {
        // Nothing is drawn for a blank path. The tag check drops results that arrive after the
        // view was rebound to another row, since downloads finish asynchronously.
        if (StringUtils.isBlankOrNullText(path)) {
            return;
        }
        if ((Integer) imageView.getTag() != position) {
            return;
        }
        RelativeLayout.LayoutParams lP = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the bounds, with no pixels, to size the bubble before ImageUtils loads the
        // image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int maxWidth = DensityUtils.dp2px(mContext, PHOTO_MAX_BOUND);
        // The longer side is scaled to PHOTO_MAX_BOUND and the other side keeps the aspect ratio.
        // Example with maxWidth 360 px: 800x400 has ratio 2 and gives 360x180; 400x800 has ratio
        // 0.5 and gives 180x360; a square falls to the else branch and gives 360x360.
        float widthHeightRadio = (float) options.outWidth * 1.0f / ((float) options.outHeight * 1.0f);
        int imageWidth;
        int imageHeight;
        if (widthHeightRadio > 1) {
            imageWidth = maxWidth;
            imageHeight = (int) ((float) imageWidth / widthHeightRadio);
        } else {
            imageHeight = maxWidth;
            imageWidth = (int) ((float) maxWidth * widthHeightRadio);
        }
        lP.width = imageWidth;
        lP.height = imageHeight;
        imageView.setLayoutParams(lP);
        ImageUtils.loadImage(mContext, path, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the tag at click time so a rebound view opens only its current row's
                // image.
                int tagPosition = (Integer) imageView.getTag();
                if (tagPosition == position) {
                    openImage(getItem(tagPosition));
                }
            }
        });
    }

    /**
     * 打开大图
     */
    private void openImage(Message message) {
        // The full-size viewer is left to chatHandler: what 6 with the message as obj.
        android.os.Message handlerMessage = chatHandler.obtainMessage();
        handlerMessage.what = 6;
        handlerMessage.obj = message;
        chatHandler.sendMessage(handlerMessage);
    }

    private boolean onChatFromTextLongClick(ItemViewHolder itemHolder, int position, Message message, View v) {
        // Long press opens the copy menu only while the view still belongs to this row; returning
        // true consumes the event so no click follows.
        if ((Integer) itemHolder.chatFromTv.getTag() == position) {
            textLongClickHandler(message.getBody(), itemHolder.chatFromRoot);
        }
        return true;
    }

    private void toTextView(final Message message, final ItemViewHolder itemHolder, final int position) {
        // Long press copies the doctor text, and ACTION_DOWN feeds the fast-click zoom check.
        itemHolder.chatToTv.setOnLongClickListener(v -> onChatToTextLongClick(itemHolder, position, message, v));
        itemHolder.chatToTv.setOnTouchListener((v, event) -> onChatToTextTouch(itemHolder, position, message, v, event));
        itemHolder.chatToTv.setVisibility(View.VISIBLE);
    }

    private void showIllnessImageList(List<ImageInfo> images, View v, Object o, int position) {
        // Opens the image dialog at the tapped index of the illness card's image list.
        ShowImageDialog dialog = new ShowImageDialog(mContext, images);
        dialog.setSelectIndex(position);
        dialog.show();
    }

    private boolean onIllnessDesLongClick(ItemViewHolder itemHolder, int position, final ChatExtParam param, View v) {
        if ((Integer) itemHolder.chatFromTv.getTag() == position) {
            textLongClickHandler(param.getContent(), itemHolder.chatFromRoot);
        }
        return true;
    }

    private boolean onIllnessDesTouch(final ChatExtParam param, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            doubleOnTouchHandler(param.getContent());
        }
        // Returning false lets the long-click listener on the same view still receive the gesture.
        return false;
    }

    private void showThreeImageDialog(ThreeImageAdapter adapter, View v, Object o, int position) {
        ShowImageDialog dialog = new ShowImageDialog(mContext, adapter.getImages());
        dialog.setSelectIndex(position);
        dialog.show();
    }

    private void setRecipeData(Message message, ItemViewHolder holder, int position) {
        // 获取扩展信息
        final ChatExtParam param = message.getExtParamFromStr();
        // A null ext param leaves the recipe card unfilled.
        if (param == null) {
            return;
        }
        String title;
        // Type 4 is labelled 处方笺 and type 12 用药建议; openRecipe applies the same test to choose
        // Recipe.TYPE_RX or TYPE_SUGGEST.
        if (message.getType() == 4) {
            title = "处方笺";
        } else {
            title = "用药建议";
        }

        // Only the first drug is shown; tv_drug_more appears when there are two or more.
        if (param.getDrugList().size() > 0) { // 有药品时显示第一条
            Drug drug = param.getDrugList().get(0);
            holder.setText(R.id.tv_drug_name, drug.getName());
            holder.setText(R.id.tv_drug_use, String.format("用法用量：%s", drug.getUsage()));
            if (param.getDrugList().size() == 1) {
                holder.setVisible(R.id.tv_drug_more, false);
            } else {
                holder.setVisible(R.id.tv_drug_more, true);
            }
        }
        holder.setText(R.id.tv_rx_title, title);
        holder.setText(R.id.tv_tv_rx_sub_title, String.format("%s(24小时有效)：", title));
        holder.setText(R.id.tv_illness, param.getDiagnose());
        holder.recipe_ll_new.setOnClickListener(view -> openRecipe(param, message, view));
    }

    private void openRecipe(ChatExtParam param, Message message, View v) {
        // Posts what 12 with the prescription id as obj and the recipe kind as arg1.
        android.os.Message handlerMessage = chatHandler.obtainMessage(12);
        handlerMessage.obj = param.getPrescriptionId();
        handlerMessage.arg1 = message.getType() == 4 ? Recipe.TYPE_RX : Recipe.TYPE_SUGGEST;
        chatHandler.sendMessage(handlerMessage);
    }

    private void setIllnessData(Message message, ItemViewHolder itemHolder, int position) {
        // Fills the type-5 illness card. Unlike setIllness, it hides the expand toggle and shows
        // every field at once, hiding the drug, self-description and image blocks when they are
        // empty.
        View expandLayout = itemHolder.getView(R.id.ll_expand);
        expandLayout.setVisibility(View.GONE);
        SuperRecyclerView imageListView = (SuperRecyclerView) itemHolder.getView(R.id.recycleView_image);
        TextView patientInfoTv = (TextView) itemHolder.getView(R.id.tv_patient_info);
        expandLayout.setTag(position);
        IllnessDes illnessDes = message.getIllnessDes();
        StringBuilder builder = new StringBuilder();
        // Builds "name ×count，" or "name （数量酌情），" for each drug, then cuts the trailing ， below.
        // Example: drugs A with count 2 and B with count 0 give A ×2，B （数量酌情）.
        for (LogDrug logDrug : illnessDes.getDrugList()) {
            builder.append(logDrug.getName()).append(' ');
            if (logDrug.getCount() > 0) {
                builder.append(String.format("×%d", logDrug.getCount()));
            } else {
                builder.append("（数量酌情）");
            }
            builder.append("，");
        }
        String drugDes = builder.toString();
        // The emptiness check hides the drug block and keeps substring(0, length - 1) from running
        // on an empty string, which would throw.
        if (TextUtils.isEmpty(drugDes)) {
            itemHolder.setVisible(R.id.ll_drugs, false);
        } else {
            itemHolder.setText(R.id.tv_drugs, drugDes.substring(0, drugDes.length() - 1));
            itemHolder.setVisible(R.id.ll_drugs, true);
        }
        itemHolder.setText(R.id.tv_des1, String.format("%s", illnessDes.getAllergy()));
        itemHolder.setText(R.id.tv_des2, String.format("%s", illnessDes.getFamilyIllness()));
        itemHolder.setText(R.id.tv_des3, String.format("%s", illnessDes.getOperation()));
        itemHolder.setText(R.id.tv_des4, String.format("%s", illnessDes.getIllTimes()));
        long age = DateUtils.getAgeInYears(illnessDes.getAgeTimestamp());
        // The pregnancy line appears only for sex 1 aged 20 to 40 years inclusive. Below, sex 0 is
        // shown as 男 and any other value as 女.
        if (age >= 20 && age <= 40 && illnessDes.getSex() == 1) {
            itemHolder.setVisible(R.id.ll_des5, true);
            if (illnessDes.getIsPregnant() == 1) {
                itemHolder.setText(R.id.tv_des5, String.format("怀孕%s", illnessDes.getPregnantDes()));
            } else {
                itemHolder.setText(R.id.tv_des5, "未怀孕");
            }
        } else {
            itemHolder.setVisible(R.id.ll_des5, false);
        }
        itemHolder.setText(R.id.tv_des6, String.format("%s", illnessDes.getCurrentDrug()));
        if (TextUtils.isEmpty(illnessDes.getIllnessDes())) {
            itemHolder.setVisible(R.id.ll_illness_des_t, false);
        } else {
            itemHolder.setText(R.id.tv_self_des, illnessDes.getIllnessDes());
            itemHolder.setVisible(R.id.ll_illness_des_t, true);
        }
        patientInfoTv.setText(mContext.getString(R.string.patient_info_name_sex_age,
                illnessDes.getPatientName(), illnessDes.getSex() == 0 ? "男" : "女",
                DateUtils.formatAge(illnessDes.getAgeTimestamp())));
        imageListView.setLoadMoreEnabled(false);
        imageListView.setRefreshEnabled(false);
        imageListView.setNestedScrollingEnabled(false);
        // Four-column grid with load-more, refresh and nested scrolling turned off.
        imageListView.setLayoutManager(new GridLayoutManager(mContext, 4));
        final IllnessImageAdapter adapter = new IllnessImageAdapter(mContext);
        adapter.setSpaceWidth(120);
        adapter.updateData(illnessDes.getImageLogs());
        imageListView.setAdapter(adapter);
        // The image list is read once after updateData and captured, so the dialog opens at the
        // tapped index of that list.
        List<ImageInfo> images = adapter.getImages();
        itemHolder.setVisible(R.id.ll_images, adapter.getDataCount() > 0);
        adapter.setOnItemClickListener((v, o, imagePosition) -> showIllnessImageList(images, v, o, imagePosition));
    }

    private void setIllness(Message message, ItemViewHolder itemHolder, int position) {
        // Labelled variant of the illness card with a collapse toggle. The expanded state lives on
        // the Message, so it survives row recycling and is reapplied by expandLayout at the end of
        // each bind.
        View expandLayout = itemHolder.getView(R.id.ll_expand);
        final SuperRecyclerView imageListView = (SuperRecyclerView) itemHolder.getView(R.id.recycleView_image);
        TextView patientInfoTv = (TextView) itemHolder.getView(R.id.tv_patient_info);
        expandLayout.setTag(position);
        IllnessDes illnessDes = message.getIllnessDes();
        itemHolder.setText(R.id.tv_des1, String.format("过敏史: %s", illnessDes.getAllergy()));
        itemHolder.setText(R.id.tv_des2, String.format("家族病史: %s", illnessDes.getFamilyIllness()));
        itemHolder.setText(R.id.tv_des3, String.format("手术或外伤史: %s", illnessDes.getOperation()));
        itemHolder.setText(R.id.tv_des4, String.format("本次患病时间: %s", illnessDes.getIllTimes()));
        long age = DateUtils.getAgeInYears(illnessDes.getAgeTimestamp());
        if (age >= 20 && age <= 40 && illnessDes.getSex() == 1) {
            itemHolder.setVisible(R.id.tv_des5, true);
            if (illnessDes.getIsPregnant() == 1) {
                itemHolder.setText(R.id.tv_des5, String.format("当前怀孕情况: 怀孕%s", illnessDes.getPregnantDes()));
            } else {
                itemHolder.setText(R.id.tv_des5, "当前怀孕情况: 未怀孕");
            }
        } else {
            itemHolder.setVisible(R.id.tv_des5, false);
        }
        itemHolder.setText(R.id.tv_des6, String.format("当前使用药物: %s", illnessDes.getCurrentDrug()));
        itemHolder.setText(R.id.tv_self_des, illnessDes.getIllnessDes());
        patientInfoTv.setText(mContext.getString(R.string.patient_info_name_sex_age,
                illnessDes.getPatientName(), illnessDes.getSex() == 0 ? "男" : "女",
                DateUtils.formatAge(illnessDes.getAgeTimestamp())));
        imageListView.setLoadMoreEnabled(false);
        imageListView.setRefreshEnabled(false);
        imageListView.setNestedScrollingEnabled(false);
        imageListView.setLayoutManager(new GridLayoutManager(mContext, 4));
        final IllnessImageAdapter adapter = new IllnessImageAdapter(mContext);
        adapter.updateData(illnessDes.getImageLogs());
        adapter.setSpaceWidth(120);
        imageListView.setAdapter(adapter);
        List<ImageInfo> images = adapter.getImages();
        imageListView.setVisibility(adapter.getDataCount() > 0 ? View.VISIBLE : View.GONE);
        itemHolder.getView(R.id.ll_expand).setOnClickListener(view -> onExpandClick(message, itemHolder, adapter, illnessDes, view));
        adapter.setOnItemClickListener((v, o, position12) -> showImageList(images, v, o, position12));
        expandLayout(message.isExpand(), itemHolder, adapter, illnessDes);
    }

    private void showImageList(List<ImageInfo> images, View v, Object o, int position) {
        ShowImageDialog dialog = new ShowImageDialog(mContext, images);
        dialog.setSelectIndex(position);
        dialog.show();
    }

    private void onExpandClick(Message message, ItemViewHolder itemHolder, IllnessImageAdapter adapter, IllnessDes illnessDes, View v) {
        // Flips the flag stored on the message and redraws only this row's card.
        message.setExpand(!message.isExpand());
        expandLayout(message.isExpand(), itemHolder, adapter, illnessDes);
    }

    private void expandLayout(boolean b, ItemViewHolder itemHolder, IllnessImageAdapter adapter, IllnessDes illnessDes) {
        View moreLayout = itemHolder.getView(R.id.llayout_more);
        TextView selfDes = (TextView) itemHolder.getView(R.id.tv_self_des);
        TextView backgroundDes = (TextView) itemHolder.getView(R.id.tv_des1);
        TextView expandText = (TextView) itemHolder.getView(R.id.tv_expand_text);
        ImageView expandImg = (ImageView) itemHolder.getView(R.id.iv_arrow);
        // When b is true, the extra block is shown, the line limit rises to 100 and all images are
        // shown. When b is false, allergy and self-description keep one ellipsized line, the
        // allergy text gets a trailing …, and setListSingle shows a single image.
        moreLayout.setVisibility(b ? View.VISIBLE : View.GONE);
        if (b) {
            expandText.setText("收起");
            expandImg.setBackgroundResource(R.drawable.up_arrow_orange2);
            selfDes.setMaxLines(100);
            backgroundDes.setMaxLines(100);
            backgroundDes.setText(String.format("过敏史: %s", illnessDes.getAllergy()));
            adapter.setAllList();
        } else {
            expandText.setText("展开");
            expandImg.setBackgroundResource(R.drawable.down_arrow_orange2);
            selfDes.setMaxLines(1);
            backgroundDes.setMaxLines(1);
            backgroundDes.setEllipsize(TextUtils.TruncateAt.END);
            backgroundDes.setText(String.format("过敏史: %s…", illnessDes.getAllergy()));
            selfDes.setEllipsize(TextUtils.TruncateAt.END);
            adapter.setListSingle();
        }
    }

    private void setIllnessDes(Message message, ItemViewHolder itemHolder, int position) {
        // Type-10 patient description: text plus an optional three-column image grid. Touch goes
        // to the zoom check, and a long press on the block copies the content.
        final ChatExtParam param = message.getExtParamFromStr();
        final SuperRecyclerView relativeLayout = (SuperRecyclerView) itemHolder.ll_illness_des.findViewById(R.id.rv_image);
        TextView content = (TextView) itemHolder.ll_illness_des.findViewById(R.id.tv_text);
        content.setOnTouchListener((v, event) -> onIllnessDesTouch(param, v, event));
        content.setText(param.getContent());
        if (param.getImages().size() > 0) {
            relativeLayout.setVisibility(View.VISIBLE);
            final ThreeImageAdapter adapter = new ThreeImageAdapter(mContext);
            relativeLayout.setLoadMoreEnabled(false);
            relativeLayout.setRefreshEnabled(false);
            relativeLayout.setNestedScrollingEnabled(false);
            relativeLayout.setLayoutManager(new GridLayoutManager(mContext, 3));
            relativeLayout.setAdapter(adapter);
            // The listener is set before updateData; the dialog reads the adapter's images at
            // click time.
            adapter.setOnItemClickListener((v, o, imagePosition) -> showThreeImageDialog(adapter, v, o, imagePosition));
            adapter.updateData(param.getImages());
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
        itemHolder.ll_illness_des.setOnLongClickListener(v -> onIllnessDesLongClick(itemHolder, position, param, v));
        itemHolder.chatFromContentRoot.setBackgroundResource(R.drawable.patient_chat_frame_pic);
    }

    /**
     * 用户消息
     *
     * @param message
     * @param itemHolder
     * @param position
     */
    private void fromMessage(Message message, final ItemViewHolder itemHolder, final int position) {
        // Patient bubble: type 5 swaps in the blue background and the icon click posts what 1.
        // Types 1, 2, 3, 5 and 10 get their own view; any other type shows getText() or the
        // unknown-type string.
        itemHolder.chatFromRoot.setVisibility(View.VISIBLE);
        itemHolder.chatFromContentRoot.setBackgroundResource(R.drawable.patient_chat_frame_pic);
        if (message.getType() == 5) {
            itemHolder.chatFromContentRoot.setBackgroundResource(R.drawable.chat_item_bg_user_blue);
        }
        patientModule.getPatientService().setUserPayType(itemHolder.patient_level_iv, payUserType);
        ImageUtils.loadDefaultRounded4(mContext, patientIconUrl, itemHolder.chatFromIcon);
        itemHolder.chatFromIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatHandler.sendEmptyMessage(1);
            }
        });
        switch (message.getType()) {
            case 1:
                itemHolder.chatFromTv.setVisibility(View.VISIBLE);
                itemHolder.chatFromTv.setOnLongClickListener(v -> onChatFromTextLongClick(itemHolder, position, message, v));
                itemHolder.chatFromTv.setOnTouchListener((v, event) -> onChatFromTextTouch(itemHolder, position, message, v, event));
                itemHolder.chatFromTv.setText(message.getBody());
                break;
            case 2:
                itemHolder.chatFromIv.setVisibility(View.VISIBLE);
                downloadImage(message, itemHolder.chatFromIv, position);
                break;
            case 10:
                itemHolder.ll_illness_des.setVisibility(View.VISIBLE);
                setIllnessDes(message, itemHolder, position);
                break;
            case 3:
                itemHolder.chatFromVoice.setVisibility(View.VISIBLE);
                itemHolder.chatFromVoiceDurationTv.setVisibility(View.VISIBLE);
                // Voice files are fetched with kind 2. Only the duration label is set here, and a
                // fetch error shows a toast.
                commonCmdService.fetchFile(message.getBody(), 2, (throwable, path) -> {
                    if (throwable == null) {
                        int voiceDuration = message.getVoiceLen();
                        if (voiceDuration > 0) {
                            itemHolder.chatFromVoiceDurationTv.setText(voiceDuration + "\"");
                        }
                    } else {
                        ToastUtils.showToast("文件不存在！");
                    }
                });
                break;
            case 5:
                itemHolder.ll_illness.setVisibility(View.VISIBLE);
                setIllnessData(message, itemHolder, position);
                break;
            default:
                itemHolder.chatFromTv.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(message.getText())) {
                    itemHolder.chatFromTv.setText(R.string.chat_type_unknown);
                } else {
                    itemHolder.chatFromTv.setText(message.getText());
                }
                break;
        }
    }

    private boolean onChatFromTextTouch(ItemViewHolder itemHolder, int position, Message message, View v, MotionEvent event) {
        // Only ACTION_DOWN on a view still tagged with this row reaches the zoom check; returning
        // false lets the long-click listener still fire.
        if (event.getAction() == MotionEvent.ACTION_DOWN && (Integer) itemHolder.chatFromTv.getTag() == position) {
            doubleOnTouchHandler(message.getBody());
        }
        return false;
    }

    /**
     * 更新每段会话的起始位置
     */
    private void updatePositions() {
        // Rebuilds segment starts from messages: each key is the sum of the sizes before that
        // segment, and row 0 is present even with no segments. Example: messages [3, 5] gives keys
        // 0 and 3, the second with value -1.
        positions.clear();
        positions.put(0, 0);
        for (int index = 0; index < messages.size(); index++) {
            int total = 0;
            for (int prevIndex = 0; prevIndex < index; prevIndex++) {
                total += messages.get(prevIndex);
            }
            positions.put(total, messages.size() - index - 2);
        }
    }

    /**
     * 下载图片
     */
    private void downloadImage(Message message, final ImageView imageView, final int position) {
        // The tag identifies the row, so the async callbacks here and in showImageFromMessage skip
        // a view that was rebound meanwhile.
        imageView.setTag(position);
        //文件名
        String fileName = FileNameUtil.getFileName(message.getBody());
        // A cached copy in the image dir, named by FileNameUtil from the body, is shown without
        // fetching. Otherwise getBodys() is fetched when present, else getBody(), with kind 1.
        File file = new File(StorageUtils.getImageDir(), fileName);
        if (file.exists()) {
            showImageFromMessage(file.getPath(), imageView, position);
        } else {
            final String fetchPath = TextUtils.isEmpty(message.getBodys()) ? message.getBody() : message.getBodys();
            commonCmdService.fetchFile(fetchPath, 1, (throwable, path) -> {
                if (throwable == null) {
                    showImageFromMessage(path, imageView, position);
                } else if ((Integer) imageView.getTag() == position) {
                    imageView.setImageResource(R.drawable.image_failure);
                }
            });
        }
    }

    /**
     * 医生消息
     *
     * @param message
     * @param itemHolder
     * @param position
     */
    private void toMessage(final Message message, final ItemViewHolder itemHolder, final int position) {
        // Doctor bubble: resets avatar and background, binds by type, then messageCheck sets the
        // send-status spinner or failure icon.
        itemHolder.chatToRoot.setVisibility(View.VISIBLE);
        ImageUtils.loadDefaultRounded4(mContext, doctorIconUrl, itemHolder.chatToIcon);
        itemHolder.chatToContentRoot.setBackgroundResource(R.drawable.doctor_chat_frame_pic);
        switch (message.getType()) {
            case 1:
                toTextView(message, itemHolder, position);
                itemHolder.chatToTv.setText(message.getBody());
                break;
            case 2:
                itemHolder.chatToIv.setVisibility(View.VISIBLE);
                // A local path that still exists is shown directly; otherwise the picture comes
                // through downloadImage.
                if (!TextUtils.isEmpty(message.getPath())) {
                    File file = new File(message.getPath());
                    if (file.exists()) {
                        showImageFromMessage(message.getPath(), itemHolder.chatToIv, position);
                    } else {
                        downloadImage(message, itemHolder.chatToIv, position);
                    }
                } else {
                    downloadImage(message, itemHolder.chatToIv, position);
                }
                break;
            case 3:
                itemHolder.chatToVoice.setVisibility(View.VISIBLE);
                itemHolder.chatToVoiceDurationTv.setVisibility(View.VISIBLE);
                itemHolder.chatToVoice.setImageResource(R.drawable.chat_to_voice_animation);
                AnimationDrawable curAnimationDrawable = (AnimationDrawable) itemHolder.chatToVoice.getDrawable();
                // The animation keeps running only when this row's icon is the one the shared
                // player is playing.
                if (player == null || !player.isPlaying() || null == prevChatToVoice || !prevChatToVoice.equals(itemHolder.chatToVoice)) {
                    curAnimationDrawable.stop();
                }
                // A null body means the clip exists only on disk at getPath() and plays straight
                // from there. With a body, the file is fetched first and onVoiceFetched wires the
                // click.
                if (message.getBody() == null) {
                    if (!TextUtils.isEmpty(message.getPath())) {
                        int voiceDuration = message.getVoiceLen();
                        if (voiceDuration > 0) {
                            setVoiceDurationWidth(itemHolder, voiceDuration);
                        }
                        itemHolder.chatToContentRoot.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                playOrStopVoiceFromPath(message.getPath(), itemHolder.chatToVoice);
                                prevChatToVoice = itemHolder.chatToVoice;
                            }
                        });
                    }
                } else {
                    itemHolder.sendMsgStatusProgress.setVisibility(View.GONE);
                    itemHolder.sendMsgFailIv.setVisibility(View.GONE);
                    commonCmdService.fetchFile(message.getBody(), 2, (throwable, path) -> onVoiceFetched(message, itemHolder, position, throwable, path));
                }
                break;
            case 4:
            case 12:
                // Types 4 and 12 share the green recipe card.
                itemHolder.chatToContentRoot.setBackgroundResource(R.drawable.chat_item_bg_green);
                itemHolder.recipe_ll_new.setVisibility(View.VISIBLE);
                setRecipeData(message, itemHolder, position);
                break;
            case 6:
                itemHolder.chatToContentRoot.setBackgroundResource(R.drawable.doctor_chat_frame_pic_white);
                itemHolder.recipe_ll.setVisibility(View.VISIBLE);
                String tip = message.getNote();
                // Prefers the message note and falls back to the ext param's suggestion text;
                // tapping posts what 9 with the message.
                itemHolder.setText(R.id.tv_medical, String.format("%s：%s", "医嘱建议", TextUtils.isEmpty(tip) ? message.getExtParamFromStr().getSuggestDes() : tip));
                itemHolder.recipe_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        android.os.Message handlerMessage = chatHandler.obtainMessage(9, message);
                        chatHandler.sendMessage(handlerMessage);
                    }
                });
                break;
            case 9:
                itemHolder.chatToContentRoot.setBackgroundResource(R.drawable.doctor_chat_frame_pic_white);
                itemHolder.recipe_ll.setVisibility(View.VISIBLE);
                final ChatExtParam param = message.getExtParamFromStr();
                itemHolder.tv_medical.setText(String.format("患教文章:%s", param.getArticleTitle()));
                itemHolder.recipe_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the article preview through the router with the article id and
                        // fromChat set to true.
                        Bundle bundle = new Bundle();
                        bundle.putString("article_id", param.getArticleId());
                        bundle.putBoolean("fromChat", true);
                        ((ArticleService) RouterManager.getInstance().getByPath("/article/service"))
                                .toPageByPath("/article/view/preView", bundle);
                    }
                });
                break;
            default:
                toTextView(message, itemHolder, position);
                if (TextUtils.isEmpty(message.getText())) {
                    itemHolder.chatToTv.setText(R.string.chat_type_unknown);
                } else {
                    itemHolder.chatToTv.setText(message.getText());
                }
                break;
        }
        messageCheck(message, itemHolder, position);
    }

    private boolean onChatToTextTouch(ItemViewHolder itemHolder, int position, Message message, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if ((Integer) itemHolder.chatToTv.getTag() == position) {
                doubleOnTouchHandler(message.getBody());
            }
        }
        return false;
    }

    private boolean onChatToTextLongClick(ItemViewHolder itemHolder, int position, Message message, View v) {
        if ((Integer) itemHolder.chatToTv.getTag() == position) {
            textLongClickHandler(message.getBody(), itemHolder.chatToRoot);
        }
        return true;
    }

    private void onVoiceFetched(Message message, ItemViewHolder itemHolder, int position, Throwable throwable, String path) {
        if (throwable == null) {
            // Uses the stored duration and measures the fetched file when that is 0 or less; the
            // bubble width is set only for a positive result.
            int voiceDuration = message.getVoiceLen();
            if (voiceDuration <= 0) {
                voiceDuration = VoiceRecorder.getVoiceDuration(path);
            }
            if (voiceDuration > 0) { // 计算宽度
                setVoiceDurationWidth(itemHolder, voiceDuration);
            }
            itemHolder.chatToContentRoot.setOnClickListener(view -> onChatToVoiceClick(itemHolder, position, path, view));
        } else {
            ToastUtils.showToast("文件不存在！");
        }
    }

    private void onChatToVoiceClick(ItemViewHolder itemHolder, int position, String path, View v) {
        // Plays only while the root is still tagged with this row. prevChatToVoice is assigned
        // after the call so playOrStopVoiceFromPath still sees the previous icon.
        if (((Integer) itemHolder.chatToRoot.getTag()) == position) {
            playOrStopVoiceFromPath(path, itemHolder.chatToVoice);
            prevChatToVoice = itemHolder.chatToVoice;
        }
    }

    private void messageCheck(Message message, ItemViewHolder itemHolder, int position) {
        // Status 1 and 4 show the spinner, 3 shows the failure icon that opens the resend dialog,
        // and 2 or any other value shows neither. Status 1 is rewritten to 4 on its first bind.
        switch (message.getSendStatus()) {
            case 1:
                itemHolder.sendMsgStatusProgress.setVisibility(View.VISIBLE);
                itemHolder.sendMsgFailIv.setVisibility(View.GONE);
                message.setSendStatus(4);
                break;
            case 2:
                itemHolder.sendMsgStatusProgress.setVisibility(View.GONE);
                itemHolder.sendMsgFailIv.setVisibility(View.GONE);
                break;
            case 3:
                itemHolder.sendMsgStatusProgress.setVisibility(View.GONE);
                itemHolder.sendMsgFailIv.setVisibility(View.VISIBLE);
                break;
            case 4:
                itemHolder.sendMsgStatusProgress.setVisibility(View.VISIBLE);
                itemHolder.sendMsgFailIv.setVisibility(View.GONE);
                break;
            default:
                itemHolder.sendMsgFailIv.setVisibility(View.GONE);
                itemHolder.sendMsgStatusProgress.setVisibility(View.GONE);
                break;
        }
    }

    private void doubleOnTouchHandler(String content) {
        // Called on every ACTION_DOWN; the zoomed text opens only when ViewUtils.isFastClick(500L)
        // returns true.
        if (ViewUtils.isFastClick(500L)) {
            commonService.startZoomText(content);
        }
    }

    private void textLongClickHandler(String content, View view) {
        // The copy menu is anchored to the whole bubble root rather than the text view.
        new CopyPopupMenu(mContext).show(view, content);
    }

    /**
     * 根据语音时长设置语音背景宽度
     */
    private void setVoiceDurationWidth(ItemViewHolder itemHolder, int voiceDuration) {
        // Clamps at 60 seconds, then widens the label from 40 dp by one step per second; a step is
        // the screen width minus 150 dp, split into 120 integer parts. Example: with 1080 px width
        // and density 3, the step is (1080 - 450) / 120 = 5 px, so 30 s gives 270 px and anything
        // over 60 s gives 420 px.
        if (voiceDuration > 60) {
            voiceDuration = 60;
        }
        itemHolder.chatToVoiceDurationTv.setText(voiceDuration + "\"");
        int totalWidth = (callBack.getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(callBack.getActivity(), 150)) / 120;
        int defaultWidth = DensityUtils.dip2px(callBack.getActivity(), 40);
        int currentWidth = defaultWidth + voiceDuration * totalWidth;
        ViewGroup.LayoutParams params = itemHolder.chatToVoiceDurationTv.getLayoutParams();
        params.width = currentWidth;
        itemHolder.chatToVoiceDurationTv.setLayoutParams(params);
    }

    /**
     * 停止或播放语音
     */
    private void playOrStopVoiceFromPath(String path, ImageView chatToVoice) {
        Logger.debug(TAG, "playOrStopVoiceFromPath path=" + path);
        // Created here when none was passed in; the completion listener is replaced on every call.
        if (player == null) {
            player = new MediaPlayer();
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At completion, prevChatToVoice holds the icon that was playing, because click
                // handlers assign it after this method returns.
                if (prevChatToVoice != null) {
                    AnimationDrawable curAnimationDrawable = (AnimationDrawable) prevChatToVoice.getDrawable();
                    curAnimationDrawable.stop();
                    prevChatToVoice.setImageResource(R.drawable.chat_to_voice_animation);
                    Logger.debug(TAG, "playOrStopVoiceFromPath curAnimationDrawable stop.");
                } else {
                    Logger.debug(TAG, "playOrStopVoiceFromPath onCompletion prevChatToVoice is null.");
                }
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {

        });

        player.setOnPreparedListener(mp -> {

        });

        // A tap while something plays stops it and resets the previous icon. A tap on that same
        // icon ends playback; a tap on another icon starts the new clip below.
        if (player.isPlaying()) {
            player.stop();
            if (prevChatToVoice != null) {
                AnimationDrawable curAnimationDrawable = (AnimationDrawable) prevChatToVoice.getDrawable();
                prevChatToVoice.setImageResource(R.drawable.chat_to_voice_animation);
                curAnimationDrawable.stop();
                prevChatToVoice.setImageResource(R.drawable.chat_to_voice_animation);
                Logger.debug(TAG, "playOrStopVoiceFromPath isPlaying curAnimationDrawable stop.");
            } else {
                Logger.debug(TAG, "playOrStopVoiceFromPath isPlaying prevChatToVoice is null.");
            }
            // Resetting before the early return leaves the player idle and ready for the next
            // setDataSource.
            player.reset();
            if (prevChatToVoice != null && prevChatToVoice == chatToVoice) {
                return;
            }
            Logger.debug(TAG, "playOrStopVoiceFromPath isPlaying and another to play.");
        }
        try {
            // prepare() is synchronous, so start can follow directly. A failure in reset,
            // setDataSource or prepare is logged and nothing plays, and the icon animation starts
            // only after prepare succeeds.
            player.reset();
            player.setDataSource(path);
            player.prepare();
            Logger.debug(TAG, "playOrStopVoiceFromPath duration=" + player.getDuration());
            chatToVoice.setImageResource(R.drawable.chat_to_voice_animation);
            AnimationDrawable animationDrawable = (AnimationDrawable) chatToVoice.getDrawable();
            animationDrawable.start();
        } catch (Exception e) {
            Logger.error(TAG, "e=" + e.getMessage());
            return;
        }
        player.start();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    /**
     * 重发时提示
     */
    public void sendAgainDialog(final int position, ItemViewHolder itemHolder) {
        // Positions outside mData are ignored; the dialog's buttons go to resendMessage with the
        // same position.
        if (mData == null || mData.size() <= position) {
            return;
        }
        GlobalDialogUtils.createTwoBtnDialog(callBack.getActivity(),
                callBack.getContext().getString(R.string.send_again),
                callBack.getContext().getString(R.string.send_again_or_not),
                callBack.getContext().getString(R.string.cancel),
                callBack.getContext().getString(R.string.yes),
                (dialog, which) -> {
                    this.resendMessage(position, dialog, which);
                });
    }

    /**
     * 重新发送消息
     */
    private void resendMessage(int position, DialogInterface dialog, int which) {
        // Only BUTTON_NEGATIVE resends.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            // The row is read again at click time, so the list must not have shrunk below position
            // since the dialog opened.
            Message message = mData.get(position);
            message.setSendStatus(1);
            // Sets a new creation time in seconds, the unit getView's time gaps use. Status 1
            // makes messageCheck show the spinner, and chatHandler then receives the message with
            // what 10.
            message.setCt(new Date().getTime() / 1000L);
            android.os.Message emsg = chatHandler.obtainMessage(10, message);
            chatHandler.sendMessage(emsg);
            notifyDataSetChanged();
        }
    }

    /**
     * Resets the last played icon and stops the player if it is playing; the player is kept for
     * reuse.
     */
    public void stopPlayer() {
        if (null != prevChatToVoice) {
            Drawable drawable = prevChatToVoice.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                prevChatToVoice.setImageResource(R.drawable.chat_to_voice_animation);
                ((AnimationDrawable) drawable).stop();
            }
        }
        if (null != player && player.isPlaying()) {
            player.stop();
        }
    }

    /**
     * Holds the row's fixed views, found once at inflation. getView, setText and setVisible look
     * ids up on every call instead of caching them.
     */
    public class ItemViewHolder {

        private View rootView;
        private LinearLayout msgTimeLl;
        private TextView msgTimeTv;
        private TextView msgTipTv;

        private RelativeLayout chatFromRoot; //总布局1
        private RelativeLayout chatFromContentRoot;
        private ImageView chatFromIcon; //1头像
        private TextView chatFromTv; //1文本消息
        private ImageView chatFromVoice; //1语音消息
        private TextView chatFromVoiceDurationTv; //1语音时长
        private ImageView chatFromIv; //1图片消息

        private RelativeLayout chatToRoot; //总布局2
        private LinearLayout chatToBackgroundLL;
        private RelativeLayout chatToContentRoot;
        private ImageView chatToIcon; //2头像
        private TextView chatToTv; //2文本消息
        private ImageView chatToVoice; //2语音消息
        private TextView chatToVoiceDurationTv; //2语音时长
        private RoundedImageView chatToIv; //2图片消息
        private ProgressBar sendMsgStatusProgress;
        private ImageView sendMsgFailIv;
        private LinearLayout end_msg_ll;
        private View msg_time_top_ll;
        private View content_view;
        private TextView end_tv;
        private TextView msg_free_tv;
        private View end_ll;
        private ImageView patient_level_iv;
        private View recipe_ll;
        private View recipe_ll_new;
        private TextView tv_medical;
        private View add_illness_btn;
        private View illness_ll;
        private TextView illness_tv;
        private View ll_btn;
        private View bottom_line;
        private TextView tv_tips;
        private View ll_reply;
        private TextView tv_reply_count;
        private View ll_illness_des;
        private View ll_illness;
        private TextView tv_reply_click;

        public ItemViewHolder(View rootView) {
            this.rootView = rootView;
            ll_btn = rootView.findViewById(R.id.ll_btn);
            bottom_line = rootView.findViewById(R.id.bottom_line);
            tv_tips = (TextView) rootView.findViewById(R.id.tv_tips);
            ll_reply = rootView.findViewById(R.id.ll_reply);
            tv_reply_count = (TextView) rootView.findViewById(R.id.tv_reply_count);
            ll_illness_des = rootView.findViewById(R.id.ll_illness_des);
            ll_illness = rootView.findViewById(R.id.ll_illness);
            tv_reply_click = (TextView) rootView.findViewById(R.id.tv_reply_click);
            msg_free_tv = (TextView) rootView.findViewById(R.id.msg_free_tv);
            tv_medical = (TextView) rootView.findViewById(R.id.tv_medical);
            add_illness_btn = rootView.findViewById(R.id.add_illness_btn);
            illness_ll = rootView.findViewById(R.id.illness_ll);
            illness_tv = (TextView) rootView.findViewById(R.id.illness_tv);
            end_ll = rootView.findViewById(R.id.end_ll);
            content_view = rootView.findViewById(R.id.content_view);
            end_tv = (TextView) rootView.findViewById(R.id.end_tv);
            patient_level_iv = (ImageView) rootView.findViewById(R.id.patient_level_iv);
            this.msgTimeLl = (LinearLayout) rootView.findViewById(R.id.msg_time_ll);
            this.msgTimeTv = (TextView) rootView.findViewById(R.id.msg_time_tv);
            this.msgTipTv = (TextView) rootView.findViewById(R.id.msg_tip_tv);
            this.chatFromRoot = (RelativeLayout) rootView.findViewById(R.id.chat_from_root);
            this.chatFromContentRoot = (RelativeLayout) rootView.findViewById(R.id.chatFromContentRoot);
            this.chatFromIcon = (ImageView) rootView.findViewById(R.id.chat_from_icon);
            this.chatFromTv = (TextView) rootView.findViewById(R.id.chatFromTv);
            this.chatFromVoice = (ImageView) rootView.findViewById(R.id.chatFromVoice);
            this.chatFromVoiceDurationTv = (TextView) rootView.findViewById(R.id.chatFromVoiceDurationTv);
            this.chatFromIv = (ImageView) rootView.findViewById(R.id.chatFromIv);

            this.chatToRoot = (RelativeLayout) rootView.findViewById(R.id.chatToRoot);
            this.chatToBackgroundLL = (LinearLayout) rootView.findViewById(R.id.chatToBackgroundLL);
            this.chatToContentRoot = (RelativeLayout) rootView.findViewById(R.id.chatToContentRoot);
            this.chatToIcon = (ImageView) rootView.findViewById(R.id.chatToIcon);
            this.chatToTv = (TextView) rootView.findViewById(R.id.chatToTv);
            this.chatToVoice = (ImageView) rootView.findViewById(R.id.chatToVoice);
            this.chatToVoiceDurationTv = (TextView) rootView.findViewById(R.id.chatToVoiceDurationTv);
            this.chatToIv = (RoundedImageView) rootView.findViewById(R.id.chatToIv);
            this.sendMsgStatusProgress = (ProgressBar) rootView.findViewById(R.id.sendMsgStatusProgress);
            this.sendMsgFailIv = (ImageView) rootView.findViewById(R.id.sendMsgFailIv);
            this.end_msg_ll = (LinearLayout) rootView.findViewById(R.id.end_msg_ll);
            this.msg_time_top_ll = rootView.findViewById(R.id.msg_time_top_ll);
            this.recipe_ll = rootView.findViewById(R.id.recipe_ll);
            this.recipe_ll_new = rootView.findViewById(R.id.recipe_ll_new);
        }

        /**
         * Unchecked cast: the caller's expected type must match the view with that id, or a
         * ClassCastException follows at the assignment.
         */
        public <T extends View> T getView(int id) {
            return (T) rootView.findViewById(id);
        }

        public void setText(int id, CharSequence text) {
            TextView tv = getView(id);
            tv.setText(text);
        }

        /**
         * Uses GONE rather than INVISIBLE, so a hidden block takes no space.
         */
        public void setVisible(int id, boolean isShow) {
            View view = getView(id);
            view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }
}
