/*
 * Edits a local draft of a prescription, or of a drug suggestion, for one patient, then submits
 * it. onCreate first reads the intent extras and the account flag, then builds the two lists and
 * their listeners, then fetches the patient. Only once the patient arrives does it load the
 * draft's illnesses and drugs from the local store. Event bus handlers add illnesses and add or
 * replace drugs chosen on other pages. Next saves the draft, validates it and asks for
 * confirmation. Prescriptions may go through a signature check and upload, and submission may wait
 * for identity verification. On success it announces the sent recipe, deletes the draft and
 * closes; any other finish saves the draft.
 */
package com.quavalix.anxindoctor.biz.recipe;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.DestroyActivity;
import com.quavalix.anxindoctor.biz.recipe.adapter.PrescribeAddDrugAdapter;
import com.quavalix.anxindoctor.biz.signature.fragment.EditSignatureFragment;
import com.quavalix.anxindoctor.biz.treat.adapter.IllnessListAdapter;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Diagnosisillness;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.db.entity.IllnessModel;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.db.entity.Recipe;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.event.DrugAddResultEvent;
import com.quavalix.anxindoctor.event.SignResultEvent;
import com.quavalix.anxindoctor.event.IllnessSelectedEvent;
import com.quavalix.anxindoctor.event.RecipeSentEvent;
import com.quavalix.anxindoctor.event.SendMessageEvent;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.router.module.patient.service.PatientService;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.router.module.signature.SignatureService;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.FileInfo;
import com.quavalix.anxindoctor.vo.ResultAddPrescription;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The recipe field stays null until the patient lookup succeeds, so the save and submit paths
 * depend on that load having finished.
 */
@Route(path = "/recipe/view/editRecipe")
public class PrescribeAddDiagnosisActivity extends DestroyActivity {
    @Autowired
    PatientService patientService;
    @Autowired
    MeService meService;
    @Autowired
    SignatureService signatureService;
    @Autowired
    CommonCmdService commonService;

    @BindView(R.id.recycleView)
    SuperRecyclerView recyclerView;
    @BindView(R.id.rv_drugs)
    SuperRecyclerView rv_drugs;
    @BindView(R.id.tv_patient_info)
    TextView mTvPatientInfo;
    @BindView(R.id.ll_add_illness)
    LinearLayout ll_add_illness;
    @BindView(R.id.ll_add_drug)
    LinearLayout ll_add_drug;
    @BindView(R.id.tv_next)
    TextView mtvNext;
    @BindView(R.id.ll_content)
    View ll_content;
    @BindView(R.id.tv_hint_1)
    TextView tvHint1;
    @BindView(R.id.tv_hint_2)
    TextView tvHint2;
    /**
     * Comes from the "RecipeType" extra and defaults to 0. It is passed to the signature check and
     * stored as the biz type. With the value 4 plus an auth URL from the server, the send waits
     * for verification.
     */
    private int recipeType;

    private IllnessListAdapter illnessListAdapter;
    private PrescribeAddDrugAdapter addDrugAdapter;
    private String patientId;
    private String bizId;
    private RecipeModule recipeModule;
    /**
     * Mutated in place and handed back to the adapter after each change.
     */
    private List<IllnessModel> illnessList = new ArrayList<>();
    /**
     * Cleared only by clearRecipe, so finish after a successful send does not save the draft that
     * was just deleted.
     */
    private boolean isNeedSave = true;
    /**
     * Placeholder until getPatientDetail returns non-null data.
     */
    private Patient patient = new Patient();
    /**
     * Once the list reaches 5 entries, the add row is hidden.
     */
    private static int MAX_ILLNESS = 5;
    private static int MAX_DRUG = 5;
    /**
     * Replaced by the list read from the draft in initData, so later edits go to that list.
     */
    private List<Drug> drugList = new ArrayList<>();
    /**
     * The drug tapped for editing. When it is null, the next DrugAddResultEvent is treated as a
     * new drug.
     */
    private Drug selectDrug;
    /**
     * Kept so that onSignResultEvent can send once verification finishes.
     */
    private ResultAddPrescription resultAddPrescription;
    private boolean isRx = true;
    /**
     * Null until initData runs; finish checks this before saving.
     */
    private Recipe recipe;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_add_diagnosis);
        // The order matters. isRx must be set before initView picks its texts, and initView
        // creates addDrugAdapter, which initListener uses.
        initIntentData();
        initView();
        initListener();
        initContentData();
    }


    private void initIntentData() {
        recipeModule = RouterManager.getInstance().getService(RecipeModule.class);
        patientId = getIntent().getStringExtra("patientId");
        bizId = getIntent().getStringExtra("bizId");
        recipeType = getIntent().getIntExtra("RecipeType", 0);
        // True unless the drug-suggestion flag equals 1. For example, a flag of 1 gives false: the
        // screen shows suggestion wording and submission skips the signature check.
        isRx = meService.getAccountConfig().getDrugSuggestServiceEnable() != 1;
    }

    private void initListener() {
        ll_add_drug.setOnClickListener(v -> onAddDrugClick(v));
        ll_add_illness.setOnClickListener(v -> onAddIllnessClick(v));
        mtvNext.setOnClickListener(v -> onNextClick(v));
        addDrugAdapter.setOnItemClickListener((view, item, position) -> onDrugItemClick(view, item, position));
    }

    private void initView() {
        tvHint1.setText(String.format("%s前请详细了解患者病情", isRx ? "处方" : "用药建议"));
        tvHint2.setText(String.format("%s当日有效", isRx ? "处方" : "用药建议"));
        titleBar.setTitle(isRx ? "处方笺" : "用药建议");
        // Content stays hidden until the patient detail arrives.
        ll_content.setVisibility(View.GONE);
        titleBar.setRightVisible(false);
        AppUtils.setupRecyclerView(recyclerView, false, false);
        recyclerView.setNestedScrollingEnabled(false);
        illnessListAdapter = new IllnessListAdapter(mActivity);
        illnessListAdapter.setDeleteItemCB(this::removeIllnessAt);
        recyclerView.setAdapter(illnessListAdapter);
        AppUtils.setupRecyclerView(rv_drugs, false, false);
        rv_drugs.setNestedScrollingEnabled(false);
        addDrugAdapter = new PrescribeAddDrugAdapter(mActivity);
        addDrugAdapter.setOnItemDeleteListener(this::removeDrugByView);
        rv_drugs.setAdapter(addDrugAdapter);
    }

    /**
     * A position past the end leaves the list unchanged but still refreshes the adapter and the
     * add button.
     */
    private void removeIllnessAt(int position) {
        if (illnessList.size() > position) {
            illnessList.remove(position);
        }
        illnessListAdapter.updateData(illnessList);
        isShowAddBtn();
    }

    private void removeDrugByView(View view) {
        // The view's tag must hold an Integer position; a null tag throws on unboxing.
        int position = (int) view.getTag();
        if (drugList.size() > position) {
            drugList.remove(position);
        }
        addDrugAdapter.updateData(drugList);
        isShowAddDrugBtn();
    }

    private void initContentData() {
        // The error is ignored. On null data the content stays hidden and the draft is never
        // loaded, so recipe stays null.
        patientService.getPatientDetail(patientId, new Request2.ResultHandler<Patient>() {
            @Override
            public void onComplete(Throwable error, Patient data) {
                if (null != data) {
                    patient = data;
                    initIllnessDes();
                }
            }
        });
    }

    private void initIllnessDes() {
        mTvPatientInfo.setText(patient.getNameBirthAge());
        ll_content.setVisibility(View.VISIBLE);
        initData();
    }

    private void initData() {
        // The draft is keyed by bizId. Its illness id string is expanded into illnesses only when
        // it is non-empty.
        recipe = recipeModule.getRecipeDaoService().findLocal(bizId);
        if (!TextUtils.isEmpty(recipe.getIllnessId())) {
            initIllnessList(recipe.getIllnessId());
        }
        recipe.setPid(patientId);
        drugList = recipe.getDrugListFromDb();
        addDrugAdapter.updateData(drugList);
        Logger.warnDefault("drugList.size:" + drugList.size());
        isShowAddDrugBtn();
    }

    private void initIllnessList(String illnessId) {
        List<IllnessModel> list = recipeModule.getRecipeDaoService().findIllnessList(illnessId);
        // addAll appends, so illnesses already added through events before the load are kept ahead
        // of the stored ones.
        illnessList.addAll(list);
        illnessListAdapter.updateData(illnessList);
        isShowAddBtn();
    }

    /**
     * Compares with TextUtils.equals, so two null ids count as a match. The loop doesn't stop
     * early; any match gives true.
     */
    private boolean isHasAdd(String illnessId) {
        boolean isAdd = false;
        if (illnessList.size() == 0) {
            return false;
        }
        for (IllnessModel model : illnessList) {
            if (TextUtils.equals(model.getIllnessId(), illnessId)) {
                isAdd = true;
            }
        }
        return isAdd;
    }


    private void isShowAddBtn() {
        if (illnessList.size() < MAX_ILLNESS) {
            ll_add_illness.setVisibility(View.VISIBLE);
        } else {
            ll_add_illness.setVisibility(View.GONE);
        }
    }

    private void isShowAddDrugBtn() {
        if (drugList.size() < MAX_DRUG) {
            ll_add_drug.setVisibility(View.VISIBLE);
        } else {
            ll_add_drug.setVisibility(View.GONE);
        }
    }

    /**
     * 上传签名图片
     */
    private void uploadSignatureImage(String path) {
        startProgressBar();
        // The progress bar stays up until one of the callbacks in the upload, commit and submit
        // chain closes it.
        commonService.upLoadPrivate(path, 1, (error, data) -> onUploadSignatureResult(error, data));
    }

    private void onCheckRecipeResult(Throwable error, String data) {
        if (null == error) {
            // Only needAutograph equal to 1 asks for a signature; any other value submits at once.
            int needSign = JsonParseUtils.getInt(data, "needAutograph");
            if (1 == needSign) {
                // 需要签名，弹出签名编辑
                closeProgressBar();
                EditSignatureFragment mEditSignatureFragment = EditSignatureFragment.getInstance();
                mEditSignatureFragment.show(getSupportFragmentManager(), EditSignatureFragment.TAG);
                // The chosen path then flows through the upload, the signature commit and finally
                // addRecipe.
                mEditSignatureFragment.setOnResultCallback(path -> uploadSignatureImage(path));
            } else {
                //无需签名 直接提交处方
                addRecipe();
            }
        } else {
            // On error the flow stops after hiding progress, and nothing is shown to the user.
            closeProgressBar();
        }
    }

    /**
     * 确认处方信息 是否需要签名
     */
    private void checkRecipe() {
        startProgressBar();
        signatureService.checkRecipe(recipeType, (error, data) -> onCheckRecipeResult(error, data));
    }

    private void onSignatureCommitResult(Throwable error, String data) {
        if (null == error) {
            showToast("签名设置成功");
            addRecipe();
        } else {
            closeProgressBar();
        }
    }

    private void addRecipe() {
        startProgressBar();
        recipe.setBizId(bizId);
        // recipeType is stored as the biz type. isRx decides whether the server gets a
        // prescription or a suggestion.
        recipe.setBizType(recipeType);
        recipeModule.getRecipeService().addPrescription(recipe, isRx, (error, data) -> onAddPrescriptionResult(error, data));
    }

    private void onUploadSignatureResult(Throwable error, FileInfo fileInfo) {
        if (null == error) {
            // Only the saved name of the uploaded file is committed, not the local path.
            signatureService.commitSignatureImage(fileInfo.getSaveName(), (error1, data) -> onSignatureCommitResult(error1, data));
        } else {
            closeProgressBar();
        }
    }

    private void onAddDrugClick(View view) {
        // Clearing the selection makes onDrugAddResultEvent pass an empty old id, so the returned
        // drug is matched only by its own id or appended.
        selectDrug = null;
        recipeModule.getRecipeService().startSearchDrug();
    }

    @Override
    public void finish() {
        // recipe is null when the patient load never succeeded, and then nothing is saved.
        if (isNeedSave && recipe != null) {
            saveDataToDB();
        }
        super.finish();
    }

    /**
     * 保存数据信息
     */
    private void saveDataToDB() {
        // The current drugList is attached to the recipe before the recipe and the illnesses are
        // written together.
        recipe.setDrugList(drugList);
        recipeModule.getRecipeDaoService().saveRecipe(recipe, illnessList);
    }

    /**
     * 用新药品替换列表中id相同或原id的药品，都找不到则追加
     */
    public void updateDrug(Drug drug, String oldDrugId) {
        int targetPos = -1;
        int idPos = -1;

        // 优先查找id相同的
        for (int i = 0; i < drugList.size(); i++) {
            if (TextUtils.equals(drugList.get(i).getDrugId(), drug.getDrugId())) {
                idPos = i;
                break;
            }
        }
        // An empty oldDrugId matches only entries whose id is empty or null.
        if (idPos == -1) { //未找到相同的，则查找原始的
            for (int i = 0; i < drugList.size(); i++) {
                String drugId = drugList.get(i).getDrugId();
                if (TextUtils.equals(drugId, oldDrugId)) {
                    targetPos = i;
                    break;
                }
            }


        } else {
            targetPos = idPos;
        }

        // Removing and then inserting at the same index keeps the list order.
        if (targetPos != -1) {
            drugList.remove(targetPos);
            drugList.add(targetPos, drug);
        } else {
            drugList.add(drug);
        }

        addDrugAdapter.updateData(drugList);
        isShowAddDrugBtn();
    }

    private void onNextClick(View view) {
        // The draft is saved before validation, so it persists even when the check fails.
        saveDataToDB();
        if (!checkData()) {
            return;
        }
        showTipDialog();
    }

    private boolean checkData() {
        if (illnessList.size() == 0) {
            showToast("请添加疾病");
            return false;
        }

        if (drugList.size() == 0) {
            showToast("请添加药品");
            return false;
        }
        return true;
    }

    /**
     * 添加疾病
     */
    private void onAddIllnessClick(View view) {
        recipeModule.getRecipeService().toPageByPath("/recipe/view/searchDiagnosis", null);
    }

    private void onDrugItemClick(View view, Object item, int position) {
        selectDrug = (Drug) item;
        recipeModule.getRecipeService().startEditDrug(selectDrug.getDrugId());

    }

    private void showTipDialog() {
        String tips = isRx ? "处方" : "用药建议";
        tips = tips + "将自动附上电子签名并\n发送给患者，不可修改";
        // The title is empty. The two buttons read "取消" and "确认", and onTipDialogConfirm decides
        // which one submits.
        GlobalDialogUtils.createTwoBtnDialog(mActivity, "", tips, "取消", "确认", (dialog, which) -> onTipDialogConfirm(dialog, which));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDiagnosis(IllnessSelectedEvent event) {
        Diagnosisillness illness = event.illness;
        if (isHasAdd(illness.getIllnessId())) {
            showToast("该疾病已添加");
            return;
        }

        IllnessModel model = new IllnessModel();
        model.setIllnessName(illness.getName());
        model.setIllnessId(illness.getIllnessId());
        illnessList.add(model);
        illnessListAdapter.updateData(illnessList);
        isShowAddBtn();
    }

    private void onTipDialogConfirm(DialogInterface dialog, int which) {
        // Only BUTTON_NEGATIVE submits. Any other button just closes the dialog.
        if (which == DialogInterface.BUTTON_NEGATIVE) { // 确定

            // Prescriptions go through the signature check first; suggestions submit directly.
            if (isRx) {
                checkRecipe();
            } else {
                addRecipe();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrugAddResultEvent(DrugAddResultEvent event) {
        Drug resultDrug = event.drug;
        String id = "";

        // id stays "" when nothing is selected or the selected drug has an empty id.
        if (null != selectDrug && (!TextUtils.isEmpty(selectDrug.getDrugId()))) {
            id = selectDrug.getDrugId();
        }

        updateDrug(resultDrug, id);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignResultEvent(SignResultEvent event) {

        // A secondary result ends handling silently. A primary result sends only if a submit
        // response is stored; any other result shows a failure toast.
        if (event.secondary) {
            return;
        }

        if (event.primary) {
            if (resultAddPrescription != null) {
                sendSuccessBus(resultAddPrescription.getPrescriptionId(), resultAddPrescription.getImageUrl());
            } else {
                Logger.error(TAG, "resultAddPrescription is null");
            }
        } else {
            showToast("签署失败");
        }

    }

    private void onAddPrescriptionResult(Throwable error, ResultAddPrescription data) {
        // Progress closes on both outcomes; on error nothing else happens, and the draft remains.
        closeProgressBar();
        if (null == error) {
            resultAddPrescription = data;
            recipe.setCreateTime(data.getCreateTime());
            recipe.setPrescriptionId(data.getPrescriptionId());
            recipe.setImageUrl(data.getImageUrl());
            recipe.setPresNum(data.getPresNum());
            // The server-assigned time, id, image and number are saved locally before sending.
            recipeModule.getRecipeDaoService().saveRecipe(recipe);


            // Verification is needed only when the auth URL is non-empty and recipeType is 4.
            // Sending then waits for a SignResultEvent.
            if (!TextUtils.isEmpty(data.getAuthFileUrl()) && 4 == recipeType) {

                showToast("为确认本人操作，请进行短信或人脸验证");
                signatureService.startSignatureWebView(data.getAuthFileUrl());
            } else {

                sendSuccessBus(data.getPrescriptionId(), data.getImageUrl());
            }
        }
    }

    /**
     * 清空药方信息
     */
    private void clearRecipe() {
        // Stops finish from saving the draft again after it is deleted.
        isNeedSave = false;
        recipeModule.getRecipeDaoService().delRecipe(bizId);
    }

    /**
     * 发送处方信息
     */
    private void sendSuccessBus(String prescriptionId, String imageUrl) {
        // A prescription toasts only when the server returned an auth URL; a suggestion always
        // toasts success.
        if (isRx) {
            if (resultAddPrescription != null && !TextUtils.isEmpty(resultAddPrescription.getAuthFileUrl())) {
                showToast("处方将在审核通过后发送给患者");
            }
        } else {
            showToast("发送成功");
        }
        bus.post(new RecipeSentEvent());

        SendMessageEvent sendMessageEvent = new SendMessageEvent(prescriptionId, 1, false, "", imageUrl);
        // The type is set on the shared recipe before it is attached to the message event.
        recipe.setType(isRx ? Recipe.TYPE_RX : Recipe.TYPE_SUGGEST);
        sendMessageEvent.recipe = recipe;
        sendMessageEvent.recipeType = recipeType;
        bus.post(sendMessageEvent);
        // The draft is cleared before finish, so finish skips saving and the deleted draft is not
        // rewritten.
        clearRecipe();
        finish();
    }

}
