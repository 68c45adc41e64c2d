/*
 * Builds one greenDAO session over a single database: the constructor takes the database, an
 * identity-scope choice and a map of per-DAO configs keyed by DAO class, and turns each map entry
 * into a session-owned config with that scope applied. It then constructs each DAO from its config
 * plus a back-reference to this session. Each DAO is registered under its entity class so the base
 * class's generic lookups can find it. The configs are the state shared between the DAOs and
 * clear(): each DAO reads its identity scope from its config, and clear() empties those same
 * scopes. The order that matters is config setup, then DAO construction, then registration; after
 * the constructor returns nothing changes, and the getters only hand out the stored DAOs.
 */
package com.quavalix.anxindoctor.db.entity;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session that owns one config object and one DAO per entity type. A new entity type needs six
 * edits to stay consistent: a config field, a DAO field, a clone-and-initIdentityScope pair in the constructor, a
 * new DAO, a registerDao call, and a line in clear(). A getter is only needed if callers reach the
 * DAO by type.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned configs, one per DAO type. Being final, each is assigned exactly once in the
     * constructor and never swapped. That means the scope clear() empties is the very one the
     * matching DAO captured when it was built.
     */
    private final DaoConfig areaDaoConfig;
    private final DaoConfig askAnswerDaoConfig;
    private final DaoConfig bankDaoConfig;
    private final DaoConfig bannerDaoConfig;
    private final DaoConfig bannerEntryDaoConfig;
    private final DaoConfig bizUnreadDaoConfig;
    private final DaoConfig bizUpdateTimeDaoConfig;
    private final DaoConfig cardDaoConfig;
    private final DaoConfig chatDaoConfig;
    private final DaoConfig cityDaoConfig;
    private final DaoConfig deptDaoConfig;
    private final DaoConfig diagnosisillnessDaoConfig;
    private final DaoConfig diseaseDaoConfig;
    private final DaoConfig docSuggestDaoConfig;
    private final DaoConfig doctorDaoConfig;
    private final DaoConfig draftDaoConfig;
    private final DaoConfig drugDaoConfig;
    private final DaoConfig drugChatDaoConfig;
    private final DaoConfig drugLogDaoConfig;
    private final DaoConfig drugOftenDaoConfig;
    private final DaoConfig drugUnreadDaoConfig;
    private final DaoConfig fastReplyDaoConfig;
    private final DaoConfig feedBackDaoConfig;
    private final DaoConfig hospitalDaoConfig;
    private final DaoConfig illnessModelDaoConfig;
    private final DaoConfig interrogateDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig noticeDaoConfig;
    private final DaoConfig patientDaoConfig;
    private final DaoConfig patientGroupDaoConfig;
    private final DaoConfig provinceDaoConfig;
    private final DaoConfig pushModelDaoConfig;
    private final DaoConfig recipeDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig settingItemDaoConfig;
    private final DaoConfig sickInfoDaoConfig;
    private final DaoConfig speedUnreadDaoConfig;
    private final DaoConfig systemGroupDaoConfig;
    private final DaoConfig tipBeanDaoConfig;
    private final DaoConfig titleDaoConfig;
    private final DaoConfig treatChatDaoConfig;
    private final DaoConfig treatLogDaoConfig;
    private final DaoConfig treatUnreadDaoConfig;
    private final DaoConfig unreadDaoConfig;

    /**
     * One DAO per entity type, created once in the constructor and returned unchanged by the
     * getters. Every caller using this session therefore shares the same DAO instance and, through
     * its config, the same cache of loaded entities.
     */
    private final AreaDao areaDao;
    private final AskAnswerDao askAnswerDao;
    private final BankDao bankDao;
    private final BannerDao bannerDao;
    private final BannerEntryDao bannerEntryDao;
    private final BizUnreadDao bizUnreadDao;
    private final BizUpdateTimeDao bizUpdateTimeDao;
    private final CardDao cardDao;
    private final ChatDao chatDao;
    private final CityDao cityDao;
    private final DeptDao deptDao;
    private final DiagnosisillnessDao diagnosisillnessDao;
    private final DiseaseDao diseaseDao;
    private final DocSuggestDao docSuggestDao;
    private final DoctorDao doctorDao;
    private final DraftDao draftDao;
    private final DrugDao drugDao;
    private final DrugChatDao drugChatDao;
    private final DrugLogDao drugLogDao;
    private final DrugOftenDao drugOftenDao;
    private final DrugUnreadDao drugUnreadDao;
    private final FastReplyDao fastReplyDao;
    private final FeedBackDao feedBackDao;
    private final HospitalDao hospitalDao;
    private final IllnessModelDao illnessModelDao;
    private final InterrogateDao interrogateDao;
    private final MessageDao messageDao;
    private final NoticeDao noticeDao;
    private final PatientDao patientDao;
    private final PatientGroupDao patientGroupDao;
    private final ProvinceDao provinceDao;
    private final PushModelDao pushModelDao;
    private final RecipeDao recipeDao;
    private final SearchHistoryDao searchHistoryDao;
    private final SettingItemDao settingItemDao;
    private final SickInfoDao sickInfoDao;
    private final SpeedUnreadDao speedUnreadDao;
    private final SystemGroupDao systemGroupDao;
    private final TipBeanDao tipBeanDao;
    private final TitleDao titleDao;
    private final TreatChatDao treatChatDao;
    private final TreatLogDao treatLogDao;
    private final TreatUnreadDao treatUnreadDao;
    private final UnreadDao unreadDao;

    /**
     * Precondition: daoConfigMap must hold an entry for every DAO class looked up below. A missing
     * key makes get return null, and the chained clone call then throws NullPointerException
     * before the session is complete. Extra keys are ignored. The one identityScope argument is
     * applied to every config alike, so a session cannot mix cached and uncached types. Example:
     * with IdentityScopeType.Session, two loads of patient key 5 through patientDao return the
     * same object until clear() runs. With IdentityScopeType.None, each load builds a new object.
     */
    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType identityScope, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Java requires this call first. The base class keeps the database for session-wide
        // operations such as running work in a transaction.
        super(db);

        // The map value is cloned, and initIdentityScope is then called on what clone returns rather than on the
        // map entry itself. That returned object is the one kept in the field and handed to the
        // DAO.
        areaDaoConfig = daoConfigMap.get(AreaDao.class).clone();
        // initIdentityScope has to run before the matching DAO is created further down. A greenDAO
        // DAO reads its config's identity scope once, in its own constructor. Moving any DAO
        // creation above its config's setup would leave that DAO without the chosen scope.
        areaDaoConfig.initIdentityScope(identityScope);

        // Config lookups are keyed by the DAO class, while registration further down is keyed by
        // the entity class. The two keys have to be paired correctly for every type, or a DAO ends
        // up with another type's config or under the wrong entity.
        askAnswerDaoConfig = daoConfigMap.get(AskAnswerDao.class).clone();
        askAnswerDaoConfig.initIdentityScope(identityScope);

        bankDaoConfig = daoConfigMap.get(BankDao.class).clone();
        bankDaoConfig.initIdentityScope(identityScope);

        bannerDaoConfig = daoConfigMap.get(BannerDao.class).clone();
        bannerDaoConfig.initIdentityScope(identityScope);

        bannerEntryDaoConfig = daoConfigMap.get(BannerEntryDao.class).clone();
        bannerEntryDaoConfig.initIdentityScope(identityScope);

        bizUnreadDaoConfig = daoConfigMap.get(BizUnreadDao.class).clone();
        bizUnreadDaoConfig.initIdentityScope(identityScope);

        bizUpdateTimeDaoConfig = daoConfigMap.get(BizUpdateTimeDao.class).clone();
        bizUpdateTimeDaoConfig.initIdentityScope(identityScope);

        cardDaoConfig = daoConfigMap.get(CardDao.class).clone();
        cardDaoConfig.initIdentityScope(identityScope);

        chatDaoConfig = daoConfigMap.get(ChatDao.class).clone();
        chatDaoConfig.initIdentityScope(identityScope);

        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(identityScope);

        deptDaoConfig = daoConfigMap.get(DeptDao.class).clone();
        deptDaoConfig.initIdentityScope(identityScope);

        diagnosisillnessDaoConfig = daoConfigMap.get(DiagnosisillnessDao.class).clone();
        diagnosisillnessDaoConfig.initIdentityScope(identityScope);

        diseaseDaoConfig = daoConfigMap.get(DiseaseDao.class).clone();
        diseaseDaoConfig.initIdentityScope(identityScope);

        docSuggestDaoConfig = daoConfigMap.get(DocSuggestDao.class).clone();
        docSuggestDaoConfig.initIdentityScope(identityScope);

        doctorDaoConfig = daoConfigMap.get(DoctorDao.class).clone();
        doctorDaoConfig.initIdentityScope(identityScope);

        draftDaoConfig = daoConfigMap.get(DraftDao.class).clone();
        draftDaoConfig.initIdentityScope(identityScope);

        drugDaoConfig = daoConfigMap.get(DrugDao.class).clone();
        drugDaoConfig.initIdentityScope(identityScope);

        drugChatDaoConfig = daoConfigMap.get(DrugChatDao.class).clone();
        drugChatDaoConfig.initIdentityScope(identityScope);

        drugLogDaoConfig = daoConfigMap.get(DrugLogDao.class).clone();
        drugLogDaoConfig.initIdentityScope(identityScope);

        drugOftenDaoConfig = daoConfigMap.get(DrugOftenDao.class).clone();
        drugOftenDaoConfig.initIdentityScope(identityScope);

        drugUnreadDaoConfig = daoConfigMap.get(DrugUnreadDao.class).clone();
        drugUnreadDaoConfig.initIdentityScope(identityScope);

        fastReplyDaoConfig = daoConfigMap.get(FastReplyDao.class).clone();
        fastReplyDaoConfig.initIdentityScope(identityScope);

        feedBackDaoConfig = daoConfigMap.get(FeedBackDao.class).clone();
        feedBackDaoConfig.initIdentityScope(identityScope);

        hospitalDaoConfig = daoConfigMap.get(HospitalDao.class).clone();
        hospitalDaoConfig.initIdentityScope(identityScope);

        illnessModelDaoConfig = daoConfigMap.get(IllnessModelDao.class).clone();
        illnessModelDaoConfig.initIdentityScope(identityScope);

        interrogateDaoConfig = daoConfigMap.get(InterrogateDao.class).clone();
        interrogateDaoConfig.initIdentityScope(identityScope);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(identityScope);

        noticeDaoConfig = daoConfigMap.get(NoticeDao.class).clone();
        noticeDaoConfig.initIdentityScope(identityScope);

        patientDaoConfig = daoConfigMap.get(PatientDao.class).clone();
        patientDaoConfig.initIdentityScope(identityScope);

        patientGroupDaoConfig = daoConfigMap.get(PatientGroupDao.class).clone();
        patientGroupDaoConfig.initIdentityScope(identityScope);

        provinceDaoConfig = daoConfigMap.get(ProvinceDao.class).clone();
        provinceDaoConfig.initIdentityScope(identityScope);

        pushModelDaoConfig = daoConfigMap.get(PushModelDao.class).clone();
        pushModelDaoConfig.initIdentityScope(identityScope);

        recipeDaoConfig = daoConfigMap.get(RecipeDao.class).clone();
        recipeDaoConfig.initIdentityScope(identityScope);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(identityScope);

        settingItemDaoConfig = daoConfigMap.get(SettingItemDao.class).clone();
        settingItemDaoConfig.initIdentityScope(identityScope);

        sickInfoDaoConfig = daoConfigMap.get(SickInfoDao.class).clone();
        sickInfoDaoConfig.initIdentityScope(identityScope);

        speedUnreadDaoConfig = daoConfigMap.get(SpeedUnreadDao.class).clone();
        speedUnreadDaoConfig.initIdentityScope(identityScope);

        systemGroupDaoConfig = daoConfigMap.get(SystemGroupDao.class).clone();
        systemGroupDaoConfig.initIdentityScope(identityScope);

        tipBeanDaoConfig = daoConfigMap.get(TipBeanDao.class).clone();
        tipBeanDaoConfig.initIdentityScope(identityScope);

        titleDaoConfig = daoConfigMap.get(TitleDao.class).clone();
        titleDaoConfig.initIdentityScope(identityScope);

        treatChatDaoConfig = daoConfigMap.get(TreatChatDao.class).clone();
        treatChatDaoConfig.initIdentityScope(identityScope);

        treatLogDaoConfig = daoConfigMap.get(TreatLogDao.class).clone();
        treatLogDaoConfig.initIdentityScope(identityScope);

        treatUnreadDaoConfig = daoConfigMap.get(TreatUnreadDao.class).clone();
        treatUnreadDaoConfig.initIdentityScope(identityScope);

        // Last config in the sequence. From here on every config field is non-null and scoped,
        // which the DAO constructors below rely on.
        unreadDaoConfig = daoConfigMap.get(UnreadDao.class).clone();
        unreadDaoConfig.initIdentityScope(identityScope);

        // Each DAO receives this session before the constructor has finished. Any DAO field
        // assigned on a later line is still null at this moment, so a DAO constructor must not
        // reach for other DAOs of this session while being built.
        areaDao = new AreaDao(areaDaoConfig, this);
        askAnswerDao = new AskAnswerDao(askAnswerDaoConfig, this);
        bankDao = new BankDao(bankDaoConfig, this);
        bannerDao = new BannerDao(bannerDaoConfig, this);
        bannerEntryDao = new BannerEntryDao(bannerEntryDaoConfig, this);
        bizUnreadDao = new BizUnreadDao(bizUnreadDaoConfig, this);
        bizUpdateTimeDao = new BizUpdateTimeDao(bizUpdateTimeDaoConfig, this);
        cardDao = new CardDao(cardDaoConfig, this);
        chatDao = new ChatDao(chatDaoConfig, this);
        cityDao = new CityDao(cityDaoConfig, this);
        deptDao = new DeptDao(deptDaoConfig, this);
        diagnosisillnessDao = new DiagnosisillnessDao(diagnosisillnessDaoConfig, this);
        diseaseDao = new DiseaseDao(diseaseDaoConfig, this);
        docSuggestDao = new DocSuggestDao(docSuggestDaoConfig, this);
        doctorDao = new DoctorDao(doctorDaoConfig, this);
        draftDao = new DraftDao(draftDaoConfig, this);
        drugDao = new DrugDao(drugDaoConfig, this);
        drugChatDao = new DrugChatDao(drugChatDaoConfig, this);
        drugLogDao = new DrugLogDao(drugLogDaoConfig, this);
        drugOftenDao = new DrugOftenDao(drugOftenDaoConfig, this);
        drugUnreadDao = new DrugUnreadDao(drugUnreadDaoConfig, this);
        fastReplyDao = new FastReplyDao(fastReplyDaoConfig, this);
        feedBackDao = new FeedBackDao(feedBackDaoConfig, this);
        hospitalDao = new HospitalDao(hospitalDaoConfig, this);
        illnessModelDao = new IllnessModelDao(illnessModelDaoConfig, this);
        interrogateDao = new InterrogateDao(interrogateDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        noticeDao = new NoticeDao(noticeDaoConfig, this);
        patientDao = new PatientDao(patientDaoConfig, this);
        patientGroupDao = new PatientGroupDao(patientGroupDaoConfig, this);
        provinceDao = new ProvinceDao(provinceDaoConfig, this);
        pushModelDao = new PushModelDao(pushModelDaoConfig, this);
        recipeDao = new RecipeDao(recipeDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        settingItemDao = new SettingItemDao(settingItemDaoConfig, this);
        sickInfoDao = new SickInfoDao(sickInfoDaoConfig, this);
        speedUnreadDao = new SpeedUnreadDao(speedUnreadDaoConfig, this);
        systemGroupDao = new SystemGroupDao(systemGroupDaoConfig, this);
        tipBeanDao = new TipBeanDao(tipBeanDaoConfig, this);
        titleDao = new TitleDao(titleDaoConfig, this);
        treatChatDao = new TreatChatDao(treatChatDaoConfig, this);
        treatLogDao = new TreatLogDao(treatLogDaoConfig, this);
        treatUnreadDao = new TreatUnreadDao(treatUnreadDaoConfig, this);
        // After this line every DAO field is set. The typed getters work from here on, even though
        // the base-class registry is still empty until the calls below run.
        unreadDao = new UnreadDao(unreadDaoConfig, this);

        // registerDao maps an entity class to its DAO inside the base class. Session-level calls
        // such as insert, load, update, delete and getDao(Class) find the DAO through the entity's
        // class. An entity type left out here fails at those calls even though its typed getter
        // still works. Registering the same class twice leaves only the later DAO reachable.
        registerDao(Area.class, areaDao);
        registerDao(AskAnswer.class, askAnswerDao);
        registerDao(Bank.class, bankDao);
        registerDao(Banner.class, bannerDao);
        registerDao(BannerEntry.class, bannerEntryDao);
        registerDao(BizUnread.class, bizUnreadDao);
        registerDao(BizUpdateTime.class, bizUpdateTimeDao);
        registerDao(Card.class, cardDao);
        registerDao(Chat.class, chatDao);
        registerDao(City.class, cityDao);
        registerDao(Dept.class, deptDao);
        registerDao(Diagnosisillness.class, diagnosisillnessDao);
        registerDao(Disease.class, diseaseDao);
        registerDao(DocSuggest.class, docSuggestDao);
        registerDao(Doctor.class, doctorDao);
        registerDao(Draft.class, draftDao);
        registerDao(Drug.class, drugDao);
        registerDao(DrugChat.class, drugChatDao);
        registerDao(DrugLog.class, drugLogDao);
        registerDao(DrugOften.class, drugOftenDao);
        registerDao(DrugUnread.class, drugUnreadDao);
        registerDao(FastReply.class, fastReplyDao);
        registerDao(FeedBack.class, feedBackDao);
        registerDao(Hospital.class, hospitalDao);
        registerDao(IllnessModel.class, illnessModelDao);
        registerDao(Interrogate.class, interrogateDao);
        registerDao(Message.class, messageDao);
        registerDao(Notice.class, noticeDao);
        registerDao(Patient.class, patientDao);
        registerDao(PatientGroup.class, patientGroupDao);
        registerDao(Province.class, provinceDao);
        registerDao(PushModel.class, pushModelDao);
        registerDao(Recipe.class, recipeDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(SettingItem.class, settingItemDao);
        registerDao(SickInfo.class, sickInfoDao);
        registerDao(SpeedUnread.class, speedUnreadDao);
        registerDao(SystemGroup.class, systemGroupDao);
        registerDao(TipBean.class, tipBeanDao);
        registerDao(Title.class, titleDao);
        registerDao(TreatChat.class, treatChatDao);
        registerDao(TreatLog.class, treatLogDao);
        registerDao(TreatUnread.class, treatUnreadDao);
        // Once this returns, the set of DAOs and their registrations is fixed for the life of the
        // session. Nothing in this class adds, removes or replaces a DAO later.
        registerDao(Unread.class, unreadDao);
    }

    /**
     * Calls clearIdentityScope on each of this session's 44 config objects, in the same order they were created. It
     * reaches only the objects kept in this session's fields, never the daoConfigMap entries the
     * constructor read. A DAO not listed here is left untouched, so a new entity type needs its
     * own line.
     */
    public void clear() {
        // Each call drops the cached entities for one type. Objects already handed out stay
        // usable, but they are no longer the instances later loads return: the next load of the
        // same key reads the row again and builds a fresh object. Nothing is written to or deleted
        // from the database here.
        areaDaoConfig.clearIdentityScope();
        askAnswerDaoConfig.clearIdentityScope();
        bankDaoConfig.clearIdentityScope();
        bannerDaoConfig.clearIdentityScope();
        bannerEntryDaoConfig.clearIdentityScope();
        bizUnreadDaoConfig.clearIdentityScope();
        bizUpdateTimeDaoConfig.clearIdentityScope();
        cardDaoConfig.clearIdentityScope();
        chatDaoConfig.clearIdentityScope();
        cityDaoConfig.clearIdentityScope();
        deptDaoConfig.clearIdentityScope();
        diagnosisillnessDaoConfig.clearIdentityScope();
        diseaseDaoConfig.clearIdentityScope();
        docSuggestDaoConfig.clearIdentityScope();
        doctorDaoConfig.clearIdentityScope();
        draftDaoConfig.clearIdentityScope();
        drugDaoConfig.clearIdentityScope();
        drugChatDaoConfig.clearIdentityScope();
        drugLogDaoConfig.clearIdentityScope();
        drugOftenDaoConfig.clearIdentityScope();
        drugUnreadDaoConfig.clearIdentityScope();
        fastReplyDaoConfig.clearIdentityScope();
        feedBackDaoConfig.clearIdentityScope();
        hospitalDaoConfig.clearIdentityScope();
        illnessModelDaoConfig.clearIdentityScope();
        interrogateDaoConfig.clearIdentityScope();
        messageDaoConfig.clearIdentityScope();
        noticeDaoConfig.clearIdentityScope();
        patientDaoConfig.clearIdentityScope();
        patientGroupDaoConfig.clearIdentityScope();
        provinceDaoConfig.clearIdentityScope();
        pushModelDaoConfig.clearIdentityScope();
        recipeDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
        settingItemDaoConfig.clearIdentityScope();
        sickInfoDaoConfig.clearIdentityScope();
        speedUnreadDaoConfig.clearIdentityScope();
        systemGroupDaoConfig.clearIdentityScope();
        tipBeanDaoConfig.clearIdentityScope();
        titleDaoConfig.clearIdentityScope();
        treatChatDaoConfig.clearIdentityScope();
        treatLogDaoConfig.clearIdentityScope();
        treatUnreadDaoConfig.clearIdentityScope();
        // Last of the per-type clears. Any DAO whose config line is absent from this method keeps
        // returning cached objects after clear() returns, so its entries can go stale relative to
        // the database.
        unreadDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same AreaDao on every call. It is also the object the base class yields for
     * getDao(Area.class), because both paths point at the instance built in the constructor.
     */
    public AreaDao getAreaDao() {
        return areaDao;
    }

    public AskAnswerDao getAskAnswerDao() {
        return askAnswerDao;
    }

    public BankDao getBankDao() {
        return bankDao;
    }

    public BannerDao getBannerDao() {
        return bannerDao;
    }

    public BannerEntryDao getBannerEntryDao() {
        return bannerEntryDao;
    }

    public BizUnreadDao getBizUnreadDao() {
        return bizUnreadDao;
    }

    public BizUpdateTimeDao getBizUpdateTimeDao() {
        return bizUpdateTimeDao;
    }

    public CardDao getCardDao() {
        return cardDao;
    }

    public ChatDao getChatDao() {
        return chatDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public DeptDao getDeptDao() {
        return deptDao;
    }

    /**
     * The odd casing of Diagnosisillness is used consistently across the field, the config lookup
     * key, the entity registration and this getter. Renaming any one of them alone would break the
     * constructor or the generic lookup.
     */
    public DiagnosisillnessDao getDiagnosisillnessDao() {
        return diagnosisillnessDao;
    }

    public DiseaseDao getDiseaseDao() {
        return diseaseDao;
    }

    public DocSuggestDao getDocSuggestDao() {
        return docSuggestDao;
    }

    public DoctorDao getDoctorDao() {
        return doctorDao;
    }

    public DraftDao getDraftDao() {
        return draftDao;
    }

    public DrugDao getDrugDao() {
        return drugDao;
    }

    public DrugChatDao getDrugChatDao() {
        return drugChatDao;
    }

    public DrugLogDao getDrugLogDao() {
        return drugLogDao;
    }

    public DrugOftenDao getDrugOftenDao() {
        return drugOftenDao;
    }

    public DrugUnreadDao getDrugUnreadDao() {
        return drugUnreadDao;
    }

    public FastReplyDao getFastReplyDao() {
        return fastReplyDao;
    }

    public FeedBackDao getFeedBackDao() {
        return feedBackDao;
    }

    public HospitalDao getHospitalDao() {
        return hospitalDao;
    }

    public IllnessModelDao getIllnessModelDao() {
        return illnessModelDao;
    }

    public InterrogateDao getInterrogateDao() {
        return interrogateDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public NoticeDao getNoticeDao() {
        return noticeDao;
    }

    /**
     * The returned DAO shares this session's identity scope. Patients loaded through it and
     * through the session's generic load for Patient.class are the same cached objects until
     * clear() runs.
     */
    public PatientDao getPatientDao() {
        return patientDao;
    }

    public PatientGroupDao getPatientGroupDao() {
        return patientGroupDao;
    }

    public ProvinceDao getProvinceDao() {
        return provinceDao;
    }

    public PushModelDao getPushModelDao() {
        return pushModelDao;
    }

    public RecipeDao getRecipeDao() {
        return recipeDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public SettingItemDao getSettingItemDao() {
        return settingItemDao;
    }

    public SickInfoDao getSickInfoDao() {
        return sickInfoDao;
    }

    public SpeedUnreadDao getSpeedUnreadDao() {
        return speedUnreadDao;
    }

    public SystemGroupDao getSystemGroupDao() {
        return systemGroupDao;
    }

    public TipBeanDao getTipBeanDao() {
        return tipBeanDao;
    }

    public TitleDao getTitleDao() {
        return titleDao;
    }

    public TreatChatDao getTreatChatDao() {
        return treatChatDao;
    }

    public TreatLogDao getTreatLogDao() {
        return treatLogDao;
    }

    public TreatUnreadDao getTreatUnreadDao() {
        return treatUnreadDao;
    }

    /**
     * Like every typed getter here, this never returns null once the constructor has completed,
     * because each DAO field is final and assigned there before registration.
     */
    public UnreadDao getUnreadDao() {
        return unreadDao;
    }

}
