/*
 * Shows one video consultation, found by the intent extra "id", and lets the doctor accept or
 * refuse a waiting request or start the call. Each onResume reloads the detail through
 * videoService.getVideoDetail; onInitData stores the result and setData fills the views. Accepting
 * or refusing is confirmed in a dialog and sent through handlerVideo with status 1 or 2, after
 * which the detail is loaded again. The content and action rows stay hidden until the first
 * successful load.
 */
package com.quavalix.anxindoctor.biz.video;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.video.adapter.VideoImageAdapter;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.dialog.ShowImageDialog;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.router.module.video.VideoService;
import com.quavalix.anxindoctor.vo.ImageLog;
import com.quavalix.anxindoctor.vo.Video;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Video/view/videoDetail")
public class VideoDetailActivity extends BaseActivity {

    private TextView mTv_name;
    private TextView mTv_time;
    private TextView mTv_price;
    private TextView mTv_illness;
    private SuperRecyclerView mRv_images;
    private TextView mHandlerCancel;
    private TextView mHandlerEnter;
    private TextView mTv_call;
    private View ll_hint;

    @Autowired
    VideoService videoService;

    private String videoId;
    private Video video;
    private ImageView mIv_icon_ps;
    private ScrollView sv_context;
    private TextView tv_status;
    private View mLl_handle;
    private View mLl_call;

    /**
     * Callback for getVideoDetail: on error the previous data and views stay as they are, so on a
     * failed first load the content remains hidden.
     */
    private void onInitData(Throwable exception, Video video) {
        if (exception == null) {
            this.video = video;
            setData();
        }
    }

    private void handlerVideo(int status) {
        // The detail is reloaded whatever the outcome, so the screen shows the server's current
        // state.
        videoService.handlerVideo(videoId, status, new ErrorCallback<String>() {
            @Override
            public void onError(Throwable exception, String data) {
                initData();
            }
        });
    }

    private void initData() {
        videoService.getVideoDetail(videoId, this::onInitData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.video_detail_activity, R.color.white);
        initView();
        initListener();
    }

    private void initListener() {
        mHandlerCancel.setOnClickListener(this::onCancelClick);
        mHandlerEnter.setOnClickListener(this::onEnterClick);
        mTv_call.setOnClickListener(this::onCallClick);
        // The empty listener makes the hint area clickable so it takes taps itself.
        ll_hint.setOnClickListener(view -> {
        });
    }

    private void onCancelClick(View view) {
        GlobalDialogUtils.createTwoBtnDialog(this, "", "确定要拒绝患者的视频问诊吗？", "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Status 2 is sent only when the dialog reports BUTTON_NEGATIVE; any other button
                // does nothing.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    handlerVideo(2);
                }
            }
        });
    }

    private void onEnterClick(View view) {
        GlobalDialogUtils.createTwoBtnDialog(this, "", "确认后，请在预约时间向患者发起视频", "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // Same rule as refusing, but sending status 1.
                    handlerVideo(1);
                }
            }
        });

    }

    private void onCallClick(View view) {
        // Starting the call is handed to the service with only the consultation id.
        videoService.startChat(videoId);
    }


    protected void initView() {
        videoId = getIntent().getStringExtra("id");
        titleBar.setTitle("视频问诊");
        mTv_name =  findViewById(R.id.tv_name);
        mTv_time =  findViewById(R.id.tv_time);
        mTv_price =  findViewById(R.id.tv_price);
        mTv_illness =  findViewById(R.id.tv_illness);
        sv_context =  findViewById(R.id.sv_context);
        mRv_images = findViewById(R.id.rv_images);
        tv_status =  findViewById(R.id.tv_status);
        mLl_handle = findViewById(R.id.ll_handle);
        mHandlerCancel =  findViewById(R.id.handlerCancel);
        mHandlerEnter =  findViewById(R.id.handlerEnter);
        mLl_call = findViewById(R.id.ll_call);
        mTv_call =  findViewById(R.id.tv_call);
        mIv_icon_ps =  findViewById(R.id.iv_icon_ps);
        ll_hint = findViewById(R.id.ll_hint);
        // These stay hidden until setData has a loaded video.
        mLl_handle.setVisibility(View.GONE);
        mLl_call.setVisibility(View.GONE);
        mRv_images.setVisibility(View.GONE);
        sv_context.setVisibility(View.GONE);
    }

    private void setData() {
        if (video == null) {
            return;
        }
        sv_context.setVisibility(View.VISIBLE);
        // Both action rows are reset first, so a reload after a status change does not leave a
        // stale row visible.
        mLl_handle.setVisibility(View.GONE);
        mLl_call.setVisibility(View.GONE);
        mTv_name.setText(video.getName());
        mTv_time.setText(DateUtils.formatTimestamp(video.getAppointTime(), "yyyy.MM.dd"));
        mTv_price.setText(StringUtils.formatCentsWithPattern(video.getMoney(), "¥ ##0.00"));
        mTv_illness.setText(video.getIllnessDes());

        tv_status.setText(video.getStatusDes());
        // A waiting request shows the accept and refuse row; otherwise the call row appears only
        // when getCanVideo() is 1, and neither shows in any other case.
        if (video.getStatus() == Video.STATUS_WAIT) {
            mLl_handle.setVisibility(View.VISIBLE);
        } else if (video.getCanVideo() == 1) {
            mLl_call.setVisibility(View.VISIBLE);
        }

        if (video.getIllnessImages().size() > 0) {
            mRv_images.setVisibility(View.VISIBLE);
            mRv_images.setLoadMoreEnabled(false);
            mRv_images.setRefreshEnabled(false);
            mRv_images.setNestedScrollingEnabled(false);
            // Five images per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
            mRv_images.setLayoutManager(gridLayoutManager);
            VideoImageAdapter imageAdapter = new VideoImageAdapter(this);
            mRv_images.setAdapter(imageAdapter);
            imageAdapter.setSpaceWidth(70);
            // The images are copied into a new list before being handed to the adapter.
            List<ImageLog> allImages = new ArrayList<>();
            allImages.addAll(video.getIllnessImages());
            imageAdapter.updateData(allImages);
            // The adapter's image list is read once here and passed to the preview dialog on every
            // tap, which opens at the tapped position.
            List images = imageAdapter.getImages();
            imageAdapter.setOnItemClickListener((view, object, position) -> showImageDialog(images, view, object, position));
        }
    }

    private void showImageDialog(List images, View view, Object object, int position) {
        ShowImageDialog showImageDialog = new ShowImageDialog(this, images);
        showImageDialog.setSelectIndex(position);
        showImageDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here refreshes the detail on the first show and on every return to this screen.
        initData();
    }
}
