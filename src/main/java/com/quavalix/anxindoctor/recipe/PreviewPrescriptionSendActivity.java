/*
 * Shows the prescription just submitted: patient details, its number, the drug rows and the
 * rendered image from the recipe's imageUrl, all read back from the local store using the id
 * extra. onCreate's order matters: initHeader finds presNumView before loadRecipe writes to it,
 * and loadRecipe sets recipe before initConfigDao and loadPrescriptionImage read it. The button
 * posts FinishEvent so the preview screen closes too, then closes this one.
 */
package com.quavalix.anxindoctor.recipe;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.api.request.PostRequest;
import com.quavalix.anxindoctor.net.BitmapLoader;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.event.FinishEvent;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.db.entity.Recipe;
import com.quavalix.anxindoctor.db.helper.DoctorDaoHelper;
import com.quavalix.anxindoctor.db.helper.PatientDaoHelper;
import com.quavalix.anxindoctor.biz.recipe.adapter.PreviewPrescribeDrugAdapter;
import com.quavalix.anxindoctor.biz.recipe.db.RecipeDaoHelper;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.LayoutUtils;
import com.quavalix.anxindoctor.widgets.XListView;

/**
 * 处方预览 开处方成功
 */
public class PreviewPrescriptionSendActivity extends BaseActivity {
    private TextView patientInfoView, deptView, diagnosisView, presNumView;
    private XListView listView;
    private PreviewPrescribeDrugAdapter drugAdapter;
    private Button sendButton;
    private String recipeId;
    /**
     * Held as a plain View because only its size is set, in onWindowFocusChanged.
     */
    private View topImageView;
    private Recipe recipe;
    private RecipeDaoHelper recipeDao = new RecipeDaoHelper();
    /**
     * Found in the activity layout rather than the list header, and resized by
     * loadPrescriptionImage once the bitmap arrives.
     */
    private ImageView prescriptionImage; // 处方详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_preview_prescription_send);
        isNotHomePage();
        initHeader();
        bindListeners();
        loadRecipe();
        initConfigDao();
        loadPrescriptionImage();
    }

    private void initConfigDao() {
        // The patient is found by the recipe's pid, which the preview screen set before saving; if
        // no record exists, the header lines stay as laid out.
        Patient patient = new PatientDaoHelper().find(recipe.getPid());
        if (patient != null) {
            String birthdayStr = DateUtils.formatAge(patient.getBirth());
            patientInfoView.setText(String.format("患者：%s，%s，%s", patient.getName(), patient.getSex() == 0 ? "男" : "女", birthdayStr));
            deptView.setText(String.format("科别：%s", new DoctorDaoHelper().getMe().getDept().getName()));
            diagnosisView.setText(recipe.getDiagnose());
        }
    }

    private void isNotHomePage() {
        titleBar.setHeader("", "开具处方", "", R.drawable.back_icon, 0, 0);
        listView = (XListView) findViewById(R.id.x_list);
        sendButton = (Button) findViewById(R.id.btn_send);
        topImageView = findView(R.id.top_iv);
    }

    private void initHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.header_preview_prescription_send, null);
        // The header scrolls with the fixed drug rows, so both pull actions are turned off.
        listView.addHeaderView(view);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        patientInfoView = (TextView) view.findViewById(R.id.tv_patient_info);
        deptView = (TextView) view.findViewById(R.id.tv_dept);
        diagnosisView = (TextView) view.findViewById(R.id.tv_diagnosis);
        presNumView = (TextView) view.findViewById(R.id.no_tv);
        prescriptionImage = (ImageView) findView(R.id.iv_prescribe_detail);
    }

    private void bindListeners() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting FinishEvent first closes the preview screen that subscribes to it, so
                // going back does not return to the already submitted preview.
                eventBus.post(new FinishEvent());
                finish();
            }
        });
    }

    /**
     * Posts the prescription id; loading is dismissed on either outcome, and only success shows a
     * toast and closes the screen.
     */
    private void sendPrescription() {
        PostRequest request = new PostRequest(this, "https://api.clinic.example/home/prescription/sendPrescription");
        request.addParam("prescription", recipe.getPrescriptionId());
        request.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String result) {
                dismissLoading();
                if (error == null) {
                    showToast("发送成功");
                    finish();
                }
            }
        });
    }

    private void loadPrescriptionImage() {
        // A loading indicator covers the fetch and is dismissed on both outcomes; on error the
        // image view keeps its layout height.
        showDefaultLoading();
        BitmapLoader bitmapLoader = new BitmapLoader(this, recipe.getImageUrl());
        bitmapLoader.execute(new ApiRequest.ResultCallback<Bitmap>() {
            @Override
            public void onResult(Throwable error, Bitmap bitmap) {
                dismissLoading();
                if (error == null) {
                    Logger.debug(simpleName, "h:" + bitmap.getHeight());
                    Logger.debug(simpleName, "w:" + bitmap.getWidth());
                    prescriptionImage.setImageBitmap(bitmap);
                    ViewGroup.LayoutParams lp = prescriptionImage.getLayoutParams();
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    // Scales the height so the image keeps its aspect ratio at full screen width:
                    // a 1000×1400 bitmap on a 1080-pixel-wide screen gets 1400 × 1.08 = 1512. The
                    // int cast truncates any fraction.
                    lp.height = (int) (bitmap.getHeight() * (metrics.widthPixels * 1.0 / bitmap.getWidth()));
                    prescriptionImage.setLayoutParams(lp);
                }
            }
        });
    }


    private void loadRecipe() {
        // The id extra carries the server's prescriptionId, which the preview screen put there
        // after saving the recipe.
        recipeId = getIntent().getStringExtra("id");
        drugAdapter = new PreviewPrescribeDrugAdapter(this);
        listView.setAdapter(drugAdapter);
        recipe = recipeDao.find(recipeId);
        drugAdapter.updateData(recipe.getDrugListFromDb());
        presNumView.setText(String.format("No.%s", recipe.getPresNum()));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Uses the same fixed ratio as the preview screen, reapplied on each focus change.
        LayoutUtils.setWidthAndHeightRatio(this, topImageView, 0.1813f, 0);
    }
}
