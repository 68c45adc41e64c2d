/*
 * Shows one prescription or medication advice as an image, together with a pickup status label.
 * onCreate reads the id and type from the intent and sets the title from the type. If the id is
 * non-empty, it then shows progress and requests the detail from RecipeService. On success the
 * detail is stored and its image downloaded through CommonService; once the bitmap arrives it is
 * shown scaled and the status label is filled in. The progress bar closes after a failed detail
 * request or once the image download returns. The @Autowired services must be injected before
 * initData runs.
 */
package com.quavalix.anxindoctor.biz.recipe;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.Recipe;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.image.ImageService;
import com.quavalix.anxindoctor.router.module.recipe.service.RecipeService;
import com.quavalix.anxindoctor.vo.RecipeDetail;

@Route(path = "/recipe/view/detail")
public class MyPrescribeDetailActivity extends BaseActivity {
    @Autowired
    RecipeService recipeService;
    @Autowired
    ImageService imageService;
    @Autowired
    CommonService commonService;

    private ImageView iv_prescribe_detail;
    @BindView(R.id.tv_status)
    TextView tv_status;
    /**
     * getStringExtra can replace this with null when the extra is missing; TextUtils.isEmpty in
     * initData treats null and "" alike and skips the request.
     */
    private String prescriptionId = "";
    private int type;
    private RecipeDetail recipeDetail = new RecipeDetail();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_my_prescribe_detail);
        // Order matters: initView reads type for the title, and initData's callbacks use the image
        // view that initView finds.
        initIntentData();
        initView();
        initData();
    }

    private void fetchBitmap(String url, String saveName) {
        commonService.downloadBitmap(url, saveName, this::onBitmapLoaded);
    }

    private void getRecipeDetail() {
        recipeService.getRecipeDetail(prescriptionId, type, this::onRecipeDetailLoaded);
    }

    private void initData() {
        if (!TextUtils.isEmpty(prescriptionId)) {
            startProgressBar();
            getRecipeDetail();
        }
    }

    private void initIntentData() {
        prescriptionId = getIntent().getStringExtra("bizId");
        // A missing "type" extra falls back to Recipe.TYPE_RX, the prescription title.
        type = getIntent().getIntExtra("type", Recipe.TYPE_RX);
    }

    private void initView() {
        tv_status.setVisibility(View.GONE);
        // Every type other than TYPE_RX gets the medication-advice title.
        titleBar.setTitle(type == Recipe.TYPE_RX ? "处方详情" : "用药建议");
        iv_prescribe_detail = (ImageView) findViewById(R.id.iv_prescribe_detail);
    }

    /**
     * If the download fails, the status label stays hidden from initView and no image is set.
     */
    private void onBitmapLoaded(Throwable throwable, Bitmap bitmap) {
        closeProgressBar();
        if (throwable == null) {
            imageService.setImageBitmapScale(iv_prescribe_detail, bitmap, true);
            setStatusBtn();
        }
    }

    private void onRecipeDetailLoaded(Throwable throwable, RecipeDetail recipeDetail) {
        // On failure only the progress bar is closed. On success the detail is kept for
        // setStatusBtn, which runs only once the image arrives.
        if (throwable == null) {
            this.recipeDetail = recipeDetail;
            fetchBitmap(recipeDetail.getImageUrl(), recipeDetail.getSaveName());
        } else {
            closeProgressBar();
        }
    }

    /**
     * Buy status 1, 2 and 3 each map to a label; any other value, for example 0 or 4, hides the
     * label again.
     */
    private void setStatusBtn() {
        tv_status.setVisibility(View.VISIBLE);
        switch (recipeDetail.getBuyStatus()) {
            case 1:
                tv_status.setText("待取药");
                break;
            case 2:
                tv_status.setText("已取药");
                break;
            case 3:
                tv_status.setText("过期未取药");
                break;
            default:
                tv_status.setVisibility(View.GONE);
                break;
        }

    }
}
