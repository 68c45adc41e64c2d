/*
 * Shows one feedback question and its answer. The record comes either whole from the "feedback"
 * intent extra or, when that extra is absent, is fetched through meService using the "feedId"
 * extra. Both paths end in initData, which fills the texts and reveals the content. With neither
 * extra, or after a failed fetch, the content stays hidden.
 */
package com.quavalix.anxindoctor.biz.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.vo.FeedBackCommon;

@Route(path = "/me/view/feedbackDetail")
public class FeedbackDetailActivity extends BaseActivity {

    @Autowired
    MeService meService;

    private TextView question_tv;
    private TextView answer_tv;
    private FeedBackCommon feedback;
    @BindView(R.id.ll_content)
    View ll_content;

    private void geFeedDetail(String feedId) {
        meService.getFeedBacksDetail(feedId, new ErrorCallback<FeedBackCommon>() {
            @Override
            public void onError( Throwable t,  FeedBackCommon model) {
                // Errors are ignored: the content container stays hidden and no message is shown.
                if (t == null) {
                    initData(model);
                }
            }
        });
    }

    private void initData(FeedBackCommon feedback) {
        question_tv.setText("问：" + feedback.getQuestion());
        ll_content.setVisibility(View.VISIBLE);
        // A null or empty answer means no reply yet, shown as an acknowledgement in the
        // orange_level_one color. Otherwise the answer gets a prefix and is shown in
        // black_level_two.
        if (TextUtils.isEmpty(feedback.getAnswer())) {
            answer_tv.setText("您的反馈我们已收到，会尽快给您答复，感谢您对示例应用的支持~");
            answer_tv.setTextColor(getResources().getColor(R.color.orange_level_one));
        } else {
            answer_tv.setText("答：" + feedback.getAnswer());
            answer_tv.setTextColor(getResources().getColor(R.color.black_level_two));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.feedback_detail_activity_1,R.color.white);
        titleBar.setHeader("", "反馈详情", "", R.drawable.back_icon, 0, 0);
        FeedBackCommon feedback = (FeedBackCommon) getIntent().getSerializableExtra("feedback");
        question_tv = (TextView) findById(R.id.question_tv);
        answer_tv = (TextView) findById(R.id.answer_tv);
        // Starts hidden, and initData is the only place that shows it.
        ll_content.setVisibility(View.GONE);
        if (feedback != null) {
            initData(feedback);
        } else {
            String feedId = getIntent().getStringExtra("feedId");
            if (!TextUtils.isEmpty(feedId)) {
                geFeedDetail(feedId);
            }
        }
    }


}
