/*
 * Renders the list of questions waiting for the doctor and sends the doctor's decision on each one
 * to the server. Each row shows the question, a free-appointment tag, and either the ask time or
 * the remaining answer minutes. A waiting question offers ignore and answer buttons, and a
 * question in progress offers a continue button. Ignoring may first open a reason dialog built
 * from the fragment's reasons. Both ignore and answer go through handleAskAnswer, which posts to
 * the question-handling endpoint, closes the progress bar, and then either reloads the fragment's
 * data or opens the answer screen through AskService.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.ask.fragment.WaitAnswerFragment;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.AskAnswer;
import com.quavalix.anxindoctor.dialog.AskAnswerIgnoreDialog;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.ask.service.AskService;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import java.util.List;

/**
 * 等待回答
 */
public class WaitAnswerAdapter extends MyBaseAdapter<AskAnswer> {

    /**
     * Filled by the router injection in the constructor. toAnswer calls it, so it must be set
     * before any answer or continue click.
     */
    @Autowired
    AskService askService;

    /**
     * The owning fragment. It supplies the ignore reasons and is asked to reload its data after a
     * question is handled.
     */
    private WaitAnswerFragment answerFragment;
    // 处理方式 1、忽略，2 回答
    public static int HANDLE_IGNORE = 1, HANDLE_ANSWER = 2;

    /**
     * Reason for the next ignore request. Both ignore paths set it, from the dialog choice or to
     * empty, just before handleAskAnswer reads it while building the request.
     */
    private String reasonId = "";

    public WaitAnswerAdapter(Context context, WaitAnswerFragment answerFragment) {
        super(context);
        this.answerFragment = answerFragment;
        // Runs the router injection that assigns askService, which toAnswer depends on.
        RouterManager.getInstance().inject(this);

    }

    /**
     * Holds the row's views, including the buttons whose listeners getView rebinds on every call.
     */
    class WaitAnswerViewHolder {
        public TextView tvFree, tvQuestion, tvAnswerType, tvAskTime, tvIgnore, tvAnswer;
        public LinearLayout llayoutMyAnswer;
        public LinearLayout startLl;
        public View viewLine;

        public WaitAnswerViewHolder(View convertview) {
            tvFree = convertview.findViewById(R.id.tv_free);
            tvQuestion = convertview.findViewById(R.id.tv_question);
            tvAnswerType = convertview.findViewById(R.id.tv_answer_type);
            tvAskTime = convertview.findViewById(R.id.tv_ask_time);
            tvIgnore = convertview.findViewById(R.id.tv_ignore);
            tvAnswer = convertview.findViewById(R.id.tv_answer);
            llayoutMyAnswer = convertview.findViewById(R.id.llayout_myanswer);
            startLl = convertview.findViewById(R.id.start_ll);
            viewLine = convertview.findViewById(R.id.view_line);
        }
    }


    /**
     * Called from the ignore dialog with the picked item, which is used as the reason id for the
     * ignore request.
     */
    private void onIgnoreReasonSelected(AskAnswer askAnswer, Object itemValue) {
        if (mContext != null) {
            ((BaseActivity) mContext).startProgressBar();
        }
        // Cast to String, so the dialog's item values must be strings.
        reasonId = (String) itemValue;
        handleAskAnswer(HANDLE_IGNORE, askAnswer.getQuestionId());
    }

    private void onIgnoreClick(AskAnswer askAnswer, View view) {
        List reasons = answerFragment.getReasons();
        // With no reasons loaded, the question is ignored right away with an empty reason id
        // instead of opening the dialog.
        if (reasons != null && reasons.size() > 0) {
            // The pick comes back through the lambda, which starts the progress bar and sends the
            // ignore request.
            new AskAnswerIgnoreDialog(mContext, reasons, itemValue -> onIgnoreReasonSelected(askAnswer, itemValue));
        } else {
            if (mContext != null) {
                ((BaseActivity) mContext).startProgressBar();
            }
            reasonId = "";
            handleAskAnswer(HANDLE_IGNORE, askAnswer.getQuestionId());
        }
    }

    /**
     * Asks the server to take the question first; the reply decides whether the answer screen
     * opens.
     */
    private void onAnswerClick(AskAnswer askAnswer, View view) {
        if (mContext != null) {
            ((BaseActivity) mContext).startProgressBar();
        }
        handleAskAnswer(HANDLE_ANSWER, askAnswer.getQuestionId());
    }

    /**
     * The question is already in progress, so this skips the server call and opens the answer
     * screen directly.
     */
    private void onContinueAnswerClick(AskAnswer askAnswer, View view) {
        toAnswer(askAnswer.getQuestionId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WaitAnswerViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ask_answer_item, parent, false);
            viewHolder = new WaitAnswerViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WaitAnswerViewHolder) convertView.getTag();
        }
        AskAnswer askAnswer = getItem(position);
        // Hidden on every bind because rows are recycled and this adapter never shows that
        // section.
        viewHolder.llayoutMyAnswer.setVisibility(View.GONE);
        viewHolder.viewLine.setVisibility(View.VISIBLE);

        String questionTxt = "问题  " + askAnswer.getQuestionDes();
        viewHolder.tvFree.setVisibility(askAnswer.getIsFreeAppoint() == 1 ? View.VISIBLE : View.GONE);
        // Colours characters 0 to 3 of the text, which is the label prefix before the question.
        viewHolder.tvQuestion.setText(StringUtils.colorSpan(questionTxt, 0, 3, mContext.getResources().getColor(R.color.text_yellow_color)));
        // The top spacer is hidden only on the first row.
        viewHolder.startLl.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        // Invited questions always show the ask time and never the countdown, whatever their
        // status.
        if (askAnswer.getQuestionType() == AskAnswer.ASK_TYPE_ASSIGN) { // 特邀
            viewHolder.tvAnswerType.setText("患者特邀");
            viewHolder.tvAnswerType.setVisibility(View.VISIBLE);
            String askTime = DateUtils.formatSecondsAsDate(askAnswer.getAskTime(), "yyyy/MM/dd  HH:mm");
            viewHolder.tvAskTime.setText("提问  " + askTime);
        } else {
            viewHolder.tvAnswerType.setVisibility(View.GONE);
            if (askAnswer.getStatus() == AskAnswer.STATUS_ING) {// 回答中
                long remainTime = 0;
                // Seconds are turned into whole minutes, rounded down, with any value from 1 to 60
                // shown as 1. For example, 150 gives 2 and 45 gives 1, while 0 or less stays 0.
                if (askAnswer.getRemainTimes() > 0) {
                    if (askAnswer.getRemainTimes() <= 60) {
                        remainTime = 1;
                    } else {
                        remainTime = askAnswer.getRemainTimes() / 60;
                    }
                }
                viewHolder.tvAskTime.setText("剩余回答时间：" + remainTime + "分钟");
            } else {
                String askTime = DateUtils.formatSecondsAsDate(askAnswer.getAskTime(), "yyyy/MM/dd  HH:mm");
                viewHolder.tvAskTime.setText("提问  " + askTime);
            }
        }

        // Listeners are set on each bind so recycled rows act on the current question. In the last
        // branch the buttons are only hidden and keep any earlier listener.
        if (askAnswer.getStatus() == AskAnswer.STATUS_WAIT) {// 待回答
            viewHolder.tvIgnore.setVisibility(View.VISIBLE);
            viewHolder.tvAnswer.setVisibility(View.VISIBLE);
            viewHolder.tvIgnore.setText("忽略");
            viewHolder.tvAnswer.setText("回答");
            viewHolder.tvIgnore.setOnClickListener(view -> onIgnoreClick(askAnswer, view));
            viewHolder.tvAnswer.setOnClickListener(view -> onAnswerClick(askAnswer, view));
        } else if (askAnswer.getStatus() == AskAnswer.STATUS_ING) {// 回答中
            viewHolder.tvIgnore.setVisibility(View.GONE);
            viewHolder.tvAnswer.setVisibility(View.VISIBLE);
            viewHolder.tvAnswer.setText("继续回答");
            viewHolder.tvAnswer.setOnClickListener(view -> onContinueAnswerClick(askAnswer, view));
        } else {
            viewHolder.tvIgnore.setVisibility(View.GONE);
            viewHolder.tvAnswer.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 处理提问
     */
    public void handleAskAnswer(final int handleType, final String questionId) {
        // Ignore and answer share one endpoint and differ only in handleType, with the reason id
        // added for ignores.
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.questionHandleQuestion);
        request.put("questionId", questionId);
        request.put("handleType", handleType);
        if (handleType == HANDLE_IGNORE) {
            request.put("reasonId", reasonId);
        }
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String data) {
                ((BaseActivity) mContext).closeProgressBar();
                // On error only the progress bar is closed; no toast or reload happens.
                if (error == null) {
                    // For an answer, a reply status of 2 shows the reply's errMsg and reloads the
                    // list, and any other status opens the answer screen. An empty reply does
                    // neither.
                    if (handleType == HANDLE_ANSWER && !TextUtils.isEmpty(data)) {
                        int status = JsonParseUtils.getInt(data, "status");
                        if (status == 2) {
                            ToastUtils.showToast(JsonParseUtils.getString(data, "errMsg"));
                            answerFragment.prepareFetchData(true);
                        } else {
                            toAnswer(questionId);
                        }
                    }

                    // An ignore shows a fixed toast and reloads the list whatever the reply body
                    // holds.
                    if (handleType == HANDLE_IGNORE) {
                        ToastUtils.showToast("问题已忽略");
                        answerFragment.prepareFetchData(true);
                    }
                }
            }
        });
    }


    /**
     * Opens the answer flow through the injected service. It is used both after a successful
     * answer request and for the continue button.
     */
    public void toAnswer(String questionId) {
        askService.startCreate(questionId);
    }
}
