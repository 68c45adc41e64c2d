/*
 * Shows one drug's details, fetched by id. The scrolling content starts hidden while the drug is
 * requested through the recipe service. On success it fills the header (status label, name with an
 * optional Rx icon, star rating, price, image) and the text sections. Long text fields are
 * rendered as HTML, and each section whose field is empty is hidden. The title bar's right action
 * opens drug feedback.
 */
package com.quavalix.anxindoctor.biz.recipe;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.widgets.TitleBar;

/*
* 药品详情
* */
@Route(path = "/recipe/view/drugDerailPharmacy")
public class DrugDetailActivity extends BaseActivity implements TitleBar.TitleActionListener {

    @Autowired
    RecipeModule recipeModule;

    /**
     * Read from the id intent extra and passed unchanged to the detail request.
     */
    private String drugId;

    @BindView(R.id.drug_name_tv)
    TextView drug_name_tv;
    @BindView(R.id.ll_star)
    LinearLayout ll_star;
    @BindView(R.id.price_tv)
    TextView price_tv;
    @BindView(R.id.iv_drug_icon)
    ImageView iv_drug_icon;
    @BindView(R.id.tv_generalName)
    TextView tv_generalName;
    @BindView(R.id.tv_standard)
    TextView tvStandard;
    @BindView(R.id.tv_status_text)
    TextView tv_status_text;

    @BindView(R.id.tv_ingredients)
    TextView tvIngredients;
    @BindView(R.id.tv_indication)
    TextView tvIndication;
    @BindView(R.id.tv_usage)
    TextView tvUsage;
    @BindView(R.id.tv_adverseReactions)
    TextView tvAdverseReactions;
    @BindView(R.id.tv_announcements)
    TextView tvAnnouncements;
    @BindView(R.id.tv_interaction)
    TextView tvInteraction;

    @BindView(R.id.tv_contraindications)
    TextView tvContraindications;

    @BindView(R.id.tv_storage)
    TextView tvStorage;
    @BindView(R.id.tv_expiry)
    TextView tvExpiry;
    @BindView(R.id.tv_approvalNO)
    TextView tvApprovalNO;
    @BindView(R.id.tv_vendor)
    TextView tvVendor;


    @BindView(R.id.ll_ingredients)
    LinearLayout llIngredients;
    @BindView(R.id.ll_indication)
    LinearLayout llIndication;
    @BindView(R.id.ll_usage)
    LinearLayout llUsage;
    @BindView(R.id.ll_adverseReactions)
    LinearLayout llAdverseReactions;
    @BindView(R.id.ll_announcements)
    LinearLayout llAnnouncements;
    @BindView(R.id.ll_interaction)
    LinearLayout llInteraction;

    @BindView(R.id.ll_contraindications)
    LinearLayout llContraindications;

    @BindView(R.id.ll_storage)
    LinearLayout llStorage;
    @BindView(R.id.ll_expiry)
    LinearLayout llExpiry;
    @BindView(R.id.ll_approvalNO)
    LinearLayout llApprovalNO;
    @BindView(R.id.ll_vendor)
    LinearLayout llVendor;
    @BindView(R.id.content_line)
    View content_line;
    @BindView(R.id.sv_context)
    View sv_context;

    /**
     * Null until the detail request succeeds; setData and its helpers read it without a null
     * check.
     */
    private Drug drug;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_pharmacy_drug_detail);
        initIntent();
        initView();
        initListener();
        // initView has already hidden the content, so the screen stays blank until the data
        // arrives.
        initData();

    }

    private void initListener() {

    }

    private void initData() {
        recipeModule.getRecipeService().drugDetail(drugId, (Throwable t, Drug result) -> {
            onDrugDetailLoaded(t, result);
        });
    }

    private void onDrugDetailLoaded(Throwable t, Drug result) {
        // On failure nothing changes: the content stays hidden and no error is shown here.
        if (t == null) {
            drug = result;
            sv_context.setVisibility(View.VISIBLE);
            setData();
        }
    }


    /*
    * 初始化
    * */
    private void initIntent() {
        drugId = getIntent().getStringExtra("id");
    }

    private void initView() {
        sv_context.setVisibility(View.GONE);
        // The right-hand label is what later reaches doTitleAction as the RIGHT action.
        titleBar.setBackTitleWithRight("药品详情", "反馈问题");
        titleBar.setTitleActionListener(this);
        titleBar.setLineVisible(false);
    }

    private void setData() {
        setDrugStatus();
        setNameSpan();
        setStar();

        // A price of zero or less hides the label; otherwise the value is formatted with the
        // pattern by StringUtils.
        if (drug.getPrice() <= 0) {
            price_tv.setVisibility(View.GONE);
        } else {
            price_tv.setVisibility(View.VISIBLE);
            String priceStr = StringUtils.formatCentsWithPattern(drug.getPrice(), "¥##0.00");
            price_tv.setText(priceStr);
        }

        ImageUtils.loadThumbnailUrl(this, drug.getImage(), iv_drug_icon, R.drawable.icon_drug_default);

        tv_generalName.setText(drug.getGeneralName());
        tvIngredients.setText(getHtml(drug.getIngredients()));
        tvStandard.setText(drug.getStandard());
        tvIndication.setText(getHtml(drug.getIndication()));
        tvUsage.setText(getHtml(drug.getUsage()));
        tvAdverseReactions.setText(getHtml(drug.getAdverseReactions()));
        tvAnnouncements.setText(getHtml(drug.getAnnouncements()));
        tvInteraction.setText(getHtml(drug.getInteraction()));
        tvContraindications.setText(getHtml(drug.getContraindications()));
        tvStorage.setText(drug.getStorage());
        tvExpiry.setText(drug.getExpiry());
        tvApprovalNO.setText(drug.getApprovalNO());
        tvVendor.setText(drug.getVendor());

        // The flag stays true only when indication, usage, adverse reactions, announcements,
        // interaction and contraindications are all empty; then the divider content_line is hidden
        // too. Ingredients does not change the flag.
        boolean isLast = true;
        if (TextUtils.isEmpty(drug.getIngredients())) {
            llIngredients.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(drug.getIndication())) {
            llIndication.setVisibility(View.GONE);
        } else {
            isLast = false;
        }
        if (TextUtils.isEmpty(drug.getUsage())) {
            llUsage.setVisibility(View.GONE);
        } else {
            isLast = false;
        }
        if (TextUtils.isEmpty(drug.getAdverseReactions())) {
            llAdverseReactions.setVisibility(View.GONE);
        } else {
            isLast = false;
        }
        if (TextUtils.isEmpty(drug.getAnnouncements())) {
            llAnnouncements.setVisibility(View.GONE);
        } else {
            isLast = false;

        }
        if (TextUtils.isEmpty(drug.getInteraction())) {
            llInteraction.setVisibility(View.GONE);
        } else {
            isLast = false;
        }
        if (TextUtils.isEmpty(drug.getContraindications())) {
            llContraindications.setVisibility(View.GONE);
        } else {
            isLast = false;
        }

        if (isLast) {
            content_line.setVisibility(View.GONE);
        }


        // The storage, expiry, approval and vendor rows are hidden independently and do not affect
        // the divider.
        if (TextUtils.isEmpty(drug.getStorage())) {
            llStorage.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(drug.getExpiry())) {
            llExpiry.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(drug.getApprovalNO())) {
            llApprovalNO.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(drug.getVendor())) {
            llVendor.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty input returns an empty string. Otherwise each newline becomes <br>, because
     * HTML parsing folds newlines into spaces: "a\nb" shows on two lines instead of as "a b".
     */
    private CharSequence getHtml(String s) {
        if (!TextUtils.isEmpty(s)) {
            return Html.fromHtml(s.replaceAll("\n", "<br>"));
        }
        return "";
    }

    private void setDrugStatus() {
        // Hidden by default; status 2 and status 3 each show their own label, and any other value
        // leaves it hidden.
        tv_status_text.setVisibility(View.GONE);
        if (drug.getDrugStatus() == 2) {
            tv_status_text.setVisibility(View.VISIBLE);
            tv_status_text.setText("已下架");
        } else if (drug.getDrugStatus() == 3) {
            tv_status_text.setVisibility(View.VISIBLE);
            tv_status_text.setText("暂无库存");
        }
    }

    private void setNameSpan() {
        StringBuffer sb = new StringBuffer();
        if (drug.isRx()) {
            sb.append("  ");//占位
        }
        sb.append(drug.getName());
        // Called with an empty match string; the SpannableString it returns is what the icon span
        // is attached to.
        SpannableString spannableString = StringUtils.highlightMatches(Color.parseColor("#FF7F0E"), sb.toString(), "");
        // The two leading spaces give the Rx image a character to replace: the span covers index 0
        // only, so the second space remains as a gap before the name.
        if (drug.isRx()) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_rx);
            // A drawable from resources has empty bounds, so without this the ImageSpan would draw
            // nothing.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        drug_name_tv.setText(spannableString);
    }

    private void setStar() {
        // Old stars are removed so that a repeated call does not append to them.
        ll_star.removeAllViews();
        int starCount = drug.getHalfStarsCount();
        if (starCount > 0) {
            // The count is in half stars. 7 gives 7 / 2 = 3 with remainder 1, so four views are
            // added and the last one uses the half-star image. 6 gives three views with the
            // layout's default image. A count of zero or less adds none.
            int fStar = starCount / 2;//完整的星+半星 计算
            boolean remainder = starCount % 2 == 1;//是否余1
            if (remainder) {
                fStar++;
            }
            for (int i = 0; i < fStar; i++) {
                ImageView star = (ImageView) View.inflate(this, R.layout.star_layout, null);
                if (i == fStar - 1 && remainder) {
                    star.setImageResource(R.drawable.star_half_img);
                }
                ll_star.addView(star);
            }
        }
    }

    @Override
    public void doTitleAction(View v, TitleBar.TitleAction action) {
        // Only the right-hand action (the label set in initView) is handled here.
        if (action == TitleBar.TitleAction.RIGHT) {
            recipeModule.getRecipeService().startDrugFeedBack(2, "");
        }
    }
}
