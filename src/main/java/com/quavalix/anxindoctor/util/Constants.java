/*
 * Holds shared string keys, action names, codes and error objects used across the app, plus four
 * nested interfaces grouping related ints and keys. Most fields are compile-time constants that
 * the compiler copies into each caller, so a changed value takes effect only once callers are
 * rebuilt. The four getters and FILE_PROVIDER_AUTHORITY are computed at run time instead. The
 * getters read ConfigDao.getDoctorId() at each call, and the authority is built once when the
 * class is first initialized. A key is only its string value, so two fields with equal values name
 * the same entry.
 */
package com.quavalix.anxindoctor.util;

import com.quavalix.anxindoctor.biz.common.db.ConfigDao;

public class Constants {

    public final static String AXDOC_KEY = "axdoc";
    /** Reported to a callback when a required argument is empty. */
    public final static Throwable PARAM_EMPTY_ERROR = new IllegalArgumentException("参数为空");
    public final static String AUTHORITY_STATUS_KEY = "authority_status";
    public final static String FEED_ID_KEY = "feedId";
    public final static String CHAT_MIN_TIME_KEY = "chat_min_time";
    public final static String CALL_CONSULT_KEY = "CallConsult";
    public final static String IS_SEND_TO_CHAT_KEY = "isSendToChat";
    public final static String PATIENT_MIN_TIME_KEY = "patient_min_time";
    public final static String APPOINTMENT_ID_KEY = "appointmentId";
    public final static String CHAT_TYPE_KEY = "chatType";
    public final static String TREAT_HINT_KEY = "treatHint";
    public final static String IS_SHOW_MONEY_KEY = "isShowMoney";
    public final static String TREAT_UNREAD_KEY = "treatUnread";
    public final static String DESCRIPTION_KEY = "description";
    public final static String IS_AGREE_POLICY_KEY = "isAgreePolicy";
    public final static String SPEED_UNREAD_KEY = "speedUnread";
    public final static String CASH_DESCRIPTION_KEY = "cash_description";
    public final static String DRUG_UNREAD_KEY = "drugUnread";
    public final static String QR_CACHE_KEY = "qr_cache";
    public final static String TREAT_NEW_CHAT_ACTION = "TREAT_NEW_CHAT";
    public final static String INCOME_CACHE_NEW_KEY = "income_cache_new";
    public final static String CLOSE_TREAT_CHAT_ACTION = "CLOSE_TREAT_CHAT";
    public final static String REWARD_CACHE_KEY = "reward_cache";
    /**
     * The value counts seconds, not milliseconds, so a millisecond reading such as
     * System.currentTimeMillis() must be divided by 1000 before being compared with it.
     */
    public final static long CUTOFF_TIMESTAMP = 1577808000; //时间戳的截至时间点为2020/01/01 00:00:00
    public final static String DOCTOR_CACHE_KEY = "doctor_cache";
    public final static String TYPE_KEY = "type";
    public final static String GROUP_CACHE_KEY = "group_cache";
    public final static String START_APP_KEY = "startapp";
    public final static String OBJ_KEY = "obj";
    public final static String PARAMS_KEY = "params";
    public final static String QUESTION_ID_KEY = "questionId";
    public final static String APP_ID_KEY = "appId";
    public final static String RELAY_HINT_KEY = "relayHint";
    public final static String EXT_DATA_KEY = "extData";
    public final static String ADD_ACTION = "add";
    public final static String BIZ_ID_KEY = "bizId";
    public final static String CAM_KEY = "cam";
    public final static String RECIPE_TYPE_KEY = "RecipeType";
    public final static String HAS_CAM_KEY = "isHasCam";
    public final static String TITLE_KEY = "title";
    public final static String DATA_LIST_KEY = "dataList";
    /**
     * Same string as TITLE_KEY, so both fields read and write one entry, not two.
     */
    public final static String TITLE_VALUE_KEY = "title";
    public final static String MAX_SELECT_KEY = "maxSelect";
    public final static String TITLE_BAR_KEY = "title_bar";
    public final static String CLAIM_DOCTOR_NAME_KEY = "claim_doctor_name";
    public final static String URL_KEY = "url";
    public final static String DOCTOR_CLAIM_INFO_KEY = "doctor_claim_info";
    public final static String VERSION_KEY = "version";
    public final static String DOCTOR_CLAIM_INFO_LIST_KEY = "doctor_claim_info_list";
    public final static String INCOME_READ_TIME_KEY = "income_read_time";
    public final static String IS_DELETE_KEY = "isDelete";
    public final static String NOTICE_READ_TIME_KEY = "notice_read_time";
    public final static String IMAGE_KEY = "image";
    public final static String IS_PUSH_START_KEY = "is_push_start";
    public final static String PLAN_ID_KEY = "plan_id";
    public final static String TAB_KEY = "tab";
    public final static String NOT_INIT_KEY = "not_init";
    public final static String GROUP_NAME_KEY = "groupName";
    public final static String IS_MY_QR_KEY = "is_my_qr";
    public final static String EDIT_TEMPLATE_TIPS_KEY = "edit_template_tips";
    public final static String CHECK_MODE_KEY = "checkMode";
    public final static String IS_BACK_TO_LOGIN_KEY = "isBackToLogin";
    public final static String FROM_TYPE_KEY = "from_type";
    public final static String CHECK_COUNT_KEY = "checkCount";
    public final static String QR_CODE_URI_KEY = "qr_code_uri";
    public final static String IS_FROM_TEMPLATE_LIST_KEY = "isFromTemplateList";
    public final static String CHECK_IDS_KEY = "checkIds";
    public final static String CITY_DATA_IS_READ_KEY = "city_data_is_read";
    public final static String NOTICE_ID_KEY = "noticeId";
    public final static String IS_GROUP_DETAIL_KEY = "isGroupDetail";
    public final static String CONFIG_IS_READ_KEY = "config_is_read";
    public final static String CLICK_ACTION = "click";
    public final static String ID_KEY = "id";
    public final static String IS_CUSTOM_PRICE_KEY = "isCustomPrice";
    /** Per-doctor keys are built at each call, from the doctor logged in then. */
    public static String getPrivateDoctorKey() {
        // The id follows the "&"; a doctor id of 42 gives "isPrivateDoctor&42", and logging in as
        // another doctor yields a different key.
        return "isPrivateDoctor&" + ConfigDao.getDoctorId();
    }
    public final static String GROUP_KEY = "group";
    public final static String ACCOUNT_CONFIG_KEY = "AccountConfig";
    public static String getMyPrescriptionKey() {
        // Unlike getPrivateDoctorKey there is no separator: id 42 gives "myPrescription42".
        return "myPrescription" + ConfigDao.getDoctorId();
    }
    public final static String HIDE_PAINTS_HEAD_KEY = "hidePaintsHead";
    public final static String CAN_CALL_PHONE_KEY = "canCallPhone";
    public final static String LOCAL_SOURCE_KEY = "LOCAL";
    public final static int CODE_MINUS_800 = -800;
    public final static int CODE_MINUS_801 = -801;
    public final static String IS_FROM_HOME_KEY = "isFromHome";
    public final static String IS_EDIT_KEY = "isEdit";
    /**
     * Not a compile-time constant: it is evaluated during class initialization, so the first use
     * of any non-inlined Constants member needs AppManager.getInstance() to be ready. A package
     * name "a.b" gives "a.b.fileprovider", which must equal the authority the FileProvider is
     * declared with.
     */
    public final static String FILE_PROVIDER_AUTHORITY = AppManager.getInstance().getPackageName() + ".fileprovider";
    /**
     * Same value as TYPE_KEY, so the two fields share one entry.
     */
    public final static String ACTION_TYPE_KEY = "type";
    public final static String IS_ADD_KEY = "isAdd";
    public final static String EXIT_KEY = "exit";
    public final static String IS_PRIVATE_SET_KEY = "IS_PRIVATE_SET";
    public static String getAgreementOldVersionKey() {
        // Built per doctor like the other getters, so each doctor id yields its own key.
        return "agreement_old_version" + ConfigDao.getDoctorId();
    }
    public final static String NAME_KEY = "name";
    public final static String REWARD_RT_KEY = "reward_rt";
    public final static String STEP_KEY = "step";
    public final static String CURRENT_MONTH_INCOME_KEY = "currentMonthIncome";
    public final static String IS_REFRESH_KEY = "isRefresh";
    /**
     * String.format with "12.50" gives "  12.50", with two spaces before the value.
     */
    public final static String PRICE_FORMAT = "  %s";
    public final static String CURRENT_MONTH_CALL_OUT_COUNT_KEY = "currentMonthIncomeCallOutCount";
    public final static String APPOINT_IS_OPEN_KEY = "appoint_is_open";
    public final static String IS_GUIDE_KEY = "IS_GUIDE";
    public final static String CURRENT_MONTH_BINDING_COUNT_KEY = "currentMonthIncomeBindingCount";
    public final static String IS_PATIENT_LAYOUT_OPEN_KEY = "isPatientLayoutOpen";
    public final static String MOBILE_KEY = "mobile";
    public final static String CURRENT_MONTH_REG_COUNT_KEY = "currentMonthIncomeRegCount";
    public final static String IS_END_CONSULT_KEY = "isEndConsult";
    public final static String SMALL_MOBILE_KEY = "small_mobile";
    public final static String CURRENT_MONTH_ALL_COUNT_KEY = "currentMonthIncomeAllCount";
    public final static String SICK_NAME_KEY = "sickName";
    public final static String ARTICLE_ID_KEY = "article_id";
    public final static String FROM_NOTI_KEY = "fromNoti";
    public final static String DIAGNOSIS_KEY = "diagnosis";
    public final static String IS_SELECT_ARTICLE_KEY = "is_select_article";
    public final static String TREATMENT_ID_KEY = "treatmentId";
    public final static String IS_NO_KEY = "isNo";
    public final static String SAVE_NAME_KEY = "saveName";
    public final static String DISEASE_ID_KEY = "diseaseId";
    public final static String IS_FIELD_KEY = "isfield";
    public final static String CONTENT_KEY = "content";
    public final static String SICK_ID_KEY = "sickId";
    public final static String LAST_HOST_KEY = "last_host";
    public final static String LOG_TAG = "MYLOG";
    public final static String DISEASE_UPDATE_TIME_KEY = "disease_update_time";
    public final static String NOTICE_KEY = "notice";
    public final static String NOTE_KEY = "note";
    public final static String DEPARTMENT_ID_KEY = "departmentId";
    public final static String PRIVATE_EXAMPLE_POP_SHOW_KEY = "private_example_pop_show";
    public final static String PATIENT_ID_KEY = "patientId";
    /**
     * The string itself is "invite_uread"; the constant's name can change freely, but editing the
     * string makes it name a different entry.
     */
    public final static String INVITE_UNREAD_KEY = "invite_uread";
    public final static int VALUE_90 = 90;
    public final static String FROM_CHAT_KEY = "fromChat";
    public final static String START_BANNER_TIME_KEY = "start_banner_time";
    public final static int VALUE_80 = 80;
    public final static String FROM_TREAT_KEY = "fromTreat";
    public final static String BANNER_ID_KEY = "banner_id";
    public final static String IS_FROM_DRUG_KEY = "IS_FROM_DRUG";
    public static String getReportUpdateKey() {
        return "isReportUpdate" + ConfigDao.getDoctorId();
    }
    /**
     * One shared instance created at class initialization, so its stack trace points at Constants
     * rather than at where it is passed on; the same holds for PARAM_EMPTY_ERROR and
     * PARSE_JSON_ERROR.
     */
    public final static Exception PARAM_ERROR = new Exception("param is err");

    public final static Exception PARSE_JSON_ERROR = new Exception("Parse json Err");

    /**
     * Interface fields are implicitly public static final. The STATUS, KIND and LEVEL groups all
     * reuse 0, 1 and 2, so a bare int does not show which group it came from.
     */
    public interface StatusConstants {
        int STATUS_A_0 = 0;
        int STATUS_B_1 = 1;
        int STATUS_C_2 = 2;
        int STATUS_D_3 = 3;
        int KIND_A_0 = 0;
        int KIND_B_1 = 1;
        int KIND_C_2 = 2;
        int LEVEL_A_0 = 0;
        int LEVEL_B_1 = 1;
        int LEVEL_C_2 = 2;
    }

    /**
     * Numbered from 1, so 0 is not one of the modes.
     */
    public interface ModeConstants {
        int MODE_FIRST = 1;
        int MODE_SECOND = 2;
        int MODE_THIRD = 3;
    }

    /**
     * Keys for province, city and area data, plus six distinct consecutive int codes from 111 to
     * 116.
     */
    public interface AreaConstants {
        String PROVINCES_KEY = "provinces";
        String CITIES_KEY = "cities";
        String AREAS_KEY = "areas";
        String CURRENT_PROVINCE_KEY = "currentProvince";
        String CURRENT_CITY_KEY = "currentCity";
        String CURRENT_AREA_KEY = "currentArea";
        int CODE_111 = 111;
        int CODE_112 = 112;
        int CODE_113 = 113;
        int CODE_114 = 114;
        int CODE_115 = 115;
        int CODE_116 = 116;
        String CITY_NAME_KEY = "cityName";
        String AREA_NAME_KEY = "areaName";
        String COUNTY_NAME_KEY = "countyName";
    }

    /**
     * PIC_TYPE_PATH is 1 and PIC_TYPE_URL is 2; they must stay distinct for a type value to tell
     * the two apart.
     */
    public interface PicConstants {
        String PIC_URL_KEY = "picUrl";
        String PIC_PATH_KEY = "picPath";
        String PIC_ID_KEY = "picId";
        String PIC_TYPE_KEY = "picType";
        int PIC_TYPE_URL = 2;
        int PIC_TYPE_PATH = 1;
    }
}
