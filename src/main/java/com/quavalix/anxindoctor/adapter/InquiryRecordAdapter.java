package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.db.entity.Draft;
import com.quavalix.anxindoctor.db.entity.Message;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.router.module.consult.service.DraftDaoService;
import com.quavalix.anxindoctor.router.module.patient.service.PatientService;
import com.quavalix.anxindoctor.vo.ChatExtParam;

/**
 * Lists chat sessions. The patient and draft services are looked up on first use and kept in the
 * fields for later rows.
 */
public class InquiryRecordAdapter extends MyBaseAdapter<Chat> {

    PatientService patientService;
    DraftDaoService draftDaoService;

    public InquiryRecordAdapter(Context context) {
        super(context);
    }


    /**
     * Resolved by router path on the first call, then reused for every row.
     */
    public DraftDaoService getDraftDaoService() {
        if (draftDaoService == null) {
            draftDaoService = (DraftDaoService) RouterManager.getInstance().getByPath("/consult/dao/draft");
        }
        return draftDaoService;
    }

    public PatientService getPatientService() {
        if (patientService == null) {
            patientService = RouterManager.getInstance().getService(PatientService.class);
        }
        return patientService;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InquiryRecordHolder holder;
        Chat obj = mData.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.
                    inquiry_record_item, parent, false);
            holder = new InquiryRecordHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InquiryRecordHolder) convertView.getTag();
        }

        // Reset first so a reused row drops the old tag. It is set again below from isFreeAppoint.
        holder.freeTag.setVisibility(View.INVISIBLE);
        // The preview comes from the last log entry. With a null or empty log, lastMsgView is not
        // touched here.
        if (obj.getLog() != null && obj.getLog().size() > 0) {

            Message m = obj.getLog().get(obj.getLog().size() - 1);
            // Types 2, 3 and 4 show fixed labels, 1 shows the body, and 10 shows the parsed ext
            // param's content. Any other type shows text, or the unknown-type string when text is
            // empty.
            if (m.getType() == 2) {
                holder.lastMsgView.setText("[图片]");

            } else if (m.getType() == 3) {
                holder.lastMsgView.setText("[语音]");

            } else if (m.getType() == 4) {
                holder.lastMsgView.setText("[处方]");

            } else if (m.getType() == 1) {
                holder.lastMsgView.setText(m.getBody());

            } else if (m.getType() == 10) {
                ChatExtParam extParam = m.getExtParamFromStr();
                holder.lastMsgView.setText(extParam.getContent());
            } else if (TextUtils.isEmpty(m.getText())) {
                holder.lastMsgView.setText(R.string.chat_type_unknown);
            } else {
                holder.lastMsgView.setText(m.getText());
            }
        }

        holder.timeView.setText(DateUtils.formatChatTime(obj.getMt()));
        holder.freeTag.setVisibility(obj.getIsFreeAppoint() == 1 ? View.VISIBLE : View.INVISIBLE);
        holder.privateTag.setVisibility(obj.getPayUserType() == 3 ? View.VISIBLE : View.GONE);
        // Ended sessions (status 3) never show the badge. Counts above 99 are capped: 150 shows
        // "99+", 99 shows "99".
        if (obj.getUnreadNum() > 0 && obj.getStatus() != 3) {
            String unreadCount = obj.getUnreadNum() + "";
            if (obj.getUnreadNum() > 99) {
                unreadCount = "99+";
            }
            holder.unreadView.setVisibility(View.VISIBLE);
            holder.unreadView.setText(unreadCount);
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }

        // Cleared first, so a status outside 1 to 3 shows no text instead of the reused row's old
        // status.
        holder.inquiryStatusView.setText("");

        if (obj.getStatus() == 1) {
            //待开始 1:待开始(已看) 2:进行中 3:已结束
            holder.inquiryStatusView.setTextColor(mContext.getResources().getColor(R.color.red_notify));
            // Red is set first for status 1 and is replaced only for types other than 1.
            if (obj.getType() == 1) {
                holder.inquiryStatusView.setText(mContext.getResources().getString(R.string.inquiry_start));
            } else {
                holder.inquiryStatusView.setText("随访中");
                holder.inquiryStatusView.setTextColor(mContext.getResources().getColor(R.color.color_75b1ff));
            }

        } else if (obj.getStatus() == 2) {
            if (obj.getType() == 1) {
                holder.inquiryStatusView.setTextColor(mContext.getResources().getColor(R.color.orange_level_two));
                holder.inquiryStatusView.setText(mContext.getResources().getString(R.string.inquiry_ing));
            } else {
                holder.inquiryStatusView.setTextColor(mContext.getResources().getColor(R.color.color_75b1ff));
                holder.inquiryStatusView.setText("随访中");
            }

        } else if (obj.getStatus() == 3) {
            holder.inquiryStatusView.setTextColor(mContext.getResources().getColor(R.color.gray_level_one));
            if (obj.getType() == 1) {
                holder.inquiryStatusView.setText(mContext.getResources().getString(R.string.inquiry_end));
            } else {
                holder.inquiryStatusView.setText("随访结束");
            }

        }

        getPatientService().setUserPayType(holder.patientLevelIcon, obj.getPayUserType());
        ImageUtils.loadCircleIcon(mContext, obj.getIcon(), holder.userIcon);
        holder.userNameView.setText(obj.getName());
        //草稿显示
        Draft draft = getDraftDaoService().findByBizId(obj.getPid());
        // Runs last, so a non-empty draft replaces the message preview. Ended sessions never show
        // drafts.
        if (null != draft && !TextUtils.isEmpty(draft.getText()) && obj.getStatus() != 3) {
            String draftStr = String.format("[草稿]  %s", draft.getText());
            // The span 0 to 4 covers the four characters of "[草稿]", which get the opaque ARGB
            // colour 0xfff57c00.
            holder.lastMsgView.setText(StringUtils.colorSpan(draftStr, 0, 4, 0xfff57c00));
        }
        return convertView;
    }

    class InquiryRecordHolder {

        public TextView userNameView;
        public TextView otherInfoView;
        public TextView lastMsgView;
        public TextView timeView;
        public TextView inquiryStatusView;
        public TextView freeTag;
        public TextView privateTag;

        public ImageView userIcon;
        public ImageView patientLevelIcon;
        public TextView unreadView;

        public InquiryRecordHolder(View root) {
            privateTag = (TextView) root.findViewById(R.id.tv_private);
            patientLevelIcon = (ImageView) root.findViewById(R.id.patient_level_iv);
            userIcon = (ImageView) root.findViewById(R.id.user_icon_iv);
            userNameView = (TextView) root.findViewById(R.id.user_name_tv);
            otherInfoView = (TextView) root.findViewById(R.id.user_other_info_tv);
            lastMsgView = (TextView) root.findViewById(R.id.last_msg_tv);
            timeView = (TextView) root.findViewById(R.id.time_tv);
            inquiryStatusView = (TextView) root.findViewById(R.id.inquiry_status_tv);
            unreadView = (TextView) root.findViewById(R.id.chat_unread_tv);
            freeTag = (TextView) root.findViewById(R.id.tv_free);
        }

    }
}
