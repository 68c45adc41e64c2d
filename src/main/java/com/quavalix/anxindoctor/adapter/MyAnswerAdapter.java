/*
 * Lists the doctor's answered questions, one ask_answer_item row per AskAnswer, reusing each row's
 * views through an AnswerViewHolder stored in its tag. Every bind first hides the optional parts
 * and then shows only what the current answer needs: an invited-question label, a free-appointment
 * badge and the header block above every row but the first. The question text gets an orange span,
 * and both times share one pattern. The 查看详情 button opens the question detail through an
 * AskService resolved by the router path /ask/service.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.AskAnswer;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.router.module.ask.service.AskService;

/**
 * 我的回答
 */
public class MyAnswerAdapter extends MyBaseAdapter<AskAnswer> {
    public MyAnswerAdapter(Context context) {
        super(context);

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnswerViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.ask_answer_item, parent, false);
            viewHolder = new AnswerViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AnswerViewHolder) convertView.getTag();
        }
        final AskAnswer answer = getItem(position);
        // Resets to a hidden state before the checks below, because a recycled row may still show
        // badges from the answer it displayed before.
        viewHolder.free.setVisibility(View.GONE);
        viewHolder.line.setVisibility(View.GONE);
        viewHolder.answerType.setVisibility(View.GONE);

        // Only questions of type ASK_TYPE_ASSIGN get the 患者特邀 label; all others stay hidden from
        // the reset above.
        if (answer.getQuestionType() == AskAnswer.ASK_TYPE_ASSIGN) {
            viewHolder.answerType.setText("患者特邀");
            viewHolder.answerType.setVisibility(View.VISIBLE);
        }


        viewHolder.free.setVisibility(answer.getIsFreeAppoint() == 1 ? View.VISIBLE : View.GONE);
        // The description is placed into the ask_format string, and then the range 0 to 3 of the
        // result is tinted orange_level_two.
        String txt = mContext.getResources().getString(R.string.ask_format, answer.getQuestionDes());
        viewHolder.question.setText(StringUtils.colorSpan(txt,
                0, 3, mContext.getResources().getColor(R.color.orange_level_two)));

        // The start block is hidden only for position 0; every later row shows it.
        viewHolder.startLayout.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // Both timestamps go through formatSecondsAsDate with the same pattern, which puts two
        // spaces between the date and the time.
        String askTimeStr = DateUtils.formatSecondsAsDate(answer.getAskTime(), "yyyy/MM/dd  HH:mm");
        String answerTimeStr = DateUtils.formatSecondsAsDate(answer.getAnswerTime(), "yyyy/MM/dd  HH:mm");
        viewHolder.askTime.setText("提问  " + askTimeStr);

        viewHolder.answerLayout.setVisibility(View.VISIBLE);
        viewHolder.answerTime.setText("回答  " + answerTimeStr);
        // Appending an empty string turns the counts into text; passing a bare int to setText
        // would be read as a string resource id.
        viewHolder.viewCount.setText(answer.getViewCount() + "");
        viewHolder.praise.setText(answer.getPraiseCount() + "");

        viewHolder.ignore.setVisibility(View.GONE);
        viewHolder.answer.setVisibility(View.VISIBLE);
        viewHolder.answer.setText("查看详情");
        // A fresh listener on each bind captures this row's final answer, so a recycled row opens
        // the question it shows now, not an earlier one.
        viewHolder.answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAskAnswerDetail(answer.getQuestionId());
            }
        });

        return convertView;
    }

    /**
     * Resolves the service by path on every click and passes the question id straight to
     * startDetail.
     */
    public void toAskAnswerDetail(String questionId) {
        AskService askService = (AskService) RouterManager.getInstance().getByPath("/ask/service");
        askService.startDetail(questionId);
    }

    class AnswerViewHolder {
        public TextView free;
        public TextView question;
        public TextView answerType;

        public TextView askTime;
        public TextView ignore;
        public TextView answer;

        public TextView viewCount;
        public TextView answerTime;
        public TextView praise;

        public LinearLayout answerLayout;
        public LinearLayout startLayout;
        public View line;

        public AnswerViewHolder(View convertView) {
            free = (TextView) convertView.findViewById(R.id.tv_free);
            question = (TextView) convertView.findViewById(R.id.tv_question);
            answerType = (TextView) convertView.findViewById(R.id.tv_answer_type);


            askTime = (TextView) convertView.findViewById(R.id.tv_ask_time);
            ignore = (TextView) convertView.findViewById(R.id.tv_ignore);
            answer = (TextView) convertView.findViewById(R.id.tv_answer);


            viewCount = (TextView) convertView.findViewById(R.id.tv_viewcount);
            answerTime = (TextView) convertView.findViewById(R.id.tv_answer_time);
            praise = (TextView) convertView.findViewById(R.id.tv_praise);

            answerLayout = (LinearLayout) convertView.findViewById(R.id.llayout_myanswer);
            startLayout = (LinearLayout) convertView.findViewById(R.id.start_ll);
            line = convertView.findViewById(R.id.view_line);
        }
    }

}
