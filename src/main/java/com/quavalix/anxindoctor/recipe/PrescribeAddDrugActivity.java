/*
 * Edits one drug line of a prescription. Without an "id" extra it edits a new Drug; otherwise it
 * loads the drug from the account session's drug DAO and works on the object returned by clone().
 * Each picker writes its choice into both its TextView and the drug field, while the dose and
 * instruction are read from their edit boxes only when the title bar's right action is pressed.
 * The drug's name, standard, id and daily dose limit come from the search screen as a
 * DrugResultEvent. On confirm the input is checked in a fixed order, then the drug is saved, a
 * DrugSavedEvent is posted and the screen closes.
 */
package com.quavalix.anxindoctor.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.dialog.CommonSelectIntegerDialog;
import com.quavalix.anxindoctor.dialog.CommonSelectStringDialog;
import com.quavalix.anxindoctor.event.DrugResultEvent;
import com.quavalix.anxindoctor.event.DrugSavedEvent;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrescribeAddDrugActivity extends BaseActivity implements TitleBar.TitleBarListener {

    private TextView sumDoseText;
    private TextView doseDesText;
    private TextView drugNameText;
    private TextView drugStandardText;
    private TextView oftenText;
    private TextView usageText;
    private EditText doseEdit;
    private TextView useDaysText;
    private EditText instructionEdit;

    private LinearLayout usageLayout;
    private LinearLayout oftenLayout;
    private LinearLayout doseLayout;
    private LinearLayout useDaysLayout;
    private LinearLayout nameLayout;
    private LinearLayout sumDoseLayout;

    /**
     * Read from the "id" extra; an empty value means a new drug is being added.
     */
    private String drugId;
    /**
     * Holds the values being edited. checkInput validates this object and save persists it, so
     * every picker writes here as well as into its view.
     */
    private Drug drug;
    /**
     * Zero-based picker index for the number of use days; the day count is index + 1. It is set
     * from a loaded drug and changed by the use-days picker.
     */
    private int useDaysIndex = 0;

    /**
     * Bound to the drug DAO of the current account session and used both to load and to save the
     * drug.
     */
    private BaseDaoHelper<Drug> drugDaoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.add_drug_activity, R.color.qianhui);
        // Views are bound before initConfigDao, because filling in a loaded drug writes into them,
        // and listeners are attached last because they use the drug.
        initViews();
        initConfigDao();
        setClickListeners();
    }

    private void initConfigDao() {
        drugId = getIntent().getStringExtra("id");
        drugDaoHelper = new BaseDaoHelper<>(DatabaseLoader.getInstance().getAccountSession().getDrugDao());
        if (TextUtils.isEmpty(drugId)) {
            drug = new Drug();
            // A new drug starts with the same unit as the first entry in the dose-unit picker.
            drug.setDoseDes("片 / 次");
        } else {
            drug = drugDaoHelper.find(drugId);
            if (drug != null) {
                // Edits go to the object returned by clone(), not to the one find returned. If no
                // drug is found, the fields are left unfilled.
                drug = drug.clone();
                isNotHomePage();
            }
        }
    }

    private void isNotHomePage() {
        if (drug != null) {
            drugStandardText.setText(drug.getStandard());
            // With an empty placeholder, a missing value shows as blank text in the placeholder
            // colour.
            setTextOrPlaceholder(drugNameText, drug.getName(), "");
            setTextOrPlaceholder(usageText, drug.getUsage(), "");
            setTextOrPlaceholder(sumDoseText, String.valueOf(drug.getSumDose()), "");
            setTextOrPlaceholder(doseEdit, String.valueOf(drug.getDose()), "");
            setTextOrPlaceholder(doseDesText, drug.getDoseDes(), "");
            setTextOrPlaceholder(oftenText, drug.getOftenDes(), "");
            setTextOrPlaceholder(usageText, drug.getUsage(), "");
            setTextOrPlaceholder(instructionEdit, drug.getInstruction(), "");
            setTextOrPlaceholder(useDaysText, drug.getUseDays() + "天", "");
            // Converts the stored day count to the picker's zero-based index: 7 days gives index
            // 6, and 0 or fewer days is clamped to index 0.
            useDaysIndex = Math.max(drug.getUseDays() - 1, 0);
        }
    }

    /**
     * Delivered on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrugResultEvent(DrugResultEvent event) {
        applyDrugSearchResult(event.getDrug());
    }

    /**
     * Copies only the daily dose limit, drug id, name and standard from the search result, so the
     * user's other choices stay as they are.
     */
    private void applyDrugSearchResult(Drug mDrug) {
        drug.setDoseByDay(mDrug.getDoseByDay());
        drug.setDrugId(mDrug.getDrugId());
        drug.setName(mDrug.getName());
        drug.setStandard(mDrug.getStandard());
        drugStandardText.setText(mDrug.getStandard());
        setTextOrPlaceholder(drugNameText, mDrug.getName(), "");
        // The unit is taken from the drug being edited, not from the search result.
        setTextOrPlaceholder(doseDesText, drug.getDoseDes(), "");
    }

    /**
     * An empty or null text shows the placeholder in the placeholder colour; any other text is
     * shown in the normal text colour.
     */
    private void setTextOrPlaceholder(TextView textView, String defaultText, String placeHolder) {
        if (TextUtils.isEmpty(defaultText)) {
            textView.setText(placeHolder);
            textView.setTextColor(getResources().getColor(R.color.color_abafb6));
        } else {
            textView.setText(defaultText);
            textView.setTextColor(getResources().getColor(R.color.color_2d3238));
        }
    }

    private void setClickListeners() {
        usageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> useList = Arrays.asList("口服", "外用");
                // The current label preselects that option in the dialog; when the label is blank,
                // the dialog receives an empty name.
                String initData = usageText.getText().toString();
                CommonSelectStringDialog optionPickerDialog = new CommonSelectStringDialog(selfRef);
                optionPickerDialog.setStringList(useList);
                optionPickerDialog.setTitle("给药途径");
                optionPickerDialog.setSelectName(initData);
                optionPickerDialog.setmCallBack(new CommonSelectStringDialog.IReceiveCallBack() {
                    @Override
                    public void receive(String optionValue) {
                        setTextOrPlaceholder(usageText, optionValue, "");
                        drug.setUsage(optionValue);
                    }
                });
                optionPickerDialog.show();
            }
        });

        oftenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> useList = Arrays.asList("每日一次", "每日二次", "每日三次", "每日四次");
                final String initData = oftenText.getText().toString();
                final CommonSelectStringDialog optionPickerDialog = new CommonSelectStringDialog(selfRef);
                optionPickerDialog.setStringList(useList);
                optionPickerDialog.setTitle("给药频率");
                optionPickerDialog.setSelectName(initData);
                optionPickerDialog.setmCallBack(new CommonSelectStringDialog.IReceiveCallBack() {
                    @Override
                    public void receive(String optionValue) {
                        // Turns the chosen option into a times-per-day count by its position: the
                        // third option gives 3. A value not in the list gives 0. This count is
                        // later multiplied by the dose in the daily-limit check.
                        int optionIndex = useList.indexOf(optionValue) + 1;
                        setTextOrPlaceholder(oftenText, optionValue, "");
                        drug.setOftenDes(optionValue);
                        drug.setOften(optionIndex);
                    }
                });
                optionPickerDialog.show();
            }
        });

        doseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> useList = Arrays.asList("片 / 次", "滴 / 次", "袋 / 次", "支 / 次", "粒 / 次", "喷 / 次");
                String initData = doseDesText.getText().toString();
                CommonSelectStringDialog optionPickerDialog = new CommonSelectStringDialog(selfRef);
                optionPickerDialog.setStringList(useList);
                optionPickerDialog.setTitle("单次药量的单位");
                optionPickerDialog.setSelectName(initData);
                optionPickerDialog.setmCallBack(new CommonSelectStringDialog.IReceiveCallBack() {
                    @Override
                    public void receive(String optionValue) {
                        setTextOrPlaceholder(doseDesText, optionValue, "");
                        drug.setDoseDes(optionValue);
                    }
                });
                optionPickerDialog.show();
            }
        });

        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses this screen's own intent, so every extra it carries, including "id", is
                // passed to the search screen.
                Intent intent = getIntent();
                intent.setClass(selfRef, PrescribeSearchActivity.class);
                startActivityWithAnim(intent);
            }
        });

        sumDoseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String doseNum = sumDoseText.getText().toString();
                int index = 0;
                if (!TextUtils.isEmpty(doseNum)) {
                    try {
                        // A label of "5" preselects index 4. An empty or non-numeric label leaves
                        // index 0.
                        index = Integer.parseInt(doseNum) - 1;
                    } catch (Exception e) {
                        // ignore
                    }
                }
                CommonSelectIntegerDialog pickerDialog = new CommonSelectIntegerDialog(selfRef);
                // The picker is set up with 1 and 30, and its zero-based index maps to a box count
                // of index + 1.
                pickerDialog.init(1, 30);
                pickerDialog.setSelectItem(index);
                pickerDialog.setTitle("开药量(盒)");
                pickerDialog.setmCallBack(new CommonSelectIntegerDialog.IReceiveCallBack() {
                    @Override
                    public void receive(int index) {
                        int value = index + 1;
                        setTextOrPlaceholder(sumDoseText, String.valueOf(value), "");
                        drug.setSumDose(value);
                    }
                });
                pickerDialog.show();
            }
        });

        useDaysLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonSelectIntegerDialog pickerDialog = new CommonSelectIntegerDialog(selfRef);
                pickerDialog.init(1, 60);
                // The day label ends with a suffix, so the current index is kept in useDaysIndex
                // instead of being parsed back from the text.
                pickerDialog.setSelectItem(useDaysIndex);
                pickerDialog.setTitle("用药天数");
                pickerDialog.setmCallBack(new CommonSelectIntegerDialog.IReceiveCallBack() {
                    @Override
                    public void receive(int index) {
                        useDaysIndex = index;
                        setTextOrPlaceholder(useDaysText, String.valueOf(index + 1) + "天", "");
                        drug.setUseDays(index + 1);
                    }
                });
                pickerDialog.show();
            }
        });
    }

    private void initViews() {
        // The right-hand button triggers validation and save through onTitleBarClick.
        titleBar.setHeader("", "添加药品", "确认", R.drawable.back_icon, 0, 0);
        titleBar.setTitleBarListener(this);

        drugNameText = (TextView) findViewById(R.id.drug_name_tv);
        drugStandardText = (TextView) findViewById(R.id.drug_standard_tv);
        sumDoseText = (TextView) findViewById(R.id.drug_sum_dose_tv);
        doseEdit = (EditText) findViewById(R.id.drug_dose_et);
        doseDesText = (TextView) findViewById(R.id.drug_dose_tv);
        oftenText = (TextView) findViewById(R.id.drug_often_tv);
        usageText = (TextView) findViewById(R.id.drug_usage_tv);
        instructionEdit = (EditText) findViewById(R.id.drug_instruction_et);
        useDaysText = (TextView) findViewById(R.id.drug_useDays_tv);
        nameLayout = (LinearLayout) findViewById(R.id.drug_name_ll);
        sumDoseLayout = (LinearLayout) findViewById(R.id.drug_sum_dose_ll);
        doseLayout = (LinearLayout) findViewById(R.id.drug_dose_ll);
        oftenLayout = (LinearLayout) findViewById(R.id.drug_often_ll);
        usageLayout = (LinearLayout) findViewById(R.id.drug_usage_ll);
        useDaysLayout = (LinearLayout) findViewById(R.id.drug_useDays_ll);

    }

    @Override
    public void onTitleBarClick(View view, TitleBar.TitleBarAction action) {
        // Other title bar actions fall through to no handling here.
        if (action == TitleBar.TitleBarAction.RIGHT) {
            drug.setInstruction(instructionEdit.getText().toString());
            float dose = 0;
            try {
                // Empty or non-numeric text leaves the dose at 0, which checkInput then rejects as
                // below 1.
                dose = Float.parseFloat(doseEdit.getText().toString());
            } catch (Exception e) {
                // ignore
            }
            drug.setDose(dose);
            // The instruction and dose are written into the drug before validation, so the drug
            // holds the typed values even when the check fails.
            boolean ret = checkInput();
            if (ret) {
                // The drug is saved before the event is posted and before the screen finishes, so
                // subscribers receive the drug that was stored.
                drugDaoHelper.save(drug);
                eventBus.post(new DrugSavedEvent(drug));
                this.finish();
            }
        }
    }

    /**
     * Returns true only when every rule passes; otherwise it shows the toast for the first rule
     * that fails, so the order of the checks decides which message appears. A dose below 1,
     * including 0.5, is rejected. The final rule applies only when a daily limit is set: with a
     * limit of 6 and a frequency of 3, a dose of 2 gives 6 and passes, while 2.5 gives 7.5 and is
     * rejected.
     */
    private boolean checkInput() {
        boolean ret = false;
        if (TextUtils.isEmpty(drug.getDrugId())) {
            showToast("请先搜索药品");
        } else if (TextUtils.isEmpty(drug.getStandard())) {
            showToast("药品规格不能为空");
        } else if ((Integer) drug.getSumDose() == null || drug.getSumDose() < 1) {
            showToast("请选择开药量");
        } else if ((Float) drug.getDose() == null || drug.getDose() < 1) {
            showToast("请输入单次药量");
        } else if (TextUtils.isEmpty(drug.getDoseDes())) {
            showToast("请选择单次药量单位");
        } else if (TextUtils.isEmpty(drug.getOftenDes())) {
            showToast("请选择给药频率");
        } else if (TextUtils.isEmpty(drug.getUsage())) {
            showToast("请选择给药途径");
        } else if ((Integer) drug.getUseDays() == null || drug.getUseDays() < 1) {
            showToast("请选择用药天数");
        } else if ((Integer) drug.getDoseByDay() != null && drug.getDoseByDay() > 0 && drug.getDoseByDay() < drug.getOften() * drug.getDose()) {
            // frequency times single dose exceeds the drug's daily limit
            showToast("药品用量有风险，请调整药量");
        } else {
            // Reached only when no earlier branch has shown a toast.
            ret = true;
        }
        return ret;
    }
}
