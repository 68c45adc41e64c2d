package com.quavalix.anxindoctor.call;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.EditText;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.consult.AddIllnessCaseActivity;
import com.quavalix.anxindoctor.biz.consult.IllnessDetailActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Diagnosisillness;
import com.quavalix.anxindoctor.event.IllnessHolder;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** Job 37: write a medical record from a consult (first without a diagnosis), save it, send it to the patient. */
public class MedicalRecordTest extends CallTestBase {
    @Test
    public void writeAndSend() throws Exception {
        login();
        Bundle b = new Bundle();
        b.putString("bizId", "c001");
        b.putString("id", "");
        RouterManager.getInstance().navigate("/consult/view/addIllnessCase", b);
        AddIllnessCaseActivity add = next(AddIllnessCaseActivity.class);
        waitText(add, R.id.tv_name, "陈小红");
        set(add, R.id.et_chiefComplaint, "头晕一周");
        set(add, R.id.et_presentHistory, "晨起头晕，血压150/95");
        set(add, R.id.et_pastHistory, "无");
        set(add, R.id.et_assistantCheck, "心电图正常");
        set(add, R.id.et_docOpinions, "低盐饮食，规律服药");
        add.findViewById(R.id.tv_next).performClick();
        waitToast("请添加诊断");

        EventBus.getDefault().post(new IllnessHolder(new Diagnosisillness("I10", "原发性高血压", "I10.x00", 0)));
        add.findViewById(R.id.tv_next).performClick();
        waitToast("保存成功");
        IllnessDetailActivity detail = next(IllnessDetailActivity.class);
        waitFor("send button", () -> shown(detail.findViewById(R.id.ll_bottom)));
        detail.findViewById(R.id.tv_next).performClick();
        waitToast("发送成功");
        JsonObject saved = null;
        for (JsonElement e : server.list("illnessCases")) if ("头晕一周".equals(e.getAsJsonObject().has("chiefComplaint") ? e.getAsJsonObject().get("chiefComplaint").getAsString() : "")) saved = e.getAsJsonObject();
        assertEquals("I10", saved.get("illnessIds").getAsString());
        assertEquals(1, saved.get("isSend").getAsInt());
    }

    private static void set(android.app.Activity a, int id, String v) {
        ((EditText) a.findViewById(id)).setText(v);
    }
}
