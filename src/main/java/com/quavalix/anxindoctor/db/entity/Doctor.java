/*
 * Holds a doctor's profile as a Serializable object: account and status fields plus related
 * hospital, department, title and card objects. Those related objects load lazily. When a field is
 * null, its getter fetches the value from a DAO or service reached through RouterManager and falls
 * back to an empty instance when nothing is found. The predicate methods combine doctorType,
 * netDoctorStatus, learn_end_date and a guide step from GuideConstants into yes/no answers. The
 * two-argument constructor builds a placeholder whose related objects are already non-null, so its
 * getters never query.
 */
package com.quavalix.anxindoctor.db.entity;

import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.GuideConstants;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.router.module.income.service.IncomeModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Doctor implements Serializable {


    /**
     * The doctorType value that isNetDoctor, isNetDoctorNow and isNetDoctorTerminate test for.
     */
    public static final int DOCTOR_NET = 2;

    private String _id; //_id
    private String mobile;//

    private Long ct;//
    private String auth;//
    private Long lt;//

    private String name;// 姓名
    private String icon;// 头像
    private Integer audit_status;//审核状态
    private Integer authority_status;//认证状态
    private String skilled_field; //  擅长领域
    private String achieve;//  描述
    private String qr;//
    private Integer patientAmount; //服务患者数量
    private String images;// 图片
    /**
     * Starts as an empty list, and setAuth_pics ignores null, so the field is never null.
     */
    private List<String> auth_pics = new ArrayList<>();

    private Integer learn_status;//学习状态
    /**
     * Compared with System.currentTimeMillis by isTimePast, so it holds epoch milliseconds.
     */
    private long learn_end_date;//学习截止日期
    private long server_time;

    /**
     * {@link Doctor#DOCTOR_NET}
     */
    private int doctorType;

    /**
     * Read together with doctorType by the net-doctor predicates, and on its own by isTreatGuide.
     */
    private int netDoctorStatus;

    private Hospital hospital;
    private Dept dept;
    private Title title;
    private Card card;

    //根据id新建一个空对象
    public Doctor(String id) {
        // Only the id is set. The related objects stay null, so the first call to each getter
        // triggers a lookup.
        this._id = id;
    }

    public Doctor() {
    }

    /**
     * Sets plain fields only. The related objects stay null and load lazily, and auth_pics keeps
     * its empty default.
     */
    public Doctor(String _id, String mobile, Long ct, String auth, Long lt, String name, String icon, Integer audit_status,
                  Integer authority_status, String skilled_field, String achieve, String qr, Integer patientAmount, String images,
                  Integer learn_status, long learn_end_date, long server_time, int doctorType, int netDoctorStatus) {
        this._id = _id;
        this.mobile = mobile;
        this.ct = ct;
        this.auth = auth;
        this.lt = lt;
        this.name = name;
        this.icon = icon;
        this.audit_status = audit_status;
        this.authority_status = authority_status;
        this.skilled_field = skilled_field;
        this.achieve = achieve;
        this.qr = qr;
        this.patientAmount = patientAmount;
        this.images = images;
        this.learn_status = learn_status;
        this.learn_end_date = learn_end_date;
        this.server_time = server_time;
        this.doctorType = doctorType;
        this.netDoctorStatus = netDoctorStatus;
    }

    /**
     * Pre-creating the related objects stops the lazy getters from querying. Both status fields
     * start at -1, so isAuthority returns false.
     */
    public Doctor(String id, String name) {
        this._id = id;
        this.name = name;

        dept = new Dept();
        hospital = new Hospital();
        title = new Title();
        card = new Card();
        this.audit_status = this.authority_status = -1;
        this.patientAmount = 0;
        this.ct = 0l;
        this.learn_status = 0;
    }

    public String getAchieve() {
        return achieve;
    }

    public Integer getAudit_status() {
        return audit_status;
    }

    public String getAuth() {
        return auth;
    }

    public List<String> getAuth_pics() {
        return auth_pics;
    }

    public Integer getAuthority_status() {
        return authority_status;
    }

    public Card getCard() {
        if (card == null) {
            // Looks up the card through IncomeModule's card service only while the field is null.
            // Either the found card or an empty one is cached, so later calls do not query again.
            card = RouterManager.getInstance().getService(IncomeModule.class).getCardDaoService().findMyCard();
            if (card == null) {
                card = new Card();
            }
        }
        return card;
    }

    public Long getCt() {
        return ct;
    }

    public Dept getDept() {
        if (dept == null) {
            // Takes the first record of the DAO registered under the router path and caches it, or
            // caches an empty Dept when there is none, so the lookup runs at most once.
            dept = (Dept) ((DaoHelper) RouterManager.getInstance().getByPath("/me/dao/dept")).findFirst();
            if (dept == null) {
                dept = new Dept();
            }
        }
        return dept;
    }

    public int getDoctorType() {
        return doctorType;
    }

    public Hospital getHospital() {
        if (hospital == null) {
            // Takes the first hospital record from the DAO registered under the router path. When
            // that lookup finds nothing, an empty Hospital is returned.
            hospital = (Hospital) ((DaoHelper) RouterManager.getInstance().getByPath("/me/dao/hospital")).findFirst();
            if (hospital == null) {
                return new Hospital();
            }
        }
        return hospital;
    }

    public String getIcon() {
        return icon;
    }

    public String getImages() {
        return images;
    }

    public long getLearn_end_date() {
        return learn_end_date;
    }

    public Integer getLearn_status() {
        return learn_status;
    }

    public Long getLt() {
        return lt;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public int getNetDoctorStatus() {
        return netDoctorStatus;
    }

    public Integer getPatientAmount() {
        return patientAmount;
    }

    public String getQr() {
        return qr;
    }

    public long getServer_time() {
        return server_time;
    }

    public String getSkilled_field() {
        return skilled_field;
    }

    public Title getTitle() {
        if (title == null) {
            // Takes the first record from the title DAO, or falls back to an empty Title. Either
            // result is cached in the field.
            title = (Title) ((DaoHelper) RouterManager.getInstance().getByPath("/me/dao/title")).findFirst();
            if (title == null) {
                title = new Title();
            }
        }
        return title;
    }

    public String get_id() {
        return _id;
    }

    public boolean isAuthority() {
        // authority_status is unboxed here only when non-null. The no-arg constructor leaves
        // it null.
        return authority_status != null && authority_status == 3;
    }

    public boolean isNetDoctor() {
        return doctorType == DOCTOR_NET;
    }

    /**
     * Narrower than isNetDoctorTerminate. Both require the net doctor type, but this one accepts
     * only status 1, while that one accepts 1 or 3. For example, a net doctor with status 3 gives
     * false here and true there.
     */
    public boolean isNetDoctorNow() {
        return doctorType == DOCTOR_NET && netDoctorStatus == 1;
    }

    public boolean isNetDoctorTerminate() {
        return doctorType == DOCTOR_NET && (netDoctorStatus == 1 || netDoctorStatus == 3);
    }

    public boolean isTimePast() {
        // An end date equal to the current time already counts as past. An unset value of 0 is
        // always past.
        return learn_end_date <= System.currentTimeMillis();
    }

    /**
     * Unlike the net-doctor predicates, this does not check doctorType. It needs status 1 or 3 and
     * a guide step from 1 to 3. For example, status 3 with step 4 gives false.
     */
    public boolean isTreatGuide() {
        int guideStep = GuideConstants.getGuideTreatStep();
        return (netDoctorStatus == 1 || netDoctorStatus == 3) && (guideStep == 1 || guideStep == 2 || guideStep == 3);
    }

    public void setAchieve(String achieve) {
        this.achieve = achieve;
    }

    public void setAudit_status(Integer audit_status) {
        this.audit_status = audit_status;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setAuth_pics(List<String> auth_pics) {
        // A null argument is ignored, keeping the list non-null.
        if (auth_pics != null) {
            this.auth_pics = auth_pics;
        }
    }

    public void setAuthority_status(Integer authority_status) {
        this.authority_status = authority_status;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public void setCt(Long ct) {
        this.ct = ct;
    }

    public void setDept(Dept dept) {
        this.dept = dept;
    }

    public void setDoctorType(int doctorType) {
        this.doctorType = doctorType;
    }

    public void setHospital(Hospital hospital) {
        this.hospital = hospital;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setLearn_end_date(long learn_end_date) {
        this.learn_end_date = learn_end_date;
    }

    public void setLearn_status(Integer learn_status) {
        this.learn_status = learn_status;
    }

    public void setLt(Long lt) {
        this.lt = lt;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetDoctorStatus(int netDoctorStatus) {
        this.netDoctorStatus = netDoctorStatus;
    }

    public void setPatientAmount(Integer patientAmount) {
        this.patientAmount = patientAmount;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public void setSkilled_field(String skilled_field) {
        this.skilled_field = skilled_field;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Reads the fields directly rather than through the getters, so it triggers no lazy lookups.
     * Related objects that are not yet loaded print as null. doctorType, netDoctorStatus, the
     * learn fields and server_time are not included.
     */
    @Override
    public String toString() {
        return "Doctor{" +
                "_id='" + _id + '\'' +
                ", mobile='" + mobile + '\'' +
                ", ct=" + ct +
                ", auth='" + auth + '\'' +
                ", lt=" + lt +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", audit_status=" + audit_status +
                ", authority_status=" + authority_status +
                ", skilled_field='" + skilled_field + '\'' +
                ", achieve='" + achieve + '\'' +
                ", qr='" + qr + '\'' +
                ", patientAmount=" + patientAmount +
                ", images='" + images + '\'' +
                ", auth_pics=" + auth_pics +
                ", hospital=" + hospital +
                ", dept=" + dept +
                ", title=" + title +
                ", card=" + card +
                '}';
    }
}
