/*
 * Binds each health-record entry to the single item_health_record_1 row. The row shows the entry's
 * year, month/day and business name, plus a detail area whose three labelled sections and image
 * grid depend on the entry's business type. convert fills the shared header fields, then
 * dispatches on getBizType to one of five set...Detail helpers. Each helper calls setItemTitleInfo
 * to choose which sections show and what their titles are, writes the section contents, and
 * finally sets or hides the image grid. Every branch resets both section visibility and the grid,
 * so a recycled row carries nothing over from the entry it showed before.
 */
package com.quavalix.anxindoctor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.dialog.ShowImageDialog;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.vo.HealthRecordBean;
import com.quavalix.anxindoctor.vo.ImageInfo;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class HealthRecordAdapter extends SuperBaseAdapter<HealthRecordBean.HealthItem> {
    /**
     * Kept as a BaseActivity alongside the base class's mContext because ShowImageDialog is built
     * from the activity.
     */
    private BaseActivity mActivity;


    public HealthRecordAdapter(BaseActivity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
    }

    /**
     * Year and MM/dd come from the same ct timestamp. bottom_view shows only on the last row: with
     * 3 items, only position 2 shows it.
     */
    @Override
    protected void convert(BaseViewHolder helper, final HealthRecordBean.HealthItem healthItem, int position) {
        HealthRecordBean.HealthBizData bizData = healthItem.getBizData();
        helper.setText(R.id.text_suggest_year, "" + DateUtils.getYear(healthItem.getCt()));
        helper.setText(R.id.text_suggest_date, DateUtils.formatTimestamp(healthItem.getCt(), "MM/dd"));
        helper.setText(R.id.tv_biz_title, healthItem.getBizName());
        if (position == mData.size() - 1) {
            helper.setVisible(R.id.bottom_view, true);
        } else {
            helper.setVisible(R.id.bottom_view, false);
        }
        // A missing bizData hides all three sections and the grid, and returns before the switch
        // so no detail helper reads a null bizData.
        if (bizData == null) {
            setItemTitleInfo(helper, false, false, false, "", "", "");
            setGridViewImagesVisible(helper, null);
            return;
        }
        // Types outside 1 to 5 fall to default, which hides the detail sections.
        switch (healthItem.getBizType()) {
            case 1:
                setPrescribeDetail(helper, bizData);
                break;
            case 2:
                setNonPrescribeDetail(helper, bizData);
                break;
            case 3:
                setReferralDetail(helper, bizData);
                break;
            case 4:
                setConsultNoteDetail(helper, bizData);
                break;
            case 5:
                setVisitNoteDetail(helper, bizData);
                break;
            default:
                setItemTitleInfo(helper, false, false, false, "", "", "");
                setGridViewImagesVisible(helper, null);
                break;
        }
    }

    /**
     * Every entry uses the same layout whatever the viewType. The business type only changes which
     * parts of it are visible.
     */
    @Override
    protected int getItemViewLayoutId(int viewType, HealthRecordBean.HealthItem healthItem) {
        return R.layout.item_health_record_1;
    }

    /**
     * Sets the visibility and title of all three sections in one call. Titles are written even for
     * hidden sections, so callers pass empty strings there.
     */
    private void setItemTitleInfo(BaseViewHolder helper, boolean visible1, boolean visible2, boolean visible3, String text1, String text2, String text3) {
        helper.setVisible(R.id.layout_1, visible1);
        helper.setVisible(R.id.layout_2, visible2);
        helper.setVisible(R.id.layout_3, visible3);
        helper.setText(R.id.tv_title_1, text1);
        helper.setText(R.id.tv_title_2, text2);
        helper.setText(R.id.tv_title_3, text3);
    }

    /**
     * A non-empty list shows the grid, gives it a new SickRecordImageAdapter filled with the
     * images, and installs a click listener. Null or empty hides the grid. A fresh adapter and
     * listener are set on each bind, so a reused row never keeps the previous entry's images or
     * click target.
     */
    private void setGridViewImagesVisible(BaseViewHolder helper, final List<ImageInfo> images) {
        if (images != null && images.size() != 0) {
            helper.setVisible(R.id.gridView_images, true);
            GridView gridView = helper.getView(R.id.gridView_images);
            MyBaseAdapter<ImageInfo> myBaseAdapter = new SickRecordImageAdapter(mContext);
            gridView.setAdapter(myBaseAdapter);
            myBaseAdapter.updateData(images);
            // The listener captures this call's images list, so the clicked index i points into
            // the same list the grid is displaying.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    showImageDialog(images, i);
                }
            });
        } else {
            helper.setVisible(R.id.gridView_images, false);
        }
    }


    /**
     * Passes the whole image list to the dialog and starts it at the tapped index, so the user can
     * move on from that image.
     */
    private void showImageDialog(List<ImageInfo> imagePathList, int index) {
        ShowImageDialog dialog = new ShowImageDialog(mActivity, imagePathList);
        dialog.setSelectIndex(index);
        dialog.show();
    }

    /**
     * Joins the illness entries with the ideographic comma 、, so [A, B] gives "A、B". A null or
     * empty list yields "", which lets callers substitute placeholder text.
     */
    private String getIllnessNames(HealthRecordBean.HealthBizData bizData) {
        if (bizData.getIllnessList() != null && bizData.getIllnessList().size() > 0) {
            return TextUtils.join("、", bizData.getIllnessList());
        } else {
            return "";
        }
    }

    /**
     * Same joining as getIllnessNames but for the drug list. Callers show an empty result as-is,
     * with no placeholder.
     */
    private String getDrugNames(HealthRecordBean.HealthBizData bizData) {
        if (bizData.getDrugList() != null && bizData.getDrugList().size() > 0) {
            return TextUtils.join("、", bizData.getDrugList());
        } else {
            return "";
        }
    }

    /**
     * Type 1 shows sections 1 and 3. Section 1 holds the joined illness names, or a placeholder
     * when there are none; section 3 holds the joined drug names. No images are shown for this
     * type.
     */
    private void setPrescribeDetail(BaseViewHolder helper, HealthRecordBean.HealthBizData bizData) {
        setItemTitleInfo(helper, true, false, true, "诊断", "", "处方");
        String illnessNames = getIllnessNames(bizData);
        helper.setText(R.id.tv_content_1, TextUtils.isEmpty(illnessNames) ? "无" : illnessNames);
        helper.setText(R.id.tv_content_3, getDrugNames(bizData));
        setGridViewImagesVisible(helper, null);
    }

    /**
     * Type 2 has the same diagnosis section as type 1, but section 3 shows the free-text content
     * instead of drugs.
     */
    private void setNonPrescribeDetail(BaseViewHolder helper, HealthRecordBean.HealthBizData bizData) {
        setItemTitleInfo(helper, true, false, true, "诊断", "", "医嘱建议");
        String illnessNames = getIllnessNames(bizData);
        helper.setText(R.id.tv_content_1, TextUtils.isEmpty(illnessNames) ? "无" : illnessNames);
        helper.setText(R.id.tv_content_3, bizData.getContent());
        setGridViewImagesVisible(helper, null);
    }

    /**
     * Type 3 shows only section 3, filled with the content text. The contents of sections 1 and 2
     * are not rewritten, since those layouts are hidden.
     */
    private void setReferralDetail(BaseViewHolder helper, HealthRecordBean.HealthBizData bizData) {
        setItemTitleInfo(helper, false, false, true, "", "", "转诊建议");
        helper.setText(R.id.tv_content_3, bizData.getContent());
        setGridViewImagesVisible(helper, null);
    }

    /**
     * Type 4 is the only type that shows all three sections. Each section falls back to the same
     * placeholder when its value is null or empty, and the entry's images fill the grid.
     */
    private void setConsultNoteDetail(BaseViewHolder helper, HealthRecordBean.HealthBizData bizData) {
        setItemTitleInfo(helper, true, true, true, "症状", "病症", "小结");
        helper.setText(R.id.tv_content_1, TextUtils.isEmpty(bizData.getIllnessName()) ? "未填写" : bizData.getIllnessName());
        helper.setText(R.id.tv_content_2, TextUtils.isEmpty(bizData.getSickName()) ? "未填写" : bizData.getSickName());
        helper.setText(R.id.tv_content_3, !TextUtils.isEmpty(bizData.getNote()) ? bizData.getNote() : "未填写");
        setGridViewImagesVisible(helper, bizData.getImages());
    }

    /**
     * Type 5 puts the sick name in section 1 and the note in section 3, each with the placeholder
     * when empty, and shows the entry's images.
     */
    private void setVisitNoteDetail(BaseViewHolder helper, HealthRecordBean.HealthBizData bizData) {
        setItemTitleInfo(helper, true, false, true, "病症", "", "备注");
        helper.setText(R.id.tv_content_1, TextUtils.isEmpty(bizData.getSickName()) ? "未填写" : bizData.getSickName());
        helper.setText(R.id.tv_content_3, !TextUtils.isEmpty(bizData.getNote()) ? bizData.getNote() : "未填写");
        setGridViewImagesVisible(helper, bizData.getImages());
    }
}
