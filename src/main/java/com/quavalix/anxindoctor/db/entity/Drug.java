/*
 * Holds one drug record as a mutable bean that Android components can pass to each other. The
 * record covers identity, dosing and schedule values, vendor and price data, and a block of label
 * text such as indication and contraindications. Values come in through the setters or one of the
 * constructors. The Parcel constructor and writeToParcel mirror each other field by field, and
 * clone copies every field through the setters. The only derived logic is isRx, which tests the
 * type string, and toString, which yields the name.
 */
package com.quavalix.anxindoctor.db.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Parcelable so instances can go into Intents or Bundles. Every one of the 33 fields, including
 * the label-text block, is carried across the parcel.
 */
public class Drug implements Parcelable {

    private String drugId;// 药品id
    private String name;
    private String standard;
    private String usage;
    /**
     * Kept as a float, so fractional amounts survive, and parceled with writeFloat, unlike the
     * neighbouring int counts.
     */
    private float dose;
    private String doseDes;
    private String oftenDes;
    private int often;//使用频率
    private int doseByDay;// 每次几片, 数字
    private int sumDose;
    private String instruction;
    private int useDays;
    private String vendor;
    private long saveTime;
    private String usageId;
    private String doseDesId;
    private int price;
    private int type;
    private int halfStarsCount;// 半星数量
    private String image;
    /** RX:处方药 **/
    private String drugType;
    private int drugStatus;


    /**
     * The fields from here down are filled only by setters or the Parcel constructor. The
     * 22-argument constructor leaves them all null.
     */
    private String generalName;//通用名
    private String expiry;//有效期  String
    private String doseTypeDes;//剂量单位  每次   String
    private String approvalNO;//批准文号  String
    private String ingredients;//主要成分 String
    private String indication;//适应症  String
    private String adverseReactions;//不良反应  String
    private String storage;//贮藏 String
    private String contraindications;//禁忌 String
    private String announcements;//注意事项  String
    private String interaction;//相互作用 String


    /**
     * Leaves every string null and every number zero. clone starts from this constructor and then
     * fills each field.
     */
    public Drug() {
    }

    public String getAdverseReactions() {
        return adverseReactions;
    }

    public String getAnnouncements() {
        return announcements;
    }

    public String getApprovalNO() {
        return approvalNO;
    }

    public String getContraindications() {
        return contraindications;
    }

    public float getDose() {
        return dose;
    }

    public int getDoseByDay() {
        return doseByDay;
    }

    public String getDoseDes() {
        return doseDes;
    }

    public String getDoseDesId() {
        return doseDesId;
    }

    public String getDoseTypeDes() {
        return doseTypeDes;
    }

    public String getDrugId() {
        return drugId;
    }

    public int getDrugStatus() {
        return drugStatus;
    }

    public String getDrugType() {
        return drugType;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getGeneralName() {
        return generalName;
    }

    public int getHalfStarsCount() {
        return halfStarsCount;
    }

    public String getImage() {
        return image;
    }

    public String getIndication() {
        return indication;
    }

    public String getIngredients() {
        return ingredients;
    }


    public String getInstruction() {
        return instruction;
    }

    public String getInteraction() {
        return interaction;
    }

    public String getName() {
        return name;
    }

    public int getOften() {
        return often;
    }

    public String getOftenDes() {
        return oftenDes;
    }


    public int getPrice() {
        return price;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public String getStandard() {
        return standard;
    }

    public String getStorage() {
        return storage;
    }

    public int getSumDose() {
        return sumDose;
    }




    public int getType() {
        return type;
    }

    public String getUsage() {
        return usage;
    }

    public String getUsageId() {
        return usageId;
    }

    public int getUseDays() {
        return useDays;
    }

    public String getVendor() {
        return vendor;


    }
    /**
     * True only when drugType is exactly "RX". TextUtils.equals compares null-safely, so a null
     * type, or a differently cased one such as "rx", yields false.
     */
    public boolean isRx() {
        return TextUtils.equals("RX", drugType); // 判断是否是处方药

    }
    public void setAdverseReactions(String adverseReactions) {
        this.adverseReactions = adverseReactions;
    }

    public void setAnnouncements(String announcements) {
        this.announcements = announcements;
    }

    public void setApprovalNO(String approvalNO) {
        this.approvalNO = approvalNO;
    }

    public void setContraindications(String contraindications) {
        this.contraindications = contraindications;
    }

    public void setDose(float dose) {
        this.dose = dose;
    }
    public void setDoseByDay(int doseByDay) {
        this.doseByDay = doseByDay;
    }

    public void setDoseDes(String doseDes) {
        this.doseDes = doseDes;
    }

    public void setDoseDesId(String doseDesId) {
        this.doseDesId = doseDesId;
    }

    public void setDoseTypeDes(String doseTypeDes) {
        this.doseTypeDes = doseTypeDes;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public void setDrugStatus(int drugStatus) {
        this.drugStatus = drugStatus;
    }

    public void setDrugType(String drugType) {
        this.drugType = drugType;
    }

    /**
     * Writes the same expiry field as setExpiry, so the two setters are interchangeable.
     */
    public void setExpirty(String expirty) {
        this.expiry = expirty;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setGeneralName(String generalName) {
        this.generalName = generalName;
    }

    public void setHalfStarsCount(int halfStarsCount) {
        this.halfStarsCount = halfStarsCount;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIndication(String indication) {
        this.indication = indication;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setInteraction(String interaction) {
        this.interaction = interaction;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOften(int often) {
        this.often = often;
    }

    public void setOftenDes(String oftenDes) {
        this.oftenDes = oftenDes;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public void setSumDose(int sumDose) {
        this.sumDose = sumDose;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public void setUsageId(String usageId) {
        this.usageId = usageId;
    }

    public void setUseDays(int useDays) {
        this.useDays = useDays;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    @Override
    public String toString() {
        // Returns the bare name, which is null when the drug was built without one.
        return name;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor; every field is a string or a primitive.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a contract with the Parcel constructor. Each value must be read back in
        // this exact sequence and with the matching type (string, float, int or long), or every
        // later field is read from the wrong bytes. Adding a field means appending the write here
        // and the read there at the same position.
        dest.writeString(this.drugId);
        dest.writeString(this.name);
        dest.writeString(this.standard);
        dest.writeString(this.usage);
        dest.writeFloat(this.dose);
        dest.writeString(this.doseDes);
        dest.writeString(this.oftenDes);
        dest.writeInt(this.often);
        dest.writeInt(this.doseByDay);
        dest.writeInt(this.sumDose);
        dest.writeString(this.instruction);
        dest.writeInt(this.useDays);
        dest.writeString(this.vendor);
        dest.writeLong(this.saveTime);
        dest.writeString(this.usageId);
        dest.writeString(this.doseDesId);
        dest.writeInt(this.price);
        dest.writeInt(this.type);
        dest.writeInt(this.halfStarsCount);
        dest.writeString(this.image);
        dest.writeString(this.drugType);
        dest.writeInt(this.drugStatus);
        dest.writeString(this.generalName);
        dest.writeString(this.expiry);
        dest.writeString(this.doseTypeDes);
        dest.writeString(this.approvalNO);
        dest.writeString(this.ingredients);
        dest.writeString(this.indication);
        dest.writeString(this.adverseReactions);
        dest.writeString(this.storage);
        dest.writeString(this.contraindications);
        dest.writeString(this.announcements);
        dest.writeString(this.interaction);
    }

    /**
     * Sets only the id; every other field keeps its default of null or zero.
     */
    public Drug(String drugId) {
        this.drugId = drugId;
    }


    @Override
    public Drug clone() {
        // Builds a fresh instance through the no-arg constructor rather than Object.clone, so Drug
        // need not implement Cloneable and no CloneNotSupportedException is declared. Strings are
        // immutable, so sharing their references keeps the copy independent. A field added to the
        // class must also be copied here, or the clone silently drops it.
        Drug drug = new Drug();
        drug.setDrugId(drugId);
        drug.setName(name);
        drug.setStandard(standard);
        drug.setUsage(usage);
        drug.setDose(dose);
        drug.setDoseDes(doseDes);
        drug.setOftenDes(oftenDes);
        drug.setOften(often);
        drug.setDoseByDay(doseByDay);
        drug.setSumDose(sumDose);
        drug.setInstruction(instruction);
        drug.setUseDays(useDays);
        drug.setVendor(vendor);
        drug.setSaveTime(saveTime);
        drug.setUsageId(usageId);
        drug.setDoseDesId(doseDesId);
        drug.setPrice(price);
        drug.setType(type);
        drug.setHalfStarsCount(halfStarsCount);
        drug.setImage(image);
        drug.setDrugType(drugType);
        drug.setDrugStatus(drugStatus);
        drug.setGeneralName(generalName);
        drug.setExpiry(expiry);
        drug.setDoseTypeDes(doseTypeDes);
        drug.setApprovalNO(approvalNO);
        drug.setIngredients(ingredients);
        drug.setIndication(indication);
        drug.setAdverseReactions(adverseReactions);
        drug.setStorage(storage);
        drug.setContraindications(contraindications);
        drug.setAnnouncements(announcements);
        drug.setInteraction(interaction);
        return drug;
    }

    /**
     * Fills the first 22 fields in declaration order, and the perTimes argument lands in
     * doseByDay. The label-text fields from generalName to interaction stay null, so a drug built
     * this way carries none of that detail until setters fill it.
     */
    public Drug(String drugId, String name, String standard, String usage, float dose, String doseDes, String oftenDes, int often, int perTimes, int sumDose, String instruction, int useDays, String vendor, long saveTime, String usageId, String doseDesId, int price, int type, int halfStarsCount, String image, String drugType, int drugStatus) {
        this.drugId = drugId;
        this.name = name;
        this.standard = standard;
        this.usage = usage;
        this.dose = dose;
        this.doseDes = doseDes;
        this.oftenDes = oftenDes;
        this.often = often;
        this.doseByDay = perTimes;
        this.sumDose = sumDose;
        this.instruction = instruction;
        this.useDays = useDays;
        this.vendor = vendor;
        this.saveTime = saveTime;
        this.usageId = usageId;
        this.doseDesId = doseDesId;
        this.price = price;
        this.type = type;
        this.halfStarsCount = halfStarsCount;
        this.image = image;
        this.drugType = drugType;
        this.drugStatus = drugStatus;
    }

    /**
     * Protected, so only CREATOR and subclasses rebuild from a parcel. A parcel written with a
     * different field layout would misalign every value after the first difference.
     */
    protected Drug(Parcel in) {
        // Reads in the same order and with the same types that writeToParcel wrote them.
        this.drugId = in.readString();
        this.name = in.readString();
        this.standard = in.readString();
        this.usage = in.readString();
        this.dose = in.readFloat();
        this.doseDes = in.readString();
        this.oftenDes = in.readString();
        this.often = in.readInt();
        this.doseByDay = in.readInt();
        this.sumDose = in.readInt();
        this.instruction = in.readString();
        this.useDays = in.readInt();
        this.vendor = in.readString();
        this.saveTime = in.readLong();
        this.usageId = in.readString();
        this.doseDesId = in.readString();
        this.price = in.readInt();
        this.type = in.readInt();
        this.halfStarsCount = in.readInt();
        this.image = in.readString();
        this.drugType = in.readString();
        this.drugStatus = in.readInt();
        this.generalName = in.readString();
        this.expiry = in.readString();
        this.doseTypeDes = in.readString();
        this.approvalNO = in.readString();
        this.ingredients = in.readString();
        this.indication = in.readString();
        this.adverseReactions = in.readString();
        this.storage = in.readString();
        this.contraindications = in.readString();
        this.announcements = in.readString();
        this.interaction = in.readString();
    }


    /**
     * Required by the Parcelable contract. Android looks the field up by the name CREATOR to
     * rebuild instances, and newArray supplies typed arrays for parceled lists.
     */
    public static final Creator<Drug> CREATOR = new Creator<Drug>() {
        @Override
        public Drug createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads every field in write
            // order.
            return new Drug(source);
        }

        @Override
        public Drug[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the framework to fill.
            return new Drug[size];
        }
    };

}
