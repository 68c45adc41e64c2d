/*
 * Lets the user add or edit one prescription drug entry. The drug itself is picked on a search
 * screen; the box count, single dose and its unit, frequency, route and days are set here, and
 * then the entry is confirmed. Every choice collects in curDrug, which is either a new Drug or a
 * clone of the stored drug found by the intent's id. Each picker dialog writes both a TextView and
 * the matching curDrug field. Route and dose-unit options load asynchronously from the recipe
 * service, and the drug identity arrives later through a DrugSelectedEvent. The title bar's right
 * action copies the typed fields, validates, saves, posts a DrugAddResultEvent and closes the
 * screen.
 */
package com.quavalix.anxindoctor.biz.recipe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.constant.ChatConstants;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.db.entity.DrugOften;
import com.quavalix.anxindoctor.dialog.CommonSelectIntegerDialog;
import com.quavalix.anxindoctor.dialog.CommonSelectStringDialog;
import com.quavalix.anxindoctor.dialog.CustomDrugOftenDialog;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.event.DrugAddResultEvent;
import com.quavalix.anxindoctor.event.DrugSelectedEvent;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.vo.DrugMenuItem;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加或编辑药品。
 */
public class PrescribeEditDrugActivityBackup extends BaseActivity implements TitleBar.TitleActionListener {
    /**
     * Empty means add mode; otherwise the stored drug with this id is loaded for editing.
     */
    private String drugId;

    @BindView(R.id.tv_feed_back)
    TextView tvFeedBack;

    @BindView(R.id.bottom_layout)
    View ll_bottom;

    private RecipeModule recipeModule;

    private TextView drug_name_tv, drug_standard_tv, drug_sum_dose_tv, drug_dose_tv, drug_often_tv, drug_usage_tv, drug_useDays_tv;
    private EditText drug_dose_et, drug_instruction_et;
    /**
     * Working entry that every picker writes into; it reaches the DAO only when the confirm action
     * passes verify().
     */
    private Drug curDrug;
    /**
     * Route options (menu type 2); their positions must line up with the strings shown in
     * showUsageDialog, because applyUsage indexes this list by position.
     */
    private List<DrugMenuItem> usageItems = new ArrayList<>();
    /**
     * Dose-unit options (menu type 1), indexed by position in applyDoseDes in the same way.
     */
    private List<DrugMenuItem> doseDesItems = new ArrayList<>();
    private LinearLayout drug_name_ll, drug_sum_dose_ll, drug_dose_ll, drug_often_ll, drug_usage_ll, drug_useDays_ll;
    /**
     * When true, the bottom layout is hidden, a name click opens the appointed-drug search, and
     * verify caps the box count at ChatConstants.minCount.
     */
    private boolean isFromDrug = false;
    /**
     * Zero-based position last picked in the days dialog; the stored day count is this value plus
     * one.
     */
    private int useDays = 0;

    private void initIntentData() {
        isFromDrug = getIntent().getBooleanExtra("IS_FROM_DRUG", false);
        drugId = getIntent().getStringExtra("id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.add_drug_activity_backup, R.color.qianhui);
        // Must run before initView, which reads isFromDrug, and before initData, which reads
        // drugId.
        initIntentData();
        initView();
        initData();
        initListener();
    }


    private void initView() {
        ll_bottom.setVisibility(isFromDrug ? View.GONE : View.VISIBLE);
        titleBar.setHeader("", "添加药品", "确认", R.drawable.back_icon, 0, 0);
        titleBar.setTitleActionListener(this);
        drug_name_tv = (TextView) findViewById(R.id.drug_name_tv);
        drug_standard_tv = (TextView) findViewById(R.id.drug_standard_tv);
        drug_sum_dose_tv = (TextView) findViewById(R.id.drug_sum_dose_tv);
        drug_dose_et = (EditText) findViewById(R.id.drug_dose_et);
        drug_dose_tv = (TextView) findViewById(R.id.drug_dose_tv);
        drug_often_tv = (TextView) findViewById(R.id.drug_often_tv);
        drug_usage_tv = (TextView) findViewById(R.id.drug_usage_tv);
        drug_instruction_et = (EditText) findViewById(R.id.drug_instruction_et);
        drug_useDays_tv = (TextView) findViewById(R.id.drug_useDays_tv);
        drug_name_ll = (LinearLayout) findViewById(R.id.drug_name_ll);
        drug_sum_dose_ll = (LinearLayout) findViewById(R.id.drug_sum_dose_ll);
        drug_dose_ll = (LinearLayout) findViewById(R.id.drug_dose_ll);
        drug_often_ll = (LinearLayout) findViewById(R.id.drug_often_ll);
        drug_usage_ll = (LinearLayout) findViewById(R.id.drug_usage_ll);
        drug_useDays_ll = (LinearLayout) findViewById(R.id.drug_useDays_ll);
    }

    private void initListener() {
        drug_usage_ll.setOnClickListener(v -> onUsageClicked(v));
        drug_often_ll.setOnClickListener(v -> onOftenClicked(v));
        drug_dose_ll.setOnClickListener(v -> onDoseDesClicked(v));
        drug_name_ll.setOnClickListener(v -> onDrugNameClicked(v));
        drug_sum_dose_ll.setOnClickListener(v -> onSumDoseClicked(v));
        drug_useDays_ll.setOnClickListener(v -> showUseDaysDialog(v));
    }

    private void showUseDaysDialog(View view) {
        CommonSelectIntegerDialog dialog = new CommonSelectIntegerDialog(mActivity);
        dialog.init(1, 60);
        // Preselects the previous position; applyUseDays turns the returned position into a day
        // count.
        dialog.setSelectItem(useDays);
        dialog.setTitle("用药天数");
        dialog.setmCallBack(useDays -> applyUseDays(useDays));
        dialog.show();
    }

    private void applyUseDays(int useDays) {
        this.useDays = useDays;
        // Example: position 6 shows "7天" and stores 7 as the drug's use days.
        setTextView(drug_useDays_tv, String.valueOf(useDays + 1) + "天", "");
        curDrug.setUseDays(useDays + 1);
    }

    private void initData() {
        recipeModule = RouterManager.getInstance().getService(RecipeModule.class);
        if (TextUtils.isEmpty(drugId)) {
            curDrug = new Drug();
        } else {
            titleBar.setTitle("编辑药品");
            Drug drug = recipeModule.getRecipeDaoService().findDrug(drugId);
            if (drug != null) {
                // Edits go to this copy of the stored drug, and setDrugData fills every field from
                // it.
                curDrug = drug.clone();
                setDrugData();
            } else {
                curDrug = new Drug();
            }
        }

        // 2: 给药途径, 1: 单次药量单位
        getMenuItemList(2, false);
        // Neither load opens a dialog here; the dose-unit load may also fill in a default unit.
        getMenuItemList(1, false);
    }

    private void onDrugNameClicked(View v) {
        if (isFromDrug) {
            recipeModule.getRecipeService().startSearchAppointDrug();
        } else {
            recipeModule.getRecipeService().startSearchDrug();
        }
    }

    private void onUsageClicked(View v) {
        if (usageItems.size() == 0) {
            startProgressBar();
            getMenuItemList(2, true);
        } else {
            showUsageDialog();
        }
    }

    private void onOftenClicked(View v) {
        // A position in this fixed list becomes often code 1 to 8 in setDrugOften, so reordering
        // it changes the stored codes.
        String[] oftens = {"每日一次", "每日二次", "每日三次", "每日四次", "三天一次", "每周两次", "必要时", "紧急时"};
        List<String> dosages = Arrays.asList(oftens);
        List<String> dragOften = new ArrayList<>();
        dragOften.addAll(dosages);
        // Saved custom frequencies follow the fixed ones, and "+自定义" is always last; setDrugOften
        // relies on that last position to open the custom dialog.
        dragOften.addAll(getDrugOften());
        dragOften.add("+自定义");
        String currentDrugOften = drug_often_tv.getText().toString();
        CommonSelectStringDialog dialog = new CommonSelectStringDialog(mActivity);
        dialog.setStringList(dragOften);
        dialog.setTitle("给药频率");
        dialog.setSelectName(currentDrugOften);
        dialog.setmCallBack(info -> {
            applyOftenSelection(dragOften, oftens, info);
        });
        dialog.show();
    }

    private void onDoseDesClicked(View v) {
        if (doseDesItems.size() == 0) {
            startProgressBar();
            getMenuItemList(1, true);
        } else {
            showDoseDesItemDialog();
        }
    }

    private void applyOftenSelection(List<String> dragOften, String[] oftens, String info) {
        // Passes the count of fixed entries so setDrugOften can tell fixed frequencies from custom
        // ones.
        setDrugOften(dragOften, info, oftens.length);
    }

    private void applyCustomOften(List<String> dragOften, int length, String info) {
        // A typed text that is already listed is treated as an ordinary pick; a new one is saved
        // to the database with code -1 so it appears in later lists.
        if (dragOften.contains(info)) {
            setDrugOften(dragOften, info, length);
        } else {
            DrugOften drugOften = new DrugOften(info, -1);
            recipeModule.getRecipeDaoService().saveDrugOften(drugOften);
            setTextView(drug_often_tv, info, "");
            curDrug.setOftenDes(info);
            curDrug.setOften(-1);
        }
    }

    private void setDrugOften(List<String> dragOften, String info, int length) {
        // Example with two saved custom entries (list size 11): "每日三次" at index 2 gives code 3, a
        // custom entry at index 8 gives -1, and index 10 opens the custom dialog.
        int id = dragOften.indexOf(info);
        if (id == dragOften.size() - 1) {
            //显示自定义对话框
            showCustomOftenDialog(dragOften, length);
        } else {
            if (id < length) {
                id = id + 1;
            } else {
                id = -1;//-1 代表自定义频率
            }
            setTextView(drug_often_tv, info, "");
            curDrug.setOftenDes(info);
            curDrug.setOften(id);
        }
    }

    /**
     * Empty text shows the hint in the grey colour, while real text uses the dark colour; it is
     * also used on EditTexts, which extend TextView.
     */
    private void setTextView(TextView textView, String name, String hint) {
        if (TextUtils.isEmpty(name)) {
            textView.setText(hint);
            textView.setTextColor(getResources().getColor(R.color.color_abafb6));
        } else {
            textView.setText(name);
            textView.setTextColor(getResources().getColor(R.color.color_2d3238));
        }
    }

    /**
     * 数据库查找自定义频率
     */
    private List<String> getDrugOften() {
        // Returns an empty list when the DAO returns null or no rows.
        List<String> list = new ArrayList<>();
        List<DrugOften> drugOfteStrList = recipeModule.getRecipeDaoService().findAllDrugOften();
        if (null != drugOfteStrList && drugOfteStrList.size() > 0) {
            for (DrugOften drugOften : drugOfteStrList) {
                list.add(drugOften.getOftenDes());
            }
        }
        return list;
    }

    private void showUsageDialog() {
        // Items are joined with commas through their string form and split back, giving one
        // display string per item while none contains a comma.
        String items = TextUtils.join(",", usageItems);
        List<String> usages = Arrays.asList(TextUtils.split(items, ","));
        String currentUsage = drug_usage_tv.getText().toString();

        CommonSelectStringDialog dialog = new CommonSelectStringDialog(mActivity);
        dialog.setStringList(usages);
        dialog.setTitle("给药途径");
        dialog.setSelectName(currentUsage);
        dialog.setmCallBack(info -> {
            applyUsage(usages, info);
        });
        dialog.show();
    }

    private void showDoseDesItemDialog() {
        String items = TextUtils.join(",", doseDesItems);
        List<String> doseDes = Arrays.asList(TextUtils.split(items, ","));
        String currentDoseDes = drug_dose_tv.getText().toString();

        CommonSelectStringDialog dialog = new CommonSelectStringDialog(mActivity);
        dialog.setStringList(doseDes);
        dialog.setTitle("单次药量的单位");
        dialog.setSelectName(currentDoseDes);
        dialog.setmCallBack(info -> {
            applyDoseDes(doseDes, info);
        });
        dialog.show();
    }

    private void showCustomOftenDialog(final List<String> dragOften, final int length) {
        // The custom dialog's result goes through applyCustomOften with the same list and fixed
        // count.
        new CustomDrugOftenDialog(mActivity).setDialogCallback(info -> applyCustomOften(dragOften, length, info));
    }

    private void applyDoseDes(List<String> doseDes, String info) {
        setTextView(drug_dose_tv, info, "");
        curDrug.setDoseDes(info);
        int id = doseDes.indexOf(info);
        // The picked string's position in doseDes selects the matching menu item, and that item
        // supplies the unit id.
        DrugMenuItem menuItem = doseDesItems.get(id);
        curDrug.setDoseDesId(menuItem.getItemId());
    }

    private void onSumDoseClicked(View v) {
        String sumDose = drug_sum_dose_tv.getText().toString();
        // The dialog works with zero-based positions, so a shown count of "3" preselects position
        // 2; unparsable text leaves position 0.
        int item = 0;
        if (!TextUtils.isEmpty(sumDose)) {
            try {
                item = Integer.parseInt(sumDose) - 1;
            } catch (Exception e) {
            }
        }
        CommonSelectIntegerDialog dialog = new CommonSelectIntegerDialog(mActivity);
        dialog.init(1, 30);
        dialog.setSelectItem(item);
        dialog.setTitle("开药量(盒)");
        dialog.setmCallBack(sumDose2 -> applySumDose(sumDose2));
        dialog.show();
    }

    private void applyUsage(List<String> usages, String info) {
        setTextView(drug_usage_tv, info, "");
        curDrug.setUsage(info);
        int id = usages.indexOf(info);
        DrugMenuItem menuItem = usageItems.get(id);
        curDrug.setUsageId(menuItem.getItemId());
    }

    private void applySumDose(int sumDose) {
        // Position 2 becomes 3 boxes, both on screen and on the drug.
        setTextView(drug_sum_dose_tv, String.valueOf(sumDose + 1), "");
        curDrug.setSumDose(sumDose + 1);
    }

    @Override
    public void doTitleAction(View v, TitleBar.TitleAction action) {

        // The right action is the "确认" header button set in initView; other actions are ignored
        // here.
        if (action == TitleBar.TitleAction.RIGHT) {
            // The typed fields are copied into curDrug before verify(), because verify reads only
            // curDrug.
            curDrug.setInstruction(drug_instruction_et.getText().toString());
            float doseTf = (float) StringUtils.toDouble(drug_dose_et.getText().toString());
            curDrug.setDose(doseTf);
            // The drug is saved before the DrugAddResultEvent is posted and the screen closes.
            if (verify()) {
                recipeModule.getRecipeDaoService().saveDrug(curDrug);
                //发送选择结果
                bus.post(new DrugAddResultEvent(curDrug));
                finish();
            }
        }
    }

    /**
     * Checks run in order, and only the first failure is toasted; save proceeds only if every
     * check passes.
     */
    private boolean verify() {
        if (TextUtils.isEmpty(curDrug.getDrugId())) {
            toast("请先搜索药品");
            return false;
        }
        if (TextUtils.isEmpty(curDrug.getStandard())) {
            toast("药品规格不能为空");
            return false;
        }
        if (curDrug.getSumDose() < 1) {
            toast("请选择开药量");
            return false;
        }
        if (!verifyDose(curDrug.getDose())) {
            toast("请输入正确的单次药量");
            return false;
        }
        if (TextUtils.isEmpty(curDrug.getDoseDes())) {
            toast("请选择单次药量单位");
            return false;
        }
        if (TextUtils.isEmpty(curDrug.getOftenDes())) {
            toast("请选择给药频率");
            return false;
        }
        if (TextUtils.isEmpty(curDrug.getUsage())) {
            toast("请选择给药途径");
            return false;
        }
        if (curDrug.getUseDays() < 1) {
            toast("请选择用药天数");
            return false;
        }
        // Applies only on the appointed-drug path; the normal path allows up to 30 boxes from the
        // picker.
        if (isFromDrug && curDrug.getSumDose() > ChatConstants.minCount) {
            ToastUtils.showToast(String.format("数量不能超过%d", ChatConstants.minCount));
            return false;
        }
        return true;
    }

    private boolean verifyDose(Float dose) {
        // Null or exactly zero is rejected before the format check.
        if (null == dose || dose == 0f) {
            return false;
        }
        String doseStr = String.valueOf(dose);
        // Allows an optional minus sign, an integer part of 0 or 1 to 3 digits without a leading
        // zero, and up to 3 decimals. For example, 2.5 becomes "2.5" and passes, while 1000
        // becomes "1000.0" and fails.
        String doseRegex = "^\\-?([1-9]\\d{0,2}|0)(\\.\\d{0,3})?$";
        Pattern pattern = Pattern.compile(doseRegex);
        return pattern.matcher(doseStr).matches();
    }

    private void receiveDrug(Drug drug) {
        // Copies only the catalog identity of the picked drug; dose, frequency, route and days
        // already chosen stay unchanged.
        curDrug.setDoseByDay(drug.getDoseByDay());
        curDrug.setDrugId(drug.getDrugId());
        curDrug.setName(drug.getName());
        curDrug.setStandard(drug.getStandard());
        curDrug.setSaveTime(drug.getSaveTime());
        curDrug.setVendor(drug.getVendor());
        curDrug.setPrice(drug.getPrice());
        drug_standard_tv.setText(drug.getStandard());
        setTextView(drug_name_tv, drug.getName(), "");
        // Redraws the current unit, since a default may already have been set by the dose-unit
        // load.
        setTextView(drug_dose_tv, curDrug.getDoseDes(), "");
    }

    private void setDrugData() {
        if (null != curDrug) {
            drug_standard_tv.setText(curDrug.getStandard());
            setTextView(drug_name_tv, curDrug.getName(), "");
            setTextView(drug_usage_tv, curDrug.getUsage(), "");
            setTextView(drug_sum_dose_tv, String.valueOf(curDrug.getSumDose()), "");
            setTextView(drug_dose_et, StringUtils.floatToString(curDrug.getDose()), "");
            setTextView(drug_dose_tv, curDrug.getDoseDes(), "");
            setTextView(drug_often_tv, curDrug.getOftenDes(), "");
            setTextView(drug_usage_tv, curDrug.getUsage(), "");
            setTextView(drug_instruction_et, curDrug.getInstruction(), "");
            setTextView(drug_useDays_tv, curDrug.getUseDays() + "天", "");
            // Converts the stored day count back to a dialog position, never below 0.
            useDays = Math.max(curDrug.getUseDays() - 1, 0);
        }
    }

    private void getMenuItemList(final int type, final boolean callback) {
        // The progress bar is closed on every response, including loads started without one. On
        // error neither list changes, so the next click retries.
        recipeModule.getRecipeService().getDrugMenuItem(type, (e, data) -> {
            closeProgressBar();
            if (e == null) {
                // callback is true only when the user clicked before the list was loaded; in that
                // case the dialog opens as soon as the data arrives.
                if (type == 2) {
                    usageItems = data;
                    if (callback) {
                        showUsageDialog();
                    }
                } else {
                    doseDesItems = data;
                    if (callback) {
                        showDoseDesItemDialog();
                    }
                    // Defaults the unit to the first option only when the drug has none, so an
                    // edited drug keeps its stored unit.
                    if (doseDesItems.size() > 0 && TextUtils.isEmpty(curDrug.getDoseDes())) {
                        DrugMenuItem menuItem = doseDesItems.get(0);
                        setTextView(drug_dose_tv, menuItem.getItemName(), "");
                        curDrug.setDoseDes(menuItem.getItemName());
                        curDrug.setDoseDesId(menuItem.getItemId());
                    }
                }
            }
        });
    }

    /**
     * Delivered on the main thread because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrugResultEvent(DrugSelectedEvent drugResult) {
        Drug result = drugResult.getDrug();
        receiveDrug(result);
    }

    @OnClick(R.id.tv_feed_back)
    public void onViewClicked() {
        recipeModule.getRecipeService().startDrugFeedBack(2, "");
    }
}
