/*
 * Android screen for editing one drug's dosing on a prescription: total quantity, days of use,
 * single dose and its unit, route of use and frequency. onCreate builds layout params, reads
 * intent extras, inflates the dose field, attaches listeners and then loads the drug, in that
 * order, so loading values into the fields already runs them through the text watchers. Route and
 * dose-unit tags arrive from asynchronous service callbacks, while frequency tags come from a
 * fixed list. Tag clicks, dialogs and watchers all write into the shared curDrug. commit validates
 * it and posts the result events.
 */
package com.quavalix.anxindoctor.biz.recipe;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.db.entity.DrugOften;
import com.quavalix.anxindoctor.dialog.CommonSelectStringDialog;
import com.quavalix.anxindoctor.dialog.CustomDrugOftenDialog;
import com.quavalix.anxindoctor.event.DrugAddResultEvent;
import com.quavalix.anxindoctor.event.DrugEditedEvent;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.view.FlowLayout;
import com.quavalix.anxindoctor.vo.DrugMenuItem;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routed screen that also handles the title bar's right action as a commit, the same as the next
 * button.
 */
@Route(path = "/recipe/view/editDrug")
public class PrescribeEditDrugActivity extends BaseActivity implements TitleBar.TitleActionListener {
    @BindView(R.id.vendor_tv)
    TextView vendorTv;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_star)
    LinearLayout llStar;
    @BindView(R.id.tv_status_text)
    TextView tvStatusText;
    @BindView(R.id.fl_drug_often)
    FlowLayout fl_drug_often;
    @BindView(R.id.fl_drug_dose)
    FlowLayout fl_drug_dose;
    @BindView(R.id.et_drug_hint)
    EditText etDrugHint;
    @BindView(R.id.et_drug_useDays)
    EditText etDrugUseDays;
    @BindView(R.id.et_drug_sum_dose)
    EditText etDrugSumDose;
    @BindView(R.id.iv_drug_del)
    ImageView iv_drug_del;
    @BindView(R.id.iv_drug_add)
    ImageView iv_drug_add;
    @BindView(R.id.fl_drug_usage)
    FlowLayout fl_drug_usage;
    @BindView(R.id.iv_drug_icon)
    ImageView ivDrugIcon;
    @BindView(R.id.drug_name_tv)
    TextView drugNameTv;
    @BindView(R.id.standard_tv)
    TextView standardTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    /**
     * Not bound from the layout: initView inflates it on its own, and initDoseDes puts it first
     * inside the dose-unit flow layout each time that layout is rebuilt.
     */
    EditText etDrugDose;

    /**
     * Margins for every tag view (8dp left, 13dp bottom); editLayoutParams holds the same values
     * for the dose field inside the same flow.
     */
    private ViewGroup.MarginLayoutParams layoutParams;
    private ViewGroup.MarginLayoutParams editLayoutParams;
    private RecipeModule recipeModule;
    /**
     * The single drug object that every watcher, tag click and dialog callback edits; commit saves
     * and posts it.
     */
    private Drug curDrug;
    private List<DrugMenuItem> usageItems = new ArrayList<>();
    private List<DrugMenuItem> doseDesItems = new ArrayList<>();
    /**
     * Fixed frequency labels; their list positions are the indices stored with setOften, and
     * custom entries from the database are appended after them in the dialog.
     */
    private String[] data = {"每日一次", "每日二次", "每日三次", "每日四次", "三天一次", "每周两次", "必要时", "紧急时"};
    private List<String> drugOftenItem = Arrays.asList(data);
    /**
     * Set from the IS_FROM_DRUG extra; when true, setDrugData clears the dosing fields of the
     * passed drug.
     */
    private boolean isFromSearch = false;
    /**
     * Value 1 (also the default when the extra is absent) makes commit record history and save the
     * drug locally.
     */
    private int fromBizType;
    private String drugId;

    private SimpleTextWatcher drugUseDaysTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each watcher removes itself before its setter rewrites the field, and the setter
            // adds it back afterwards; without this, setText would fire the watcher again in an
            // endless loop.
            super.afterTextChanged(s);
            // Empty or non-numeric text gives 0, which setDrugUseDays then shows as an empty
            // field.
            int number = StringUtils.toIntOrZero(s);
            etDrugUseDays.removeTextChangedListener(drugUseDaysTextWatcher);
            setDrugUseDays(number, s.toString());
        }
    };

    private SimpleTextWatcher drugSumDoseTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // Clamps to 1..30: empty or "0" becomes 1 and "45" becomes 30.
            int number = StringUtils.toIntOrZero(s);
            if (number == 0) {
                number = 1;
            } else if (number > 30) {
                number = 30;
            }

            // Minus is disabled at 1 and plus at 30, matching the bounds checked in onDeleteClick
            // and onAddClick.
            if (number < 2) {
                iv_drug_del.setEnabled(false);
                iv_drug_del.setImageResource(R.drawable.drug_icon_del_disabled);
            } else {
                iv_drug_del.setEnabled(true);
                iv_drug_del.setImageResource(R.drawable.drug_icon_del);
            }

            if (number > 29) {
                iv_drug_add.setEnabled(false);
                iv_drug_add.setImageResource(R.drawable.drug_icon_add_disabled);
            } else {
                iv_drug_add.setEnabled(true);
                iv_drug_add.setImageResource(R.drawable.drug_icon_add);
            }
            etDrugSumDose.removeTextChangedListener(drugSumDoseTextWatcher);
            setSumDoseData(number);
        }
    };

    private SimpleTextWatcher drugDoseTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // Parsed as a float so decimals such as "2.5" are kept; unparsable text gives 0.
            float number = StringUtils.toFloatOr(s, 0f);
            etDrugDose.removeTextChangedListener(drugDoseTextWatcher);
            setDoseData(number, s.toString());
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only tag views from addToSelectView get this listener, so the tag is always a
            // DrugMenuItem; its type chooses the field (2 route, 1 dose unit, 3 frequency), and
            // the last "more" tag opens the full-list dialog instead of selecting.
            if (v instanceof TextView) {
                DrugMenuItem item = (DrugMenuItem) ((TextView) v).getTag();
                if (item.getType() == 2) {
                    if (item.isLast()) {
                        showUsageDialog();
                    } else {
                        curDrug.setUsage(item.getItemName());
                        updateSelect(fl_drug_usage, curDrug.getUsage());
                    }
                } else if (item.getType() == 1) {
                    if (item.isLast()) {
                        showDoseDesItemDialog();
                    } else {
                        curDrug.setDoseDes(item.getItemName());
                        updateSelect(fl_drug_dose, curDrug.getDoseDes());
                    }
                } else if (item.getType() == 3) {
                    if (item.isLast()) {
                        showDrugOftenDialog();
                    } else {
                        curDrug.setOftenDes(item.getItemName());
                        updateSelect(fl_drug_often, curDrug.getOftenDes());
                    }
                }
            }
        }
    };

    private void addToSelectView(DrugMenuItem item, FlowLayout selectView) {
        TextView tagTv = (TextView) View.inflate(this, R.layout.drug_tag, null);
        tagTv.setTag(item);
        tagTv.setText(item.displayName());
        tagTv.setOnClickListener(mOnClickListener);
        // Marks the trailing "more" tag with its own background.
        if (item.isLast()) {
            tagTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.drug_tag_1));
        }
        selectView.addView(tagTv, layoutParams);
    }


    private void commit() {
        // The free-text instruction has no watcher, so it is copied into the drug only here,
        // before validation.
        curDrug.setInstruction(etDrugHint.getText().toString());
        if (verify()) {
            // Only this biz type is saved to local history and the DAO; the two events are posted
            // and the screen closed for every type once verify passes.
            if (fromBizType == 1) {
                recipeModule.getRecipeService().addDrugHistory(curDrug.getDrugId());
                recipeModule.getRecipeDaoService().saveDrug(curDrug);
            }
            bus.post(new DrugEditedEvent());
            bus.post(new DrugAddResultEvent(curDrug));
            finish();
        }
    }

    /**
     * Renders a dose without a trailing ".0" when it is whole: 2.0 gives "2", 2.5 gives "2.5", and
     * 0 or any negative gives "" so an unset dose shows an empty field.
     */
    private String floatToInt(float number) {
        Float f = new Float(number);
        if (number > 0) {
            return f.intValue() - f == 0 ? String.valueOf(f.intValue()) : String.valueOf(number);
        }
        return "";
    }

    /**
     * Custom frequencies saved earlier through onCustomOftenSelected; an empty or null query
     * yields an empty list.
     */
    private List<String> getDrugOften() {
        List<String> oftenDesList = new ArrayList<>();
        List<DrugOften> query = recipeModule.getRecipeDaoService().findAllDrugOften();
        if (query != null && query.size() > 0) {
            for (DrugOften oftenDes : query) {
                oftenDesList.add(oftenDes.getOftenDes());
            }
        }
        return oftenDesList;
    }

    /**
     * Asynchronous; a null first callback argument is treated as success. Type 2 fills route tags
     * and any other type fills dose-unit tags, so the two requests from initData may complete in
     * either order.
     */
    private void getMenuItemList(int type) {
        recipeModule.getRecipeService().getDrugMenuItem(type, (t, list) -> {
            closeProgressBar();
            if (t == null) {
                if (type == 2) {
                    usageItems.clear();
                    usageItems.addAll(list);
                    initUsage();
                } else {
                    doseDesItems.clear();
                    doseDesItems.addAll(list);
                    initDoseDes();
                }
            }
        });
    }

    private void initData() {
        recipeModule = RouterManager.getInstance().getService(RecipeModule.class);
        // From search, a missing drug extra becomes a blank Drug. Otherwise a missing extra falls
        // back to the stored drug with the id extra, and the edits are made on its clone(), so the
        // stored instance is written only by commit's saveDrug.
        if (isFromSearch) {
            curDrug = getIntent().getParcelableExtra("obj");
            if (curDrug == null) {
                curDrug = new Drug();
            }
        } else {
            curDrug = getIntent().getParcelableExtra("obj");
            if (curDrug == null) {
                Drug drug = recipeModule.getRecipeDaoService().findDrug(drugId);
                if (drug != null) {
                    curDrug = drug.clone();
                } else {
                    curDrug = new Drug();
                }
            }
        }
        // Runs before the tag lists are built, so the cleared or loaded values are in place when
        // updateSelect highlights them.
        setDrugData();
        getMenuItemList(2);
        getMenuItemList(1);
        initDrugOften();
    }

    private void initDoseDes() {
        // removeAllViews also drops the dose field, so it is re-added first and tagged "Edit" so
        // that updateSelect skips it.
        fl_drug_dose.removeAllViews();
        etDrugDose.setTag("Edit");
        fl_drug_dose.addView(etDrugDose, editLayoutParams);
        for (int i = 0; i < doseDesItems.size(); i++) {
            DrugMenuItem item = doseDesItems.get(i);
            boolean isSeeMore = false;
            // At most three real tags are shown, followed by a "more" tag that takes the place of
            // item 3 or of the final item. With five units, items 0-2 are shown plus more; with
            // two units, item 0 plus more; with one, only more.
            if (i == 3 || i == doseDesItems.size() - 1) {
                isSeeMore = true;
            }
            if (isSeeMore) {
                item = new DrugMenuItem(DrugMenuItem.MORE, "更多");
                item.setLast(true);
            }
            // The type is set on the shared list objects themselves, and the click listener uses
            // it to route the tag.
            item.setType(1);
            addToSelectView(item, fl_drug_dose);
            if (isSeeMore) {
                break;
            }
        }
        updateSelect(fl_drug_dose, curDrug.getDoseDes());
    }

    private void initDrugOften() {
        fl_drug_often.removeAllViews();
        for (int i = 0; i < drugOftenItem.size(); i++) {
            // Item ids are the list positions as strings; with the eight fixed labels, positions
            // 0-2 become tags and position 3 becomes the "more" tag.
            DrugMenuItem item = new DrugMenuItem(i + "", drugOftenItem.get(i));
            boolean isSeeMore = false;
            if (i == 3 || i == drugOftenItem.size() - 1) {
                isSeeMore = true;
            }
            if (isSeeMore) {
                item = new DrugMenuItem(DrugMenuItem.MORE, "更多");
                item.setLast(true);
            }
            item.setType(3);
            addToSelectView(item, fl_drug_often);
            if (isSeeMore) {
                break;
            }
        }
        updateSelect(fl_drug_often, curDrug.getOftenDes());
    }

    private void initIntentData() {
        isFromSearch = getIntent().getBooleanExtra("IS_FROM_DRUG", false);
        // A missing type extra defaults to 1, which enables local saving in commit.
        fromBizType = getIntent().getIntExtra("type", 1);
        drugId = getIntent().getStringExtra("id");
    }

    private void initLayoutParams() {
        layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dp2px(8.0F);
        layoutParams.rightMargin = 0;
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = DensityUtils.dp2px(13.0F);
        editLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editLayoutParams.leftMargin = DensityUtils.dp2px(8.0F);
        editLayoutParams.rightMargin = 0;
        editLayoutParams.topMargin = 0;
        editLayoutParams.bottomMargin = DensityUtils.dp2px(13.0F);
    }

    private void initListener() {
        // The next button and the title bar's right action both end in commit.
        tvNext.setOnClickListener(v -> onNextClick(v));

        iv_drug_del.setOnClickListener(v -> onDeleteClick(v));
        iv_drug_add.setOnClickListener(v -> onAddClick(v));
        // Listeners are attached before initData, so the setText calls in setDrugData are clamped
        // by the watchers too; a stored sum dose of 0, for example, becomes 1.
        etDrugUseDays.addTextChangedListener(drugUseDaysTextWatcher);
        etDrugSumDose.addTextChangedListener(drugSumDoseTextWatcher);
        etDrugDose.addTextChangedListener(drugDoseTextWatcher);
    }

    private void initUsage() {
        fl_drug_usage.removeAllViews();
        for (int i = 0; i < usageItems.size(); i++) {
            DrugMenuItem item = usageItems.get(i);
            boolean isSeeMore = false;
            if (i == 3 || i == usageItems.size() - 1) {
                isSeeMore = true;
            }
            if (isSeeMore) {
                item = new DrugMenuItem(DrugMenuItem.MORE, "更多");
                item.setLast(true);
            }
            item.setType(2);
            addToSelectView(item, fl_drug_usage);
            if (isSeeMore) {
                break;
            }
        }
        updateSelect(fl_drug_usage, curDrug.getUsage());
    }

    private void initView() {
        // Hides the title line and routes title actions to doTitleAction.
        titleBar.setBackTitle("用法用量");
        titleBar.setLineVisible(false);
        titleBar.setTitleActionListener(this);
        etDrugDose = (EditText) View.inflate(this, R.layout.et_drug_tag, null);
        // Number input with a decimal point allowed, matching the float parsing in
        // drugDoseTextWatcher.
        etDrugDose.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    private void onNextClick(View v) {
        commit();
    }

    private void onDeleteClick(View v) {
        // The new text goes through drugSumDoseTextWatcher, which updates curDrug and the enabled
        // state of both buttons.
        if (curDrug.getSumDose() > 1) {
            int number = curDrug.getSumDose() - 1;
            etDrugSumDose.setText(String.valueOf(number));
        }
    }

    private void onAddClick(View v) {
        if (curDrug.getSumDose() < 30) {
            int number = curDrug.getSumDose() + 1;
            etDrugSumDose.setText(String.valueOf(number));
        }
    }

    private void onCustomOftenSelected(List<String> items, String s) {
        // If the typed text is already in the list it is handled as a normal pick, so no duplicate
        // is saved. A new label is stored with frequency index -1 and selected at once.
        if (items.contains(s)) {
            setDrugOften(items, s);
        } else {
            DrugOften drugOften = new DrugOften(s, -1);
            recipeModule.getRecipeDaoService().saveDrugOften(drugOften);
            curDrug.setOftenDes(s);
            curDrug.setOften(-1);
            updateSelect(fl_drug_often, curDrug.getOftenDes());
        }
    }

    private void onDoseDesSelected(List<String> items, String s) {
        // Assumes s is one of the dialog's items, built from doseDesItems in the same order, so
        // the index also picks the matching DrugMenuItem.
        int index = items.indexOf(s);
        curDrug.setDoseDesId(doseDesItems.get(index).getItemId());
        curDrug.setDoseDes(doseDesItems.get(index).getItemName());
        updateSelect(fl_drug_dose, curDrug.getDoseDes());
    }

    private void setDoseData(float number, String text) {
        // Default display is the whole-number form of the parsed value. Typed text is kept when it
        // contains a "." (so "1." is not reduced to "1" mid-typing) or is exactly "0" (which
        // floatToInt would blank).
        String doseString = floatToInt(number);
        if (TextUtils.isEmpty(text) || !(number < 200)) {
            //1.若为空，则显示空；2.若大于200；则显示200
        } else if (text.contains(".")) {
            doseString = text;
        } else if (TextUtils.equals(text, "0")){
            //输入为0
            doseString = text;
        }
        // Anything above 199, including 199.5, is stored and shown as 200.
        if (number > 199) {
            number = 200;
            doseString = floatToInt(number);
        }
        curDrug.setDose(number);
        Logger.warnDefault("number:" + number);
        etDrugDose.setText(doseString);
        // Puts the cursor at the end, since the setText above would otherwise move it while the
        // user is typing.
        etDrugDose.setSelection(etDrugDose.getText().length());

        etDrugDose.addTextChangedListener(drugDoseTextWatcher);

    }

    private void setDrugData() {
        if (curDrug != null) {
            ImageUtils.loadThumbnailUrl(this, curDrug.getImage(), ivDrugIcon, R.drawable.icon_drug_default);
            setNameSpan(drugNameTv, curDrug);
            standardTv.setText(curDrug.getStandard());
            vendorTv.setText(curDrug.getVendor());
            // Editing an existing entry loads its stored values into the fields; each setText
            // passes through the watcher for that field.
            if (!isFromSearch) {
                etDrugSumDose.setText(String.valueOf(curDrug.getSumDose()));
                etDrugUseDays.setText(String.valueOf(curDrug.getUseDays()));
                etDrugDose.setText(floatToInt(curDrug.getDose()));
                etDrugHint.setText(curDrug.getInstruction());
            } else {
                //选择新的药品，清空已有内容.
                curDrug.setSumDose(1);
                curDrug.setUsage("");
                curDrug.setOftenDes("");
                curDrug.setDose(0f);
                curDrug.setDoseDes("");
                curDrug.setDoseByDay(0);
                // Only the quantity field is rewritten; its watcher keeps it at 1 and updates the
                // plus and minus buttons.
                etDrugSumDose.setText(String.valueOf(curDrug.getSumDose()));
            }
            // Decides vendor visibility after the name, spec and vendor texts are set.
            setHospitalReviewView();
        }
    }

    private void setDrugOften(List<String> items, String s) {
        int index = items.indexOf(s);
        // The last entry is "+自定义" (added in showDrugOftenDialog), so picking it opens the
        // custom-entry dialog instead of selecting. Any other pick stores its list position as the
        // frequency index.
        if (index == items.size() - 1) {
            showCustomOftenDialog(items);
        } else {
            curDrug.setOftenDes(s);
            curDrug.setOften(index);
            updateSelect(fl_drug_often, curDrug.getOftenDes());
        }
    }

    private void setDrugUseDays(int number, String text) {
        // Caps at 60 days; "75" becomes 60.
        if (number > 60) {
            number = 60;
        } else if (number == 0) {
            number = 0;
        }
        // A typed "0" is raised to 1. Empty text stays 0 and is shown as an empty field, so verify
        // later rejects it.
        if (TextUtils.equals("0", text)) {
            number = 1;
        }
        curDrug.setUseDays(number);
        Logger.warnDefault("number:" + number);
        etDrugUseDays.setText(number == 0 ? "" : String.valueOf(number));   //设置空的UI
        etDrugUseDays.setSelection(etDrugUseDays.getText().length());
        etDrugUseDays.addTextChangedListener(drugUseDaysTextWatcher);
    }

    private void setHospitalReviewView() {
        MeService meService = RouterManager.getInstance().getService(MeService.class);
        // When the account config flag is 1, the vendor line is hidden.
        int isHospital = meService.getAccountConfig().getIsHospitalReviewVersion();
        if (isHospital == 1) {
            vendorTv.setVisibility(View.GONE);
        }
    }

    private void setNameSpan(TextView tv, Drug item) {
        StringBuilder text = new StringBuilder();
        // For Rx drugs two spaces are prepended, and the first one is replaced below by the Rx
        // icon through an ImageSpan over character 0..1.
        if (item.isRx()) {
            text.append("  ");
        }
        MeService meService = RouterManager.getInstance().getService(MeService.class);
        int isHospital = meService.getAccountConfig().getIsHospitalReviewVersion();
        // The same config flag picks the general name over the drug name.
        text.append(isHospital == 1 ? item.getGeneralName() : item.getName());
        SpannableString span = StringUtils.highlightMatches(Color.parseColor("#FF7F0E"), text.toString(), "");
        if (item.isRx()) {
            Drawable d = getResources().getDrawable(R.drawable.icon_rx);
            // An ImageSpan needs drawable bounds to lay out; the intrinsic size is used.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan image = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            span.setSpan(image, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(span);
    }

    private void setSumDoseData(int number) {
        // Runs only after the watcher has clamped the number to 1..30, so the stored sum dose
        // stays in that range.
        curDrug.setSumDose(number);
        etDrugSumDose.setText(String.valueOf(number));
        etDrugSumDose.setSelection(etDrugSumDose.getText().length());
        etDrugSumDose.addTextChangedListener(drugSumDoseTextWatcher);
    }

    private void showCustomOftenDialog(List<String> items) {
        new CustomDrugOftenDialog(mActivity).setDialogCallback(s -> onCustomOftenSelected(items, s));
    }

    private void showDoseDesItemDialog() {
        // Dialog strings come from each DrugMenuItem's string form, joined and split on commas.
        // The positions line up with doseDesItems only while no item's string contains a comma.
        String joinText = TextUtils.join(",", doseDesItems);
        List<String> items = Arrays.asList(TextUtils.split(joinText, ","));
        CommonSelectStringDialog dialog = new CommonSelectStringDialog(mActivity);
        dialog.setStringList(items);
        dialog.setTitle("单次药量的单位");
        dialog.setSelectName(curDrug.getDoseDes());
        dialog.setmCallBack(s -> onDoseDesSelected(items, s));
        dialog.show();
    }

    private void showDrugOftenDialog() {
        // Order matters for setDrugOften: the fixed labels, then saved custom ones, then "+自定义"
        // last.
        List<String> items = new ArrayList<>();
        items.addAll(drugOftenItem);
        items.addAll(getDrugOften());
        items.add("+自定义");
        String select = curDrug.getOftenDes();
        CommonSelectStringDialog dialog = new CommonSelectStringDialog(mActivity);
        dialog.setStringList(items);
        dialog.setTitle("给药频率");
        dialog.setSelectName(select);
        dialog.setmCallBack(s -> onDrugOftenSelected(items, s));
        dialog.show();
    }

    private void showUsageDialog() {
        String joinText = TextUtils.join(",", usageItems);
        List<String> items = Arrays.asList(TextUtils.split(joinText, ","));
        String select = curDrug.getUsage();
        CommonSelectStringDialog dialog = new CommonSelectStringDialog(mActivity);
        dialog.setStringList(items);
        dialog.setTitle("给药途径");
        dialog.setSelectName(select);
        dialog.setmCallBack(s -> onUsageSelected(items, s));
        dialog.show();
    }

    private void onDrugOftenSelected(List<String> items, String s) {
        setDrugOften(items, s);
    }


    private void updateSelect(FlowLayout selectView, String val) {
        // For the dose-unit flow, "/次" is stripped from the stored value before it is compared
        // with the tag texts.
        if (selectView.getId() == fl_drug_dose.getId() && !TextUtils.isEmpty(val)) {
            val = val.replace("/次", "");
        }
        boolean isExist = false;
        for (int i = 0; i < selectView.getChildCount(); i++) {
            View child = selectView.getChildAt(i);
            // Skips the dose field, which updateSelect must not recolor; every other child is a
            // tag whose tag object is a DrugMenuItem.
            boolean isEditTag = TextUtils.equals("Edit", child.getTag().toString());
            if (child instanceof TextView && !isEditTag) {
                TextView tv = (TextView) child;
                tv.setTextColor(getResources().getColor(R.color.color_4F4F4F));
                if (TextUtils.equals(tv.getText().toString(), val)) {
                    isExist = true;
                    tv.setTextColor(getResources().getColor(R.color.color_FF7F0E));
                }
            }
        }
        // When the value matches no visible tag, the trailing "more" tag displays it highlighted;
        // for example, a frequency of "每周两次" (position 5) appears there in orange. Otherwise it
        // reverts to "更多".
        View lastView = selectView.getChildAt(selectView.getChildCount() - 1);
        if (lastView instanceof TextView) {
            TextView last = (TextView) lastView;
            if (!isExist && !TextUtils.isEmpty(val)) {
                last.setTextColor(getResources().getColor(R.color.color_FF7F0E));
                last.setText(val);
            } else {
                last.setText("更多");
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one toast at a
     * time.
     */
    private boolean verify() {
        if (TextUtils.isEmpty(curDrug.getStandard())) {
            toast("药品规格不能为空");
            return false;
        }
        if (curDrug.getSumDose() < 1) {
            toast("请选择开药量");
            return false;
        }
        if (TextUtils.isEmpty(curDrug.getUsage())) {
            toast("请选择给药途径");
            return false;
        }
        if (TextUtils.isEmpty(curDrug.getOftenDes())) {
            toast("请选择给药频率");
            return false;
        }
        // Also rejects 0, which is what an empty dose field stores.
        if (!verifyDose(curDrug.getDose())) {
            toast("请输入正确的单次药量");
            return false;
        }
        if (TextUtils.isEmpty(curDrug.getDoseDes())) {
            toast("请选择单次药量单位");
            return false;
        }
        if (curDrug.getUseDays() < 1) {
            toast("请选择用药天数");
            return false;
        }
        return true;
    }

    /**
     * Checks the float's String.valueOf text: up to three integer digits and up to three decimals.
     * 12.5 ("12.5") passes; 0.1234 has four decimals and fails; 0.0005 prints as "5.0E-4" and
     * fails.
     */
    private boolean verifyDose(Float doseFloat) {
        if (doseFloat == null || doseFloat == 0f) {
            return false;
        }
        String dose = String.valueOf(doseFloat);
        String ruler = "^\\-?([1-9]\\d{0,2}|0)(\\.\\d{0,3})?$";
        Pattern pattern = Pattern.compile(ruler);
        Matcher matcher = pattern.matcher(dose);
        return matcher.matches();
    }

    private void onUsageSelected(List<String> items, String s) {
        curDrug.setUsage(s);
        // Like onDoseDesSelected, this relies on items mirroring usageItems in order, so the index
        // selects the matching id.
        int index = items.indexOf(s);
        curDrug.setUsageId(usageItems.get(index).getItemId());
        updateSelect(fl_drug_usage, curDrug.getUsage());
    }

    @Override
    public void doTitleAction(View v, TitleBar.TitleAction action) {
        // Only the right-side title action is handled; it commits just like the next button.
        if (action == TitleBar.TitleAction.RIGHT) {
            commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The init calls below must keep this order: views and params before the listeners, and
        // the listeners before initData fills the fields.
        customSetContentView(R.layout.add_drug_activity, R.color.qianhui_bg);
        initLayoutParams();
        initIntentData();
        initView();
        initListener();
        initData();
    }
}
