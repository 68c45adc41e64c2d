/*
 * Binds one patient's illness description to a view that already exists. The constructor looks up
 * the text rows and the image grid, then sets up a four-column grid that can neither refresh nor
 * load more. setPatientIllness fills the rows and the images, and tapping a thumbnail opens a
 * dialog showing every image, starting at the tapped one.
 */
package com.quavalix.anxindoctor.biz.treat.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.treat.adapter.IllnessImageAdapter;
import com.quavalix.anxindoctor.dialog.ShowImageDialog;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.vo.IllnessDes;
import com.quavalix.anxindoctor.vo.ImageLog;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class HandlePatientIllness {
    private Context mContext;
    private View illnessView;
    public TextView mTvDes1;
    public TextView mTvDes2;
    public TextView mTvDes3;
    public TextView mTvDes4;
    public TextView mTvDes5;
    public TextView mTvDes6;
    public TextView mTvSelfDes;
    public com.superrecycleview.superlibrary.recycleview.SuperRecyclerView mRecycleViewImage;
    public com.quavalix.anxindoctor.biz.treat.adapter.IllnessImageAdapter imageAdapter;

    /**
     * initView has to run before initData, because initData configures the recycler view that
     * initView looks up; the given view must contain all of these ids.
     */
    public HandlePatientIllness(Context context, View view) {
        mContext = context;
        illnessView = view;
        initView();
        initData();
    }

    private void initData() {
        imageAdapter = new IllnessImageAdapter(mContext);

        // Refresh, load-more and nested scrolling are switched off so the grid acts as a fixed
        // block inside the parent's scrolling.
        mRecycleViewImage.setLoadMoreEnabled(false);
        mRecycleViewImage.setRefreshEnabled(false);
        mRecycleViewImage.setNestedScrollingEnabled(false);
        // Four columns per row, so nine images fill three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        mRecycleViewImage.setLayoutManager(gridLayoutManager);

        mRecycleViewImage.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener<ImageLog>() {
            @Override
            public void onItemClick(View itemView, ImageLog item, int position) {
                // The dialog receives the adapter's full image list, and the clicked position
                // selects which image it shows first.
                ShowImageDialog dialog = new ShowImageDialog(mContext, imageAdapter.getImages());
                dialog.setSelectIndex(position);
                dialog.show();
            }
        });

    }

    private void initView() {
        mTvDes1 = (TextView) illnessView.findViewById(R.id.tv_des1);
        mTvDes2 = (TextView) illnessView.findViewById(R.id.tv_des2);
        mTvDes3 = (TextView) illnessView.findViewById(R.id.tv_des3);
        mTvDes4 = (TextView) illnessView.findViewById(R.id.tv_des4);
        mTvDes5 = (TextView) illnessView.findViewById(R.id.tv_des5);
        mTvDes6 = (TextView) illnessView.findViewById(R.id.tv_des6);
        mTvSelfDes = (TextView) illnessView.findViewById(R.id.tv_self_des);
        mRecycleViewImage = (SuperRecyclerView) illnessView.findViewById(R.id.recycleView_image);
    }

    /**
     * Null input returns early and leaves the previously shown values in place.
     */
    public void setPatientIllness(IllnessDes illnessDes) {
        if (illnessDes == null) {
            return;
        }
        // Both bounds are inclusive: ages 20 and 40 show the row, while 19 or 41 hide it. Only a
        // sex value of 1 qualifies.
        long age = DateUtils.getAgeInYears(illnessDes.getAgeTimestamp());
        // 年龄在20-40岁内的女性才显示怀孕情况
        if(age>=20&&age<=40&&illnessDes.getSex()==1){
            mTvDes5.setVisibility(View.VISIBLE);
        }else{
            mTvDes5.setVisibility(View.GONE);
        }
        mTvDes1.setText(String.format("过敏史:  %s", illnessDes.getAllergy()));
        mTvDes2.setText(String.format("家族病史:  %s", illnessDes.getFamilyIllness()));
        mTvDes3.setText(String.format("手术或外伤史:  %s", illnessDes.getOperation()));
        mTvDes4.setText(String.format("本次患病时间:  %s", illnessDes.getIllTimes()));
        // The text is set even when the row is hidden. Only an isPregnant value of 1 appends the
        // pregnancy description, and any other value uses the fixed text.
        if(illnessDes.getIsPregnant()==1){
            mTvDes5.setText(String.format("当前怀孕情况:  怀孕%s",illnessDes.getPregnantDes()));
        }else{
            mTvDes5.setText("当前怀孕情况:  未怀孕");
        }
        mTvDes6.setText(String.format("当前使用药物:  %s", illnessDes.getCurrentDrug()));
        mTvSelfDes.setText(illnessDes.getIllnessDes());


        // A null image list skips the update, so the adapter keeps its earlier images; the grid is
        // then shown only if the adapter holds at least one item.
        if (illnessDes.getImageLogs() != null) {
            imageAdapter.updateData(illnessDes.getImageLogs());
        }
        mRecycleViewImage.setVisibility(imageAdapter.getDataCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public void setVisibility(int visibility) {
        illnessView.setVisibility(visibility);
    }

}
