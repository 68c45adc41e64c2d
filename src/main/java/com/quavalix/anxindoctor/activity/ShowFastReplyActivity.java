/*
 * Shows one saved quick reply as it would look in a chat, with the doctor's own icon beside the
 * text, and lets the user edit it. The reply id comes from the launching intent, and onResume
 * looks it up in the local database each time, so changes made in the editor appear on return. The
 * right title-bar action opens AddFastReplyActivity in edit mode with the same id.
 */
package com.quavalix.anxindoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.FastReply;
import com.quavalix.anxindoctor.db.helper.DoctorDaoHelper;
import com.quavalix.anxindoctor.db.helper.FastReplyDaoHelper;
import com.quavalix.anxindoctor.image.ImageLoader;
import com.quavalix.anxindoctor.widgets.TitleBar;

public class ShowFastReplyActivity extends BaseActivity implements TitleBar.TitleBarListener {

    private RelativeLayout fast1Layout;
    private RelativeLayout fast2Layout;
    private TextView contentTextView;
    private ImageView doctorIconView;
    private ImageView secondDoctorIconView;
    private ImageView fastImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_show_fast_reply);
        titleBar.setHeader("", getString(R.string.fast_replay), "修改", R.drawable.back_icon, 0, 0);
        titleBar.setOnTitleBarListener(this);
        ImageView sendVoiceIv = (ImageView) findViewById(R.id.voice_msg_change_iv);
        View inputContainer = findViewById(R.id.chatInputContainer);
        fast1Layout = (RelativeLayout)findViewById(R.id.fast1);
        fast2Layout = (RelativeLayout)findViewById(R.id.fast2);
        doctorIconView = (ImageView) findViewById(R.id.doctorIcon);
        secondDoctorIconView = (ImageView) findViewById(R.id.doctorIcon2);
        contentTextView = (TextView) findViewById(R.id.contentTv);
        fastImageView = (ImageView) findViewById(R.id.fastIv2);
        // The chat input and voice button are hidden because this screen only previews the reply.
        inputContainer.setVisibility(View.GONE);
        sendVoiceIv.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the text after returning from the editor.
        initConfigDao();
    }

    @Override
    public void onTitleBarClick(View view, TitleBar.TitleBarAction action) {
        switch (action) {
            case RIGHT:
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), AddFastReplyActivity.class);
                intent.putExtra("isEdit", true);
                // replyId is set by initConfigDao in onResume, which runs before any title-bar tap
                // can arrive.
                intent.putExtra("id", replyId);
                startActivityWithAnim(intent);
                break;
            default:
                break;
        }
    }
    private String replyId;

    public void initConfigDao() {
        replyId = getIntent().getStringExtra("id");
        FastReply fastReply = new FastReplyDaoHelper().find(replyId);
        // If no reply has this id, the first bubble keeps the visibility the layout gives it and
        // no text is set.
        if (fastReply != null) {
            fast1Layout.setVisibility(View.VISIBLE);
            contentTextView.setText(fastReply.getReply());
            // The icon is that of the current doctor record stored locally.
            ImageLoader.loadIcon(selfRef, new DoctorDaoHelper().getMe().getIcon(), doctorIconView);
        }
    }
}
