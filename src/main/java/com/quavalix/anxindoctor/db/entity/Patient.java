/*
 * Holds one patient record as a Serializable bean whose twenty-three stored fields match the
 * PATIENT table columns that PatientDao reads and writes, plus an in-memory selection flag.
 * getNameBirthAge builds a display label. When name, sex and birth are all known, it fills a
 * localized string resource with the name, a sex word and an age derived from birth. Otherwise it
 * falls back to the bare name.
 */
package com.quavalix.anxindoctor.db.entity;

import android.text.TextUtils;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.json.JsonUtils;
import com.quavalix.anxindoctor.util.DateUtils;

import java.io.Serializable;

public class Patient implements Serializable {

    /**
     * Fixed at 1 so serialized Patient objects stay readable while the class keeps a compatible
     * shape; changing it makes previously serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String pid;
    private String name;
    private String enName;
    private String firstEnName;
    private String icon;
    private String mobile;
    private String mark;
    /**
     * Compared with JsonUtils.INVALID_VALUE in getNameBirthAge; there 0 selects the first sex word
     * and any other valid value selects the second.
     */
    private int sex;
    /**
     * Passed as milliseconds to DateUtils.formatAgeFromMillis; a value equal to
     * JsonUtils.INVALID_VALUE suppresses the age label.
     */
    private long birth;
    private int payUserType;
    private String relationDes;
    private String sourceDes;
    private String isNew;
    private String planId;
    private int isRegistered;
    private long rt;
    private long remindTime;
    private long ct;
    private long mt;
    private long taskTime;
    private long firstBizTime;
    private long privateStartTime;
    private long privateEndTime;
    /** payUserType sent when the server did not say; save keeps the stored value then. */
    public static final int DEFAULT_ICON_TYPE = -1;
    /** Selection state in lists; not stored. */
    public boolean checkEx;

    public Patient() {
    }

    /**
     * Parameter order follows the PATIENT column order, and PatientDao.readEntity passes cursor
     * columns offset+0 to offset+22 positionally, so adding or moving a field means changing both.
     */
    public Patient(String pid, String name, String enName, String firstEnName, String icon, String mobile, String mark, int sex, long birth, int payUserType, String relationDes, String sourceDes, String isNew, String planId, int isRegistered, long rt, long remindTime, long ct, long mt, long taskTime, long firstBizTime, long privateStartTime, long privateEndTime) {
        this.pid = pid;
        this.name = name;
        this.enName = enName;
        this.firstEnName = firstEnName;
        this.icon = icon;
        this.mobile = mobile;
        this.mark = mark;
        this.sex = sex;
        this.birth = birth;
        this.payUserType = payUserType;
        this.relationDes = relationDes;
        this.sourceDes = sourceDes;
        this.isNew = isNew;
        this.planId = planId;
        this.isRegistered = isRegistered;
        this.rt = rt;
        this.remindTime = remindTime;
        this.ct = ct;
        this.mt = mt;
        this.taskTime = taskTime;
        this.firstBizTime = firstBizTime;
        this.privateStartTime = privateStartTime;
        this.privateEndTime = privateEndTime;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getFirstEnName() {
        return firstEnName;
    }

    public void setFirstEnName(String firstEnName) {
        this.firstEnName = firstEnName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getBirth() {
        return birth;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    /**
     * Returns a boxed Integer from the int field, so the result is never null; PatientDao unboxes
     * it when binding column 10.
     */
    public Integer getPayUserType() {
        return payUserType;
    }

    public void setPayUserType(int payUserType) {
        this.payUserType = payUserType;
    }

    public String getRelationDes() {
        return relationDes;
    }

    public void setRelationDes(String relationDes) {
        this.relationDes = relationDes;
    }

    public String getSourceDes() {
        return sourceDes;
    }

    public void setSourceDes(String sourceDes) {
        this.sourceDes = sourceDes;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public int getIsRegistered() {
        return isRegistered;
    }

    public void setIsRegistered(int isRegistered) {
        this.isRegistered = isRegistered;
    }

    public long getRt() {
        return rt;
    }

    public void setRt(long rt) {
        this.rt = rt;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public long getCt() {
        return ct;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public long getMt() {
        return mt;
    }

    public void setMt(long mt) {
        this.mt = mt;
    }

    public long getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(long taskTime) {
        this.taskTime = taskTime;
    }

    public long getFirstBizTime() {
        return firstBizTime;
    }

    public void setFirstBizTime(long firstBizTime) {
        this.firstBizTime = firstBizTime;
    }

    public long getPrivateStartTime() {
        return privateStartTime;
    }

    public void setPrivateStartTime(long privateStartTime) {
        this.privateStartTime = privateStartTime;
    }

    public long getPrivateEndTime() {
        return privateEndTime;
    }

    public void setPrivateEndTime(long privateEndTime) {
        this.privateEndTime = privateEndTime;
    }

    /** 姓名 + 性别 + 年龄; sex and birth of -1 mean unknown. */
    public String getNameBirthAge() {
        // All three checks must pass: an invalid sex or birth, or a null or empty name, drops
        // through to the plain name.
        if (sex != JsonUtils.INVALID_VALUE && birth != JsonUtils.INVALID_VALUE && !TextUtils.isEmpty(name)) {
            // Needs the AnXinDoctorApp instance to exist in order to reach string resources.
            // Example: name "Li", sex 0 and a valid birth give the resource text filled with "Li",
            // 男 and the age string; sex 1 would give 女 instead.
            return AnXinDoctorApp.getInstance().getString(R.string.patient_info_name_sex_age, name, sex == 0 ? "男" : "女", DateUtils.formatAgeFromMillis(birth));
        }
        // Never returns null: a missing name becomes the empty string, and an empty name with
        // valid sex and birth also ends here.
        return name == null ? "" : name;
    }
}
