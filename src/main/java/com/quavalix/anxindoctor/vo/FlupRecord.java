/*
 * One follow-up entry in a doctor's list: patient identity and avatar, claim plan, a status code
 * with its text, relationship text and a task time. A helper composes the patient's name, sex and
 * age into one display line. birth and sex are boxed so that their absence can be detected.
 */
package com.quavalix.anxindoctor.vo;

import android.text.TextUtils;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DateUtils;

public class FlupRecord {
    private String pid;
    private String patientName;
    /**
     * A boxed Long, so null means unknown. getBirth unboxes it and throws NullPointerException
     * while it is null.
     */
    private Long birth; //患者的生日，需要根据生日算出年龄和显示
    private Integer sex; //性别
    private int payUserType;    //是否是向我下单的专属患者
    private String planId;      //如果该值不为空，表示该随访单已经被我抢到，并生成了方案，否则没有抢，会有抢单的GS
    private String iconUrl;     //图像
    private int status;         //0-已抢，1-问卷已填，2-我已回复，3-用户回复，如果是情况好转，则单子不再显示在我的待办，status=4-完结， 5-失败，6-退款 7、超时
    private String statusDes;   //状态值描述：预约接诊，群聊中
    private String relationDes; //是否为我对应的专属患者/集团发单所属患者
    private long taskTime;      //统计日期时间戳，也作为分类的依据，如最后消费时间或订单时间

    public long getBirth() {
        return birth;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * 姓名 + 性别 + 年龄
     */
    public String getNameBirthAge() {
        // Builds the full line only when sex, birth and a non-empty name are all present.
        // Otherwise it falls back to the bare name, and then to "".
        if (sex != null && birth != null && !TextUtils.isEmpty(patientName)) {
            String age = DateUtils.formatAgeFromMillis(birth);
            // sex 0 shows 男 and any other value shows 女. The arguments fill the string resource in
            // the order name, sex, age. For example, a record with a name, sex 1 and a birth value
            // gives the template filled with that name, 女, and the age text DateUtils produces.
            return AnXinDoctorApp.getInstance().getString(R.string.patient_info_name_sex_age, patientName, sex == 0 ? "男" : "女", age);
        } else if (!TextUtils.isEmpty(patientName)) {
            return patientName;
        } else {
            return "";
        }
    }

    public String getPatientName() {
        return patientName;
    }

    public int getPayUserType() {
        return payUserType;
    }

    public String getPid() {
        return pid;
    }

    public String getPlanId() {
        return planId;
    }

    public String getRelationDes() {
        return relationDes;
    }

    /**
     * Unboxes sex, so it throws NullPointerException when sex was never set.
     */
    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public long getTaskTime() {
        return taskTime;
    }

    /**
     * These setters take primitives, so they can fill birth and sex but cannot reset them to null.
     */
    public void setBirth(long birth) {
        this.birth = birth;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPayUserType(int payUserType) {
        this.payUserType = payUserType;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setRelationDes(String relationDes) {
        this.relationDes = relationDes;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusDes(String statusDes) {
        this.statusDes = statusDes;
    }

    public void setTaskTime(long taskTime) {
        this.taskTime = taskTime;
    }
}
