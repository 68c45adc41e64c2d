/*
 * Holds the server addresses the app uses, each as a full https URL in a public static String
 * field, with no methods. A chain of compile-time constants picks the host: debugMode chooses
 * between two private host names, hostName holds the choice, and baseUrl joins it to httpsPrefix.
 * Only the policy, rule, invite and questionnaire pages at the top are built from baseUrl. Every
 * field from guideBusinessAdvArticleListDoc on spells out the production prefix as a literal
 * instead, so those fields do not follow debugMode. The six host fields are final; every URL field
 * is non-final, and many URLs are held under two or three field names.
 */
package com.quavalix.anxindoctor.constant;

/**
 * Has no instance state: every member is static and is read as ApiUrls.fieldName. No constructor
 * is declared, so Java supplies a public no-argument one. Fields are grouped by path prefix,
 * mostly /home/<module>/ or /api/<module>/, and the Chinese labels head some of the groups.
 */
public class ApiUrls {
    /**
     * Compile-time constant, so code in other classes that reads it gets the value copied in when
     * that code is compiled; flipping it needs a rebuild of every reader, not only this class.
     * With false, hostName resolves to host; with true, it resolves to testHost.
     */
    public static final boolean debugMode = false;
    /**
     * Production host name with no scheme or path. It is private, so other classes see it only
     * through hostName and baseUrl. The literal prefixes further down repeat this same text rather
     * than reading it, so a host change must edit this line and each of those literals.
     */
    private static final String host = "app.service.example";
    /**
     * Host used only when debugMode is true. It is private and read only by the hostName ternary,
     * so while debugMode is false it takes no part in any URL here.
     */
    private static final String testHost = "test.service.example";
    public static final String httpsPrefix = "https://";
    /**
     * The condition and both branches are constants, so the whole ternary is a compile-time
     * constant too. Trace: debugMode is false, so the false branch is taken and hostName is
     * "app.service.example".
     */
    public static final String hostName = (debugMode ? testHost : host);
    public static final String baseUrl = httpsPrefix + hostName;
    /**
     * 隐私政策协议-注册类型
     **/
    public static  String registerPolicyPage = baseUrl + "/Public/promotion/axdoc/policy/register.html";
    /**
     * 隐私政策协议-非弹框类型
     **/
    public static  String registerAlertPage = baseUrl + "/Public/promotion/axdoc/policy/register.html?type=alert";
    /**
     * 隐私政策
     **/
    public static String privacyPolicyPage = baseUrl + "/Public/promotion/axdoc/policy/privacy.html";

    /**
     * 医积极使用协议
     */

    public static String introPage = baseUrl + "/Public/mobile/index.html#/intro";
    /**
     * 在线规则 1
     */
    public static String onlineRuleOnePage = baseUrl + "/Public/promotion/axdoc/descriptionOnline/onlineRuleOne.html";
    /**
     * 在线规则 2
     */
    public static String onlineRuleTwoPage = baseUrl + "/Public/promotion/axdoc/descriptionOnline/onlineRuleTwo.html";
    /**
     * 在线规则 3
     */
    public static String onlineRuleThreePage = baseUrl + "/Public/promotion/axdoc/descriptionOnline/onlineRuleThree.html";
    /**
     * 邀请规则
     */
    public static String inviteRulePage = baseUrl + "/Public/mobile/events/invite/rule.html";

    /**
     * 邀请注册
     */
    public static String inviteRegisterPage = baseUrl + "/Public/mobile/events/invite/intend.html#/reg";


    /**
     * 问卷详情
     */
    public static String questionDetailPage = baseUrl + "/Public/promotion/axdoc/questionDetail/index.html?feedId=%s";

    public static String guideBusinessAdvArticleListDoc = "https://app.service.example" + "/home/guide/getBusinessAdvArticleListDoc";

    /**
     * A page under /Public/mobile/, like the baseUrl-built pages above, but built from the literal
     * prefix, so unlike them it ignores debugMode.
     */
    public static String doctorGuideYidaPage = "https://app.service.example" + "/Public/mobile/events/doc_guide/yida.html";

    /**
     * 团队API
     */
    public static String callConfig = "https://app.service.example" + "/api/call/getConfig";
    /**
     * Counterpart of callConfig on the same /api/call/ prefix; the two differ only in the
     * getConfig/setConfig segment, so moving that route means editing both strings.
     */
    public static String callSetConfig = "https://app.service.example" + "/api/call/setConfig";
    /**
     * List and detail entries for the /api/call/ group; each holds its own copy of the prefix, so
     * a change to the route is made once per field.
     */
    public static String callLists = "https://app.service.example" + "/api/call/getLists";
    public static String callDetail = "https://app.service.example" + "/api/call/detail";
    /**
     * handle and handleDistribute are separate endpoint strings that share a leading word; neither
     * is derived from the other, so each must be kept in step on its own.
     */
    public static String callHandle = "https://app.service.example" + "/api/call/handle";
    public static String callHandleDistribute = "https://app.service.example" + "/api/call/handleDistribute";
    public static String callUpdateDocMobile = "https://app.service.example" + "/api/call/updateDocMobile";
    /**
     * Still under /api/call/, but named with the getAppointSectionList segment; its text is
     * independent of the /home/appoint/ group further down.
     */
    public static String callAppointSectionList = "https://app.service.example" + "/api/call/getAppointSectionList";
    /**
     * The two tools endpoints sit one level deeper, under /api/call/tools/, so a change to the
     * /api/call/ prefix must also reach this extra segment.
     */
    public static String callChatCall = "https://app.service.example" + "/api/call/tools/chatCall";
    /**
     * speedChatCall lives beside chatCall under the same tools path; the two strings differ only
     * in that final segment.
     */
    public static String callToolsSpeedChatCall = "https://app.service.example" + "/api/call/tools/speedChatCall";
    /**
     * 电子签名-->签章
     */
    public static String esignCheckSignStatus = "https://app.service.example" + "/api/esign/checkSignStatus";
    /**
     * Shares the /api/esign/ prefix with the status check above and with the certification and
     * three-factor groups below; each field repeats the prefix on its own.
     */
    public static String esignAddDocHandleSign = "https://app.service.example" + "/api/esign/addDocHandleSign";
    /**
     * 电子签名-->认证
     */
    public static String esignDocCertRemainCount = "https://app.service.example" + "/api/esign/getDocCertRemainCount";
    /**
     * Certification entries of the esign group, mostly named with a check or get verb in the last
     * segment; all keep the /api/esign/ prefix.
     */
    public static String esignCheckCertificationStatus = "https://app.service.example" + "/api/esign/checkCertificationStatus";
    /**
     * Face-scan info for certification, on the same /api/esign/ prefix as the entries around it.
     */
    public static String esignCertificationFaceScanInfo = "https://app.service.example" + "/api/esign/getCertificationFaceScanInfo";
    /**
     * Pre-fill data for mobile certification; the segment is getPreMobileCertInfo and must be kept
     * as written.
     */
    public static String esignPreMobileCertInfo = "https://app.service.example" + "/api/esign/getPreMobileCertInfo";
    /**
     * Certification state, a separate string from checkCertificationStatus above even though both
     * concern status.
     */
    public static String esignCertState = "https://app.service.example" + "/api/esign/getCertState";
    /**
     * 电子签名-->3要素
     */
    public static String esignSubmitMobile3FactorVerifyCode = "https://app.service.example" + "/api/esign/submitMobile3FactorVerifyCode";
    /**
     * Second step of the three-factor pair: the verify-code URL above and this certification URL
     * differ only in their last segment under /api/esign/.
     */
    public static String esignSubmitMobile3FactorCertification = "https://app.service.example" + "/api/esign/submitMobile3FactorCertification";
    /**
     * 预约
     */
    public static String appointListsLight = "https://app.service.example" + "/home/appoint/listsLight";
    /**
     * Patient list for appointments, on the same /home/appoint/ prefix.
     */
    public static String appointPatientList = "https://app.service.example" + "/home/appoint/patientList";
    /**
     * Detail for the Light variant; it pairs with listsLight above by suffix.
     */
    public static String appointDetailLight = "https://app.service.example" + "/home/appoint/detailLight";
    /**
     * Config and schedule writes for the Light variant; the getLightSchedule read below is a
     * separate string.
     */
    public static String appointSetLightConfig = "https://app.service.example" + "/home/appoint/setLightConfig";
    public static String appointSetLightSchedule = "https://app.service.example" + "/home/appoint/setLightSchedule";
    /**
     * handleLight is the action endpoint of the Light set, separate from its config and schedule
     * entries.
     */
    public static String appointHandleLight = "https://app.service.example" + "/home/appoint/handleLight";
    /**
     * Read side of the Light schedule, paired with setLightSchedule above.
     */
    public static String appointLightSchedule = "https://app.service.example" + "/home/appoint/getLightSchedule";
    /**
     * Vip schedule comes as get, add and edit strings that differ only in the verb of the last
     * segment.
     */
    public static String appointVipSchedule = "https://app.service.example" + "/home/appoint/getVipSchedule";
    public static String appointAddVipSchedule = "https://app.service.example" + "/home/appoint/addVipSchedule";
    public static String appointEditVipSchedule = "https://app.service.example" + "/home/appoint/editVipSchedule";
    /**
     * Appointment addresses follow the same list, add and edit pattern as the Vip schedule above.
     */
    public static String appointAddressList = "https://app.service.example" + "/home/appoint/addressList";
    public static String appointAddAddress = "https://app.service.example" + "/home/appoint/addAddress";
    public static String appointEditAddress = "https://app.service.example" + "/home/appoint/editAddress";

    /**
     * 问答
     */
    public static String questionList = "https://app.service.example" + "/home/question/getList";
    /**
     * Question endpoints under /home/question/; most segments are camelCase verbs such as detail,
     * setConfig and handleQuestion.
     */
    public static String questionDetail = "https://app.service.example" + "/home/question/detail";
    public static String questionSetConfig = "https://app.service.example" + "/home/question/setConfig";
    public static String questionHandleQuestion = "https://app.service.example" + "/home/question/handleQuestion";
    /**
     * setConfigMsg is a distinct path from setConfig above, although one name extends the other.
     */
    public static String questionSetConfigMsg = "https://app.service.example" + "/home/question/setConfigMsg";
    /**
     * Ignored-item list, a get-prefixed segment like getList above.
     */
    public static String questionGetIgnores = "https://app.service.example" + "/home/question/getIgnores";
    /**
     * Search over answered items, on the same /home/question/ prefix.
     */
    public static String questionSearchAnsweredList = "https://app.service.example" + "/home/question/searchAnsweredList";
    /**
     * Relay, relayHistory and relayExplain form a trio sharing the relay stem.
     */
    public static String questionRelay = "https://app.service.example" + "/home/question/relay";
    public static String questionRelayHistory = "https://app.service.example" + "/home/question/relayHistory";
    public static String questionRelayExplain = "https://app.service.example" + "/home/question/relayExplain";
    /**
     * Answer endpoint; it closes the /home/question/ group.
     */
    public static String questionAnswer = "https://app.service.example" + "/home/question/answer";

    //账号密码登录相关
    public static String doctorRegister = "https://app.service.example" + "/home/doctor/register";
    /**
     * Login-related paths mostly sit under /home/doctor/, in the same group as register above.
     */
    public static String doctorLogin = "https://app.service.example" + "/home/doctor/login";
    public static String doctorResetPwd = "https://app.service.example" + "/home/doctor/resetPwd";
    /**
     * These two SMS checks use /home/api/ rather than /home/doctor/, although they are listed with
     * the login group.
     */
    public static String resetPasswordVerifySms = "https://app.service.example" + "/home/api/resetPasswordVerifySms";
    public static String registerVerifySms = "https://app.service.example" + "/home/api/registerVerifySms";
    /**
     * Config fetched after login; it is named getDocConfigAfterLogin in the path, distinct from
     * getBaseConfig below and from getConfigs further down.
     */
    public static String doctorConfigAfterLogin = "https://app.service.example" + "/home/doctor/getDocConfigAfterLogin";
    public static String doctorBaseConfig = "https://app.service.example" + "/home/doctor/getBaseConfig";

    /**
     * 奖励相关
     */
    public static String rewardDocLists = "https://app.service.example" + "/home/reward/doc_lists";
    /**
     * Reward endpoints under /home/reward/; doc_lists above uses an underscore while detail and
     * refuseReward here do not.
     */
    public static String rewardDetail = "https://app.service.example" + "/home/reward/detail";
    public static String rewardRefuseReward = "https://app.service.example" + "/home/reward/refuseReward";

    /**
     * 判断是否允许发处方
     */
    public static String chatIsChatAllowPres = "https://app.service.example" + "/home/chat/isChatAllowPres";
    /**
     * 消息列表
     */
    public static String messageLists = "https://app.service.example" + "/home/message/lists";
    /**
     * Message list, detail and read share /home/message/ and differ only in the last segment.
     */
    public static String messageDetail = "https://app.service.example" + "/home/message/detail";
    public static String messageRead = "https://app.service.example" + "/home/message/read";

    /**
     * 微信相关
     */
    public static String wxQr = "https://app.service.example" + "/home/wx/qr";
    /**
     * 医生信息相关的
     */
    public static String doctorMe = "https://app.service.example" + "/home/doctor/me";
    /**
     * Profile read and update pair: me and updateMe under /home/doctor/.
     */
    public static String doctorUpdateMe = "https://app.service.example" + "/home/doctor/updateMe";
    public static String doctorSetNotification = "https://app.service.example" + "/home/doctor/set_notification";//更新免打扰
    /**
     * Settings read paired with set_notification above; both use underscores.
     */
    public static String doctorNotificationSettings = "https://app.service.example" + "/home/doctor/notification_settings";
    //个人信息相关
    public static String doctorUserInfo = "https://app.service.example" + "/home/doctor/user_info";
    /**
     * user_mark sits beside user_info under /home/doctor/ with the same underscore style.
     */
    public static String doctorUserMark = "https://app.service.example" + "/home/doctor/user_mark";

    /**
     * This /home/chat/ path has a separate sibling under /home/chat/speed/doc/ further down; the
     * two strings are not interchangeable.
     */
    public static String chatSetNeedPatientIllInfo = "https://app.service.example" + "/home/chat/setNeedPatientIllInfo";

    /**
     * Medical-record endpoints under /home/medical/, named with get, add, edit or del verbs.
     */
    public static String medicalTreatConclusionDetail = "https://app.service.example" + "/home/medical/getTreatConclusionDetail";

    /**
     * Record detail on the same /home/medical/ prefix as the conclusion detail above.
     */
    public static String medicalRecordDetail = "https://app.service.example" + "/home/medical/getMedicalRecordDetail";

    /**
     * Delete, edit and add for treatment conclusions follow.
     */
    public static String medicalDelTreatConclusion = "https://app.service.example" + "/home/medical/delTreatConclusion";
    public static String medicalEditTreatConclusion = "https://app.service.example" + "/home/medical/editTreatConclusion";
    /**
     * Holds the same editTreatConclusion URL as medicalEditTreatConclusion above. The two are
     * separate non-final fields, so reassigning one leaves the other unchanged.
     */
    public static String medicalUpdateTreatConclusion = "https://app.service.example" + "/home/medical/editTreatConclusion";
    public static String medicalAddTreatConclusion = "https://app.service.example" + "/home/medical/addTreatConclusion";
    /**
     * addTreatmentNew is its own endpoint, not a variant built from addTreatConclusion.
     */
    public static String medicalAddTreatmentNew = "https://app.service.example" + "/home/medical/addTreatmentNew";

    /**
     * These three keep a capital P in the Prescription segment, while the rest of the group uses
     * lower case. URL paths are case-sensitive, so keep each string's case as written when editing
     * it.
     */
    public static String prescriptionPresDrugUseList = "https://app.service.example" + "/home/Prescription/getPresDrugUseList";
    public static String prescriptionPatientIllnessDetail = "https://app.service.example" + "/home/Prescription/getPatientIllnessDetail";
    public static String prescriptionCheckDrugsStatus = "https://app.service.example" + "/home/Prescription/checkDrugsStatus";
    /**
     * From here the prescription group uses lower-case /home/prescription/.
     */
    public static String prescriptionMedHistory = "https://app.service.example" + "/home/prescription/getMedHistory";
    public static String prescriptionDetailForDoc = "https://app.service.example" + "/home/prescription/detailForDoc";
    public static String prescriptionMedicineDetailForDoc = "https://app.service.example" + "/home/prescription/medicineDetailForDoc";
    /**
     * ICD search and medicine search share the prefix and differ only in the final segment.
     */
    public static String prescriptionSearchIcdTen = "https://app.service.example" + "/home/prescription/searchIcdTen";
    public static String prescriptionSearchMedicine = "https://app.service.example" + "/home/prescription/searchMedicine";
    /**
     * Add endpoints for a prescription and for its advice, followed by submitting medicines to
     * history.
     */
    public static String prescriptionAddPrescription = "https://app.service.example" + "/home/prescription/addPrescription";
    public static String prescriptionAddPresAdvice = "https://app.service.example" + "/home/prescription/addPresAdvice";
    public static String prescriptionSubmitMedToHistory = "https://app.service.example" + "/home/prescription/submitMedToHistory";
    /**
     * Hot-drug list, then the prescription list and feedback; all share /home/prescription/.
     */
    public static String prescriptionPharmacyHotDrugList = "https://app.service.example" + "/home/prescription/pharmacyHotDrugList";
    public static String prescriptionList = "https://app.service.example" + "/home/prescription/getPrescriptionList";
    public static String prescriptionFeedback = "https://app.service.example" + "/home/prescription/feedback";

    /**
     * Follow-up plan endpoints under /home/accompany/, mixing camelCase get verbs with bare nouns
     * such as planLists.
     */
    public static String accompanyAddFlupPlan = "https://app.service.example" + "/home/accompany/addFlupPlan";
    public static String accompanyBreakFlupPlan = "https://app.service.example" + "/home/accompany/breakFlupPlan";
    public static String accompanyPatientRecentFlupPlan = "https://app.service.example" + "/home/accompany/getPatientRecentFlupPlan";
    /**
     * Plan detail, then description and content lists, on the same prefix.
     */
    public static String accompanyFlupPlanDetail = "https://app.service.example" + "/home/accompany/getFlupPlanDetail";
    public static String accompanyDescription = "https://app.service.example" + "/home/accompany/getDescription";
    public static String accompanyFlupContentLists = "https://app.service.example" + "/home/accompany/flupContentLists";
    public static String accompanyPlanLists = "https://app.service.example" + "/home/accompany/planLists";
    /**
     * startDateType is the last plan entry before the template set.
     */
    public static String accompanyStartDateType = "https://app.service.example" + "/home/accompany/startDateType";

    /**
     * Template detail, delete, create and list share /home/accompany/.
     */
    public static String accompanyTemplateDetail = "https://app.service.example" + "/home/accompany/templateDetail";
    public static String accompanyTemplateDel = "https://app.service.example" + "/home/accompany/templateDel";
    /**
     * Holds the same templateDel URL as accompanyTemplateDel above, under an upper-case name. Each
     * is a separate non-final field, so changes to one do not reach the other.
     */
    public static String ACCOMPANY_TEMPLATE_DEL = "https://app.service.example" + "/home/accompany/templateDel";
    public static String accompanyCreateTemplate = "https://app.service.example" + "/home/accompany/createTemplate";
    public static String accompanyTemplateLists = "https://app.service.example" + "/home/accompany/templateLists";
    /**
     * These three use /home/chat/, though placed with the follow-up group. Two of them use
     * underscores (del_invalid_flup, start_flup), and each segment must be kept exactly as
     * written.
     */
    public static String chatDelInvalidFlup = "https://app.service.example" + "/home/chat/del_invalid_flup";
    public static String chatStartFlup = "https://app.service.example" + "/home/chat/start_flup";
    public static String chatModify = "https://app.service.example" + "/home/chat/modify";
    /**
     * 人际圈||工作坊相关
     */
    public static String groupList = "https://app.service.example" + "/home/group/getGroupList";
    /**
     * Group paths under /home/group/: getGroupList is camelCase, while these and the member
     * entries below use underscores.
     */
    public static String groupUserGroups = "https://app.service.example" + "/home/group/get_user_groups";
    public static String groupSetUserGroups = "https://app.service.example" + "/home/group/set_user_groups";

    /**
     * add, delete and update for groups, then select_users, add_user and delete_user for members.
     */
    public static String groupAdd = "https://app.service.example" + "/home/group/add";
    public static String groupDelete = "https://app.service.example" + "/home/group/delete";
    public static String groupUpdate = "https://app.service.example" + "/home/group/update";
    public static String groupSelectUsers = "https://app.service.example" + "/home/group/select_users";
    public static String groupAddUser = "https://app.service.example" + "/home/group/add_user";
    public static String groupDeleteUser = "https://app.service.example" + "/home/group/delete_user";

    /**
     * Feedback lives under /api/doctor/feedback/, unlike the /home/ groups around it.
     */
    public static String feedbackList = "https://app.service.example" + "/api/doctor/feedback/getList";
    public static String feedbackSubmit = "https://app.service.example" + "/api/doctor/feedback/submitFeedback";
    public static String feedbackFaqList = "https://app.service.example" + "/api/doctor/feedback/getFeedbackFAQList";
    public static String feedbackDetail = "https://app.service.example" + "/api/doctor/feedback/feedbackDetail";

    /**
     * Canned-reply endpoints: add, delete, reset and select under /home/reply/.
     */
    public static String replyAdd = "https://app.service.example" + "/home/reply/add";
    public static String replyDelete = "https://app.service.example" + "/home/reply/delete";
    public static String replyReset = "https://app.service.example" + "/home/reply/reset";
    public static String replySelect = "https://app.service.example" + "/home/reply/select";

    /**
     * Account endpoints under /home/account/; getList is the only get-prefixed segment here.
     */
    public static String accountDescription = "https://app.service.example" + "/home/account/description";
    public static String accountVerify = "https://app.service.example" + "/home/account/verify";
    public static String accountWithdraw = "https://app.service.example" + "/home/account/withdraw";
    public static String accountDetail = "https://app.service.example" + "/home/account/detail";
    public static String accountCheck = "https://app.service.example" + "/home/account/check";
    public static String accountList = "https://app.service.example" + "/home/account/getList";

    /**
     * queen list and detail share /home/queen/.
     */
    public static String queenLists = "https://app.service.example" + "/home/queen/lists";
    public static String queenDetail = "https://app.service.example" + "/home/queen/detail";
    /**
     * publish and infomation share /home/notice/; the segment spelling must stay as written.
     */
    public static String noticePublish = "https://app.service.example" + "/home/notice/publish";
    public static String noticeInfomation = "https://app.service.example" + "/home/notice/infomation";
    /**
     * Selection lists for hospital, department and title, each on its own /home/<module>/select
     * path; department also has getDeptAll.
     */
    public static String hospitalSelect = "https://app.service.example" + "/home/hospital/select";
    public static String deptSelect = "https://app.service.example" + "/home/dept/select";
    public static String titleSelect = "https://app.service.example" + "/home/title/select";
    public static String deptGetDeptAll = "https://app.service.example" + "/home/dept/getDeptAll";
    /**
     * Single endpoints from several modules follow, each spelling out its own full prefix.
     */
    public static String chatConfirmChat = "https://app.service.example" + "/home/chat/confirmChat";
    /**
     * Under /api/record/doc/, the same prefix as recordState below and the record entries further
     * down.
     */
    public static String recordPreFilledInfo = "https://app.service.example" + "/api/record/doc/getPreFilledInfo";
    /**
     * reportUpdate, reportActive and checkUpgrade share /home/api/ with the SMS checks and the
     * upload entries.
     */
    public static String reportUpdate = "https://app.service.example" + "/home/api/reportUpdate";
    public static String reportActive = "https://app.service.example" + "/home/api/reportActive";
    public static String checkUpgrade = "https://app.service.example" + "/home/api/checkUpgrade";
    /**
     * Lives under /home/chat/speed/doc/, the same nested prefix as the speedDoc entries further
     * down.
     */
    public static String speedDocChatList = "https://app.service.example" + "/home/chat/speed/doc/chatList";
    public static String chatAdviceDetail = "https://app.service.example" + "/home/chat/chatAdviceDetail";
    public static String incomeDescription = "https://app.service.example" + "/home/income/getDescription";
    /**
     * recordState completes the /api/record/doc/ entries in this block.
     */
    public static String recordState = "https://app.service.example" + "/api/record/doc/recordState";

    /**
     * The only write under /api/visit/ at this point; the visit list, detail and handle entries
     * come further down.
     */
    public static String visitSetVisitConf = "https://app.service.example" + "/api/visit/setVisitConf";

    /**
     * Bank card endpoints under /home/card/, with one underscore segment, bank_list.
     */
    public static String cardBankList = "https://app.service.example" + "/home/card/bank_list";
    public static String cardShow = "https://app.service.example" + "/home/card/show";
    public static String cardAdd = "https://app.service.example" + "/home/card/add";
    public static String cardUpdate = "https://app.service.example" + "/home/card/update";
    /**
     * Article endpoints under /api/doctor/article/.
     */
    public static String doctorArticleList = "https://app.service.example" + "/api/doctor/article/articleList";
    public static String doctorArticleCommit = "https://app.service.example" + "/api/doctor/article/commitArticle";
    public static String doctorArticleSend = "https://app.service.example" + "/api/doctor/article/sendArticleToPatient";
    /**
     * Same sendArticleToPatient URL as doctorArticleSend above, held under a second name.
     */
    public static String doctorArticleSendToPatient = "https://app.service.example" + "/api/doctor/article/sendArticleToPatient";
    public static String doctorArticleShare = "https://app.service.example" + "/api/doctor/article/shareArticle";
    public static String doctorArticleDelete = "https://app.service.example" + "/api/doctor/article/delArticle";
    public static String doctorArticleDetail = "https://app.service.example" + "/api/doctor/article/getArticleDetailForDoc";
    /**
     * Same getArticleDetailForDoc URL as doctorArticleDetail above; each field is reassignable on
     * its own.
     */
    public static String doctorArticleDetailForDoc = "https://app.service.example" + "/api/doctor/article/getArticleDetailForDoc";
    public static String doctorArticleSave = "https://app.service.example" + "/api/doctor/article/saveArticle";
    public static String doctorArticleSearch = "https://app.service.example" + "/api/doctor/article/searchArticle";
    /**
     * Treatment endpoints under /api/treat/.
     */
    public static String treatSendDoc = "https://app.service.example" + "/api/treat/sendDoc";
    public static String treatNewMsg = "https://app.service.example" + "/api/treat/treatNewMsg";
    public static String treatLists = "https://app.service.example" + "/api/treat/treatLists";
    /**
     * treatLists, treatTreatLists and treatListsSecond all hold the same treatLists URL, as three
     * independent fields.
     */
    public static String treatTreatLists = "https://app.service.example" + "/api/treat/treatLists";
    public static String treatListsSecond = "https://app.service.example" + "/api/treat/treatLists";
    public static String treatTreatDetail = "https://app.service.example" + "/api/treat/treatDetail";
    public static String treatAdviceDetail = "https://app.service.example" + "/api/treat/treatAdviceDetail";
    public static String treatMsgDetailByMsgId = "https://app.service.example" + "/api/treat/getTreatMsgDetailByMsgId";
    public static String treatAddTreatAdvice = "https://app.service.example" + "/api/treat/addTreatAdvice";
    public static String treatAddTrans = "https://app.service.example" + "/api/treat/addTrans";
    public static String treatTransDetail = "https://app.service.example" + "/api/treat/getTreatTransDetail";
    public static String treatUpdateStudyStep = "https://app.service.example" + "/api/treat/updateStudyStep";
    /**
     * chatCheck and the tips lookup come from /home/chat/ and /home/doctor/, outside the treat
     * group.
     */
    public static String chatCheck = "https://app.service.example" + "/home/chat/check";
    public static String doctorTipsByBizType = "https://app.service.example" + "/home/doctor/getTipsByBizType";
    /**
     * Drug entries under /api/drug/ mostly come in pairs: a med-prefixed and a drug-prefixed name
     * holding the same URL, as with searchMeg here.
     */
    public static String medSearchMedicine = "https://app.service.example" + "/api/drug/searchMeg";
    public static String drugSearchMeg = "https://app.service.example" + "/api/drug/searchMeg";
    /**
     * Both names hold the adviceMed URL.
     */
    public static String medAdviceMed = "https://app.service.example" + "/api/drug/adviceMed";
    public static String drugAdviceMed = "https://app.service.example" + "/api/drug/adviceMed";
    public static String medMsgList = "https://app.service.example" + "/api/drug/drugMsgList";
    /**
     * Both names hold the hisoryMed URL; keep that segment as written.
     */
    public static String medHistoryMed = "https://app.service.example" + "/api/drug/hisoryMed";
    public static String drugHistoryMed = "https://app.service.example" + "/api/drug/hisoryMed";
    /**
     * Both names hold the docMeg URL.
     */
    public static String medDrugMsg = "https://app.service.example" + "/api/drug/docMeg";
    public static String drugDocMeg = "https://app.service.example" + "/api/drug/docMeg";
    /**
     * The remaining drug entries each have a single name; medContraindication points at
     * drugMsgByRecord.
     */
    public static String medDrugDetail = "https://app.service.example" + "/api/drug/drugDetail";
    public static String medContraindication = "https://app.service.example" + "/api/drug/drugMsgByRecord";
    public static String medPatientInforIll = "https://app.service.example" + "/api/drug/patientInforIll";
    public static String medDrugPatientInfor = "https://app.service.example" + "/api/drug/patientInfor";
    public static String medAvailableRx = "https://app.service.example" + "/api/drug/availableRx";
    /**
     * sendDocMsg and drugMsgUnRead close the /api/drug/ group.
     */
    public static String drugSendDocMsg = "https://app.service.example" + "/api/drug/sendDocMsg";
    public static String drugUnreadMsg = "https://app.service.example" + "/api/drug/drugMsgUnRead";
    /**
     * Prescription-template entries under /home/presTemplate/ come in pairs: a medTpl-prefixed
     * name and a presTemplate-prefixed name with identical URLs.
     */
    public static String medTplSearch = "https://app.service.example" + "/home/presTemplate/searchTemplateMedicine";
    public static String presTemplateSearchTemplateMedicine = "https://app.service.example" + "/home/presTemplate/searchTemplateMedicine";
    /**
     * Both names hold the defaultShowTemplateMedicine URL.
     */
    public static String medTplDefault = "https://app.service.example" + "/home/presTemplate/defaultShowTemplateMedicine";
    public static String presTemplateDefaultShowTemplateMedicine = "https://app.service.example" + "/home/presTemplate/defaultShowTemplateMedicine";
    /**
     * Both names hold getPresTemplateDetailForDoc.
     */
    public static String medTplDetail = "https://app.service.example" + "/home/presTemplate/getPresTemplateDetailForDoc";
    public static String presTemplateDetailForDoc = "https://app.service.example" + "/home/presTemplate/getPresTemplateDetailForDoc";
    /**
     * Both names hold getPresTemplateListForDoc.
     */
    public static String medTplList = "https://app.service.example" + "/home/presTemplate/getPresTemplateListForDoc";
    public static String presTemplateListForDoc = "https://app.service.example" + "/home/presTemplate/getPresTemplateListForDoc";
    /**
     * Both names hold addPresTemplate.
     */
    public static String medTplAdd = "https://app.service.example" + "/home/presTemplate/addPresTemplate";
    public static String presTemplateAdd = "https://app.service.example" + "/home/presTemplate/addPresTemplate";
    /**
     * Both names hold deletePresTemplateByDoc; editing one field leaves its twin on the old value.
     */
    public static String medTplDelete = "https://app.service.example" + "/home/presTemplate/deletePresTemplateByDoc";
    public static String presTemplateDeleteByDoc = "https://app.service.example" + "/home/presTemplate/deletePresTemplateByDoc";
    /**
     * saveRecord joins the /api/record/doc/ family.
     */
    public static String recordSaveRecord = "https://app.service.example" + "/api/record/doc/saveRecord";

    /**
     * Chat price and advice entries under /home/chat/.
     */
    public static String chatDocChatPriceOptions = "https://app.service.example" + "/home/chat/getDocChatPriceOptions";
    public static String chatDocSetChatPriceConf = "https://app.service.example" + "/home/chat/docSetChatPriceConf";
    public static String chatAddLimitChatAdditionalCount = "https://app.service.example" + "/home/chat/addLimitChatAdditionalCount";
    public static String chatAddChatAdvice = "https://app.service.example" + "/home/chat/addChatAdvice";
    /**
     * More /api/record/doc/ endpoints: sendToUser, chatIsNeedRecord and recordsList.
     */
    public static String recordSendToUser = "https://app.service.example" + "/api/record/doc/sendToUser";
    public static String recordChatIsNeedRecord = "https://app.service.example" + "/api/record/doc/chatIsNeedRecord";
    public static String recordRecordsList = "https://app.service.example" + "/api/record/doc/recordsList";
    /**
     * getLists and moreList under /home/chat/.
     */
    public static String chatLists = "https://app.service.example" + "/home/chat/getLists";
    public static String chatMoreList = "https://app.service.example" + "/home/chat/moreList";
    /**
     * Treatment status, unread, config, end and history entries on /api/treat/.
     */
    public static String treatOnlineStatus = "https://app.service.example" + "/api/treat/getTreatOnlineStatus";
    public static String treatUnreadMsg = "https://app.service.example" + "/api/treat/unreadMsg";
    public static String treatConfDetail = "https://app.service.example" + "/api/treat/confDetail";
    public static String treatUpdateConf = "https://app.service.example" + "/api/treat/updateConf";
    public static String treatEndTreat = "https://app.service.example" + "/api/treat/endTreat";
    public static String treatHistory = "https://app.service.example" + "/api/treat/history";
    /**
     * This one uses /home/notify/, while the two below use /api/doctor/notify/; the prefixes
     * differ despite the shared name stem.
     */
    public static String notifyRemainCount = "https://app.service.example" + "/home/notify/getRemainCount";
    public static String notifyGetLists = "https://app.service.example" + "/api/doctor/notify/getLists";
    public static String notifySendNotify = "https://app.service.example" + "/api/doctor/notify/sendNotify";
    public static String doctorInviteList = "https://app.service.example" + "/home/invite/getInviteDoctorList";
    /**
     * Same getInviteDoctorList URL as doctorInviteList above.
     */
    public static String inviteDoctorList = "https://app.service.example" + "/home/invite/getInviteDoctorList";
    public static String doctorInviteUserList = "https://app.service.example" + "/home/sick/getDoctorList";
    /**
     * Same /home/sick/getDoctorList URL as doctorInviteUserList above, although that field name
     * says invite.
     */
    public static String sickDoctorList = "https://app.service.example" + "/home/sick/getDoctorList";
    /**
     * Patient list and add-by-doctor under /home/sick/.
     */
    public static String sickLists = "https://app.service.example" + "/home/sick/lists";
    public static String sickAddByDoctor = "https://app.service.example" + "/home/sick/addByDoctor";
    public static String doctorInviteShareInfo = "https://app.service.example" + "/home/invite/shareInfo";
    /**
     * Same shareInfo URL as doctorInviteShareInfo above.
     */
    public static String inviteShareInfo = "https://app.service.example" + "/home/invite/shareInfo";
    public static String doctorInviteActivityInfo = "https://app.service.example" + "/home/invite/activityInfo";
    /**
     * Activity page and banner entries under /home/activity/.
     */
    public static String activityActiveShowPage = "https://app.service.example" + "/home/activity/getActiveShowPage";
    public static String activityStartShowPage = "https://app.service.example" + "/home/activity/getStartShowPage";
    public static String activityBanner = "https://app.service.example" + "/home/activity/getBanner";

    public static String noticeSpeedActivityWeeklySendMail = "https://app.service.example" + "/home/activity/weeklySendMail";
    /**
     * Same weeklySendMail URL as noticeSpeedActivityWeeklySendMail above; both names point at
     * /home/activity/.
     */
    public static String activityWeeklySendMail = "https://app.service.example" + "/home/activity/weeklySendMail";
    public static String doctorInviteInfoList = "https://app.service.example" + "/home/invite/inviteInfo";
    /**
     * Same inviteInfo URL as doctorInviteInfoList above.
     */
    public static String inviteInviteInfo = "https://app.service.example" + "/home/invite/inviteInfo";
    /**
     * The path segment is getRed, whatever the field name suggests.
     */
    public static String doctorRedApplyList = "https://app.service.example" + "/home/doctor/getRed";
    public static String doctorMyAgentWorkerList = "https://app.service.example" + "/home/doctor/getMyAgentWorker";
    /**
     * Same getMyAgentWorker URL as doctorMyAgentWorkerList above.
     */
    public static String doctorMyAgentWorker = "https://app.service.example" + "/home/doctor/getMyAgentWorker";

    //外部接口地址
    public static String apiArea = "https://app.service.example" + "/home/api/area";
    /**
     * upload and pushlist sit with area under /home/api/, below the external-interface label.
     */
    public static String apiUpload = "https://app.service.example" + "/home/api/upload";
    public static String apiPushList = "https://app.service.example" + "/home/api/pushlist";

    /**
     * Workbench, unread, read-commit and guide entries under /home/doctor/.
     */
    public static String doctorWorkbenchList = "https://app.service.example" + "/home/doctor/workbenchlist";
    public static String doctorBizUnread = "https://app.service.example" + "/home/doctor/bizUnread";
    public static String doctorReadCommit = "https://app.service.example" + "/home/doctor/readCommit";
    public static String doctorGuideList = "https://app.service.example" + "/home/doctor/guideList";
    /**
     * Interrogation list, save and delete share /home/interrogate/.
     */
    public static String interrogateList = "https://app.service.example" + "/home/interrogate/getList";
    public static String interrogateSave = "https://app.service.example" + "/home/interrogate/save";
    public static String interrogateDelete = "https://app.service.example" + "/home/interrogate/delete";
    /**
     * Receive entries under /home/receive/, with getStatisticsInfo from /home/doctor/ placed among
     * them.
     */
    public static String receiveReceiveAdd = "https://app.service.example" + "/home/receive/receiveAdd";
    public static String doctorStatisticsInfo = "https://app.service.example" + "/home/doctor/getStatisticsInfo";
    public static String receiveArea = "https://app.service.example" + "/home/receive/area";
    public static String receiveSelectName = "https://app.service.example" + "/home/receive/selectName";
    public static String receivePdeptList = "https://app.service.example" + "/home/receive/pdeptList";
    public static String receiveVerify = "https://app.service.example" + "/home/receive/verify";
    /**
     * Segment user_list_latest; compare latest_user_list and user_list at the end of the class.
     */
    public static String doctorUserListLatest = "https://app.service.example" + "/home/doctor/user_list_latest";
    public static String doctorConfigs = "https://app.service.example" + "/home/doctor/getConfigs";
    /**
     * Speed-chat entries under /home/chat/speed/doc/, separate from same-named /home/chat/ paths
     * such as isChatAllowPres.
     */
    public static String speedDocIsChatAllowPres = "https://app.service.example" + "/home/chat/speed/doc/isChatAllowPres";
    public static String speedDocSendDocMsg = "https://app.service.example" + "/home/chat/speed/doc/sendDocMsg";

    /**
     * handleChat, setNeedPatientIllInfo, chatDetail and addChatAdvice on the speed prefix.
     */
    public static String speedDocHandleChat = "https://app.service.example" + "/home/chat/speed/doc/handleChat";
    public static String speedDocSetNeedPatientIllInfo = "https://app.service.example" + "/home/chat/speed/doc/setNeedPatientIllInfo";
    public static String speedDocChatDetail = "https://app.service.example" + "/home/chat/speed/doc/chatDetail";
    public static String speedDocAddChatAdvice = "https://app.service.example" + "/home/chat/speed/doc/addChatAdvice";
    /**
     * Unread, finish and new-message entries close the speed group.
     */
    public static String speedDocUnReadMsg = "https://app.service.example" + "/home/chat/speed/doc/unReadMsg";
    public static String speedDocFinishChat = "https://app.service.example" + "/home/chat/speed/doc/finishChat";
    public static String speedDocNewMsgList = "https://app.service.example" + "/home/chat/speed/doc/newMsgList";
    /**
     * send_doc is a /home/chat/ path with an underscore.
     */
    public static String chatSendDoc = "https://app.service.example" + "/home/chat/send_doc";
    /**
     * Private-service entries under /api/doctor/private/.
     */
    public static String doctorPrivateCheckOpenQualification = "https://app.service.example" + "/api/doctor/private/checkOpenPrivateQualification";
    public static String doctorPrivateOptions = "https://app.service.example" + "/api/doctor/private/getDocPrivateOptions";
    public static String doctorPrivateSetting = "https://app.service.example" + "/api/doctor/private/getDocPrivateSetting";
    public static String doctorPrivateSetConf = "https://app.service.example" + "/api/doctor/private/setDocPrivateConf";
    public static String doctorPrivateBizListForDoc = "https://app.service.example" + "/api/doctor/private/getDocPrivateBizListForDoc";
    public static String doctorPrivateBizDetailForDoc = "https://app.service.example" + "/api/doctor/private/getDocPrivateBizDetailForDoc";
    /**
     * Video entries under /api/video/doc/ come in pairs: a videoDoc-prefixed name and a shorter
     * video-prefixed name with the same URL.
     */
    public static String videoDocGetListForDoc = "https://app.service.example" + "/api/video/doc/getListForDoc";
    public static String videoListForDoc = "https://app.service.example" + "/api/video/doc/getListForDoc";
    /**
     * Both names hold getDetailForDoc.
     */
    public static String videoDocGetDetailForDoc = "https://app.service.example" + "/api/video/doc/getDetailForDoc";
    public static String videoDetailForDoc = "https://app.service.example" + "/api/video/doc/getDetailForDoc";
    /**
     * Both names hold userAuthVideoService.
     */
    public static String videoDocUserAuthVideoService = "https://app.service.example" + "/api/video/doc/userAuthVideoService";
    public static String videoUserAuthService = "https://app.service.example" + "/api/video/doc/userAuthVideoService";
    /**
     * Both names hold reportIntoVideo.
     */
    public static String videoDocReportIntoVideo = "https://app.service.example" + "/api/video/doc/reportIntoVideo";
    public static String videoReportIntoVideo = "https://app.service.example" + "/api/video/doc/reportIntoVideo";
    /**
     * Both names hold handleVideo.
     */
    public static String videoDocHandleVideo = "https://app.service.example" + "/api/video/doc/handleVideo";
    public static String videoHandleVideo = "https://app.service.example" + "/api/video/doc/handleVideo";
    /**
     * Both names hold endVideo.
     */
    public static String videoDocEndVideo = "https://app.service.example" + "/api/video/doc/endVideo";
    public static String videoEndVideo = "https://app.service.example" + "/api/video/doc/endVideo";
    /**
     * Despite its video name, this holds /api/visit/getListForDoc, the list entry of the visit
     * group that follows.
     */
    public static String videoDockVisitVideo = "https://app.service.example" + "/api/visit/getListForDoc";
    /**
     * Visit detail, prescription check and handle share /api/visit/ with setVisitConf above.
     */
    public static String visitDetailForDoc = "https://app.service.example" + "/api/visit/getDetailForDoc";
    public static String visitIsVisitAllowPres = "https://app.service.example" + "/api/visit/isVisitAllowPres";
    public static String visitHandleVisit = "https://app.service.example" + "/api/visit/handleVisit";
    /**
     * Entries from /api/doctor/base/ and /api/doctor/group/.
     */
    public static String doctorBaseCompeteAppInfo = "https://app.service.example" + "/api/doctor/base/getCompeteAppInfo";
    public static String doctorSysGroupInfo = "https://app.service.example" + "/api/doctor/group/getSysGroupInfo";
    public static String doctorSysGroupDetail = "https://app.service.example" + "/api/doctor/group/getSysGroupDetail";
    /**
     * Banner entries are paired names with the same URL, for getBannerInfos here and
     * getActivityInfos below.
     */
    public static String doctorBanners = "https://app.service.example" + "/api/doctor/banner/getBannerInfos";
    public static String doctorBannerInfos = "https://app.service.example" + "/api/doctor/banner/getBannerInfos";
    /**
     * Both names hold getActivityInfos.
     */
    public static String doctorBannerActivities = "https://app.service.example" + "/api/doctor/banner/getActivityInfos";
    public static String doctorBannerActivityInfos = "https://app.service.example" + "/api/doctor/banner/getActivityInfos";
    /**
     * Both names hold the getEMallConf URL under /api/doctor/market/.
     */
    public static String appGetEMallConf = "https://app.service.example" + "/api/doctor/market/getEMallConf";
    public static String doctorMarketAnXinEMallConf = "https://app.service.example" + "/api/doctor/market/getEMallConf";
    /**
     * giveCoupon rejoins /api/treat/.
     */
    public static String treatGiveCoupon = "https://app.service.example" + "/api/treat/giveCoupon";

    /**
     * Monthly list and detail share /home/income/ with incomeDescription above.
     */
    public static String incomeDocMonthLists = "https://app.service.example" + "/home/income/docMonthLists";
    public static String incomeDocIncomeDetail = "https://app.service.example" + "/home/income/docIncomeDetail";

    /**
     * Three /home/doctor/ user-list paths differ only in segment text: latest_user_list here,
     * user_list_latest earlier and user_list below. They are distinct strings and not
     * interchangeable.
     */
    public static String doctorLatestUserList = "https://app.service.example" + "/home/doctor/latest_user_list";
    /**
     * healthArchivesList is camelCase, unlike its underscore neighbours.
     */
    public static String doctorHealthArchivesList = "https://app.service.example" + "/home/doctor/healthArchivesList";
    public static String doctorUserList = "https://app.service.example" + "/home/doctor/user_list";
}
