/*
 * Carries the extra payload of a chat message (prescription and diagnosis details, article and
 * goods links, a notice text with images, and a patient's case history with a drug list) as a bean
 * that can travel between Android components either by Java serialization or as a Parcel.
 * Instances are filled through setters or rebuilt by the Parcel constructor. writeToParcel and
 * that constructor must handle the fields in exactly the same sequence. CREATOR is the hook
 * Android uses to turn a Parcel back into an instance.
 */
package com.quavalix.anxindoctor.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavalix.anxindoctor.db.entity.Drug;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both Serializable and Parcelable, so the same object can be put in an Intent either
 * way. The Parcel path depends only on the write and read sequence below, not on field names.
 */
public class ChatExtParam implements Serializable, Parcelable {
    /**
     * 处方笺id
     */
    private String prescriptionId;
    /**
     * 诊断意见
     */
    private String diagnose;
    private String url;
    /**
     * 该消息的类型，1:可以采购的消息，0:仅查看的消息
     */
    private int canBuy;
    private String articleId;
    private String articleTitle;
    /**
     * 通知的文字内容
     */
    private String content;
    /**
     * 另起一行发的图片
     */
    private List<ImageLog> images;
    /**
     * 发送的时间
     */
    private long ct;
    /**
     * 通知相关的一些扩展信息
     */
    private String patientName;
    private int sex; //患者的性别处理一下，通过时间和性别，获取出年龄
    private long ageTimestamp;
    private String illTimes;
    private String illnessDes;
    private String illnessDesId;
    /**
     * Unlike images, this list's getter returns the stored value as is, so it can be null when
     * absent.
     */
    private List<ImageLog> illnessImages;
    private int isPregnant;
    private String pregnantDes;
    private String allergy;
    private String operation;
    private String familyIllness;
    private String currentDrug;
    /**
     * 匹配到的的商品信息
     */
    private String goodsLink;
    private String goodsTitle;
    private String suggestId;
    private String suggestDes;
    /**
     * Elements are parcelled with Drug.CREATOR, so Drug must stay Parcelable for this class to
     * round-trip.
     */
    private List<Drug> drugList;


    /**
     * Needed explicitly because declaring the Parcel constructor removes Java's implicit default
     * one. All lists start null and all numbers start at 0.
     */
    public ChatExtParam() {

    }

    public long getAgeTimestamp() {
        return ageTimestamp;
    }

    public String getAllergy() {
        return allergy;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public int getCanBuy() {
        return canBuy;
    }

    public String getContent() {
        return content;
    }

    public long getCt() {
        return ct;
    }

    public String getCurrentDrug() {
        return currentDrug;
    }

    public String getDiagnose() {
        return diagnose;
    }

    public List<Drug> getDrugList() {
        return drugList;
    }

    public String getFamilyIllness() {
        return familyIllness;
    }

    public String getGoodsLink() {
        return goodsLink;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getIllTimes() {
        return illTimes;
    }

    public String getIllnessDes() {
        return illnessDes;
    }

    public String getIllnessDesId() {
        return illnessDesId;
    }

    public List<ImageLog> getIllnessImages() {
        return illnessImages;
    }

    public List<ImageLog> getImages() {
        // Substitutes a fresh empty list when images is null, so callers can iterate without a
        // null check. That empty list is not stored, so adding to it leaves this object unchanged.
        return images == null ? new ArrayList<>() : images;
    }

    public int getIsPregnant() {
        return isPregnant;
    }

    public String getOperation() {
        return operation;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPregnantDes() {
        return pregnantDes;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public int getSex() {
        return sex;
    }

    public String getSuggestDes() {
        return suggestDes;
    }

    public String getSuggestId() {
        return suggestId;
    }

    public String getUrl() {
        return url;
    }

    public void setAgeTimestamp(long ageTimestamp) {
        this.ageTimestamp = ageTimestamp;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setCanBuy(int canBuy) {
        this.canBuy = canBuy;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public void setCurrentDrug(String currentDrug) {
        this.currentDrug = currentDrug;
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    public void setDrugList(List<Drug> drugList) {
        this.drugList = drugList;
    }

    public void setFamilyIllness(String familyIllness) {
        this.familyIllness = familyIllness;
    }

    public void setGoodsLink(String goodsLink) {
        this.goodsLink = goodsLink;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setIllTimes(String illTimes) {
        this.illTimes = illTimes;
    }

    public void setIllnessDes(String illnessDes) {
        this.illnessDes = illnessDes;
    }

    public void setIllnessDesId(String illnessDesId) {
        this.illnessDesId = illnessDesId;
    }

    public void setIllnessImages(List<ImageLog> illnessImages) {
        this.illnessImages = illnessImages;
    }

    public void setImages(List<ImageLog> images) {
        this.images = images;
    }

    public void setIsPregnant(int isPregnant) {
        this.isPregnant = isPregnant;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPregnantDes(String pregnantDes) {
        this.pregnantDes = pregnantDes;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSuggestDes(String suggestDes) {
        this.suggestDes = suggestDes;
    }

    public void setSuggestId(String suggestId) {
        this.suggestId = suggestId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is the wire format. It differs from declaration order (for example
        // ageTimestamp follows familyIllness), and ChatExtParam(Parcel) must read the same types
        // in the same sequence, or values land in the wrong fields. A new field must go at the
        // same position in both methods.
        dest.writeString(this.prescriptionId);
        dest.writeString(this.diagnose);
        dest.writeString(this.url);
        dest.writeInt(this.canBuy);
        dest.writeString(this.articleId);
        dest.writeString(this.articleTitle);
        dest.writeString(this.content);
        // writeTypedList writes -1 for a null list, which createTypedArrayList reads back as null,
        // so a null images list survives the round trip and getImages then masks it.
        dest.writeTypedList(this.images);
        dest.writeLong(this.ct);
        dest.writeString(this.illTimes);
        dest.writeString(this.illnessDes);
        dest.writeInt(this.isPregnant);
        dest.writeString(this.allergy);
        dest.writeString(this.operation);
        dest.writeString(this.familyIllness);
        dest.writeLong(this.ageTimestamp);
        dest.writeString(this.patientName);
        dest.writeInt(this.sex);
        dest.writeString(this.currentDrug);
        dest.writeString(this.pregnantDes);
        dest.writeString(this.illnessDesId);
        dest.writeTypedList(this.illnessImages);
        dest.writeString(this.goodsLink);
        dest.writeString(this.goodsTitle);
        dest.writeString(this.suggestId);
        dest.writeString(this.suggestDes);
        dest.writeTypedList(this.drugList);
    }

    /**
     * Each read consumes the next value that writeToParcel wrote, so one missing, extra or
     * reordered read shifts every later field.
     */
    protected ChatExtParam(Parcel in) {
        this.prescriptionId = in.readString();
        this.diagnose = in.readString();
        this.url = in.readString();
        this.canBuy = in.readInt();
        this.articleId = in.readString();
        this.articleTitle = in.readString();
        this.content = in.readString();
        // ImageLog.CREATOR rebuilds each element. The result is a new ArrayList, or null when a
        // null list was written.
        this.images = in.createTypedArrayList(ImageLog.CREATOR);
        this.ct = in.readLong();
        this.illTimes = in.readString();
        this.illnessDes = in.readString();
        this.isPregnant = in.readInt();
        this.allergy = in.readString();
        this.operation = in.readString();
        this.familyIllness = in.readString();
        this.ageTimestamp = in.readLong();
        this.patientName = in.readString();
        this.sex = in.readInt();
        this.currentDrug = in.readString();
        this.pregnantDes = in.readString();
        this.illnessDesId = in.readString();
        this.illnessImages = in.createTypedArrayList(ImageLog.CREATOR);
        this.goodsLink = in.readString();
        this.goodsTitle = in.readString();
        this.suggestId = in.readString();
        this.suggestDes = in.readString();
        this.drugList = in.createTypedArrayList(Drug.CREATOR);
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, so its name
     * and modifiers must stay. newArray lets typed arrays of this class be created.
     */
    public static final Creator<ChatExtParam> CREATOR = new Creator<ChatExtParam>() {
        @Override
        public ChatExtParam createFromParcel(Parcel source) {
            return new ChatExtParam(source);
        }

        @Override
        public ChatExtParam[] newArray(int size) {
            return new ChatExtParam[size];
        }
    };
}
