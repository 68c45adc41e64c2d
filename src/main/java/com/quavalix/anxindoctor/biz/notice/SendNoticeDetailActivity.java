/*
 * Read-only screen that shows a sent notice passed in the launching intent under "obj". onCreate
 * first injects the services and reads the notice, then binds the views and clears their text, and
 * only then fills them. Because of that order, initData can rely on both the views and meModule.
 * The sender name and hospital come from the locally stored doctor, not from the notice. Only the
 * first image is shown, as a thumbnail that opens a zoom view when tapped.
 */
package com.quavalix.anxindoctor.biz.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.vo.SendNotice;

/**
 * 通知详情
 */
@Route(path = "/notice/view/detail")
public class SendNoticeDetailActivity extends BaseActivity {

    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_count;
    private ImageView iv_image;
    private TextView tv_content;
    private TextView tv_hospital;
    private TextView tv_doc_name;

    /**
     * Null when the intent has no "obj" extra, and then every field stays blank.
     */
    private SendNotice sendNotice;

    @Autowired(name = "/common/service")
    CommonService commonService;
    @Autowired
    MeModule meModule;

    /**
     * Opens the image at src in the zoom screen of the common service.
     */
    private void zoomImage(String src, View v) {
        commonService.startZoomImage(src);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.send_notice_detail_activity, R.color.white_level_two);
        initContentData();
        initView();
        initData();
    }

    private void initContentData() {
        RouterManager.getInstance().inject(this);
        sendNotice = (SendNotice) getIntent().getSerializableExtra("obj");
    }

    private void initData() {
        if (sendNotice != null) {
            tv_title.setText(sendNotice.getTitle());
            // send_count is a format string filled with the number of patients the notice was sent
            // to.
            tv_count.setText(getString(R.string.send_count, sendNotice.getSendPatientCount()));
            // ct is shown as year/month/day, with no time of day.
            tv_time.setText(DateUtils.formatTimestamp(sendNotice.getCt(), "yyyy/MM/dd"));
            tv_content.setText(sendNotice.getContent());
            Doctor doctor = meModule.getMeDaoService().findDoctor();
            tv_doc_name.setText(doctor.getName());
            tv_hospital.setText(doctor.getHospital().getName());
            // With no images, the image view stays GONE as set in initView.
            if (sendNotice.getImages() != null && sendNotice.getImages().size() > 0) {
                iv_image.setVisibility(View.VISIBLE);
                String ulr = sendNotice.getImages().get(0);
                ImageUtils.loadThumbnailUrl(this, ulr, iv_image, R.drawable.album_default_image);
                iv_image.setOnClickListener((v) -> zoomImage(ulr,v));
            }
        }
    }

    private void initView() {
        titleBar.setTitle("查看通知");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_doc_name = (TextView) findViewById(R.id.tv_doc_name);
        iv_image = (ImageView) findById(R.id.iv_image);

        // Blank defaults, so no placeholder text shows when sendNotice is null.
        iv_image.setVisibility(View.GONE);
        tv_title.setText("");
        tv_time.setText("");
        tv_count.setText("");
        tv_content.setText("");
        tv_hospital.setText("");
        tv_doc_name.setText("");
    }

}
