/*
 * Registers this app's provider services with the ARouter routing library so that other modules
 * can obtain implementations by interface name instead of referencing implementation classes
 * directly. The single method fills a caller-supplied map in which each key is the fully qualified
 * name of a service or DAO interface, sometimes with its generic argument written into the string.
 * Each value is a RouteMeta of type PROVIDER that pairs the implementation class with a route path
 * and a group name. The router calls loadInto during initialization and reads the map afterwards
 * when a provider is requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.quavalix.anxindoctor.biz.appoint.service.AppointServiceImpl;
import com.quavalix.anxindoctor.biz.article.service.ArticleServiceImpl;
import com.quavalix.anxindoctor.biz.ask.db.AskDaoHelper;
import com.quavalix.anxindoctor.biz.ask.service.AskServiceImpl;
import com.quavalix.anxindoctor.biz.banner.db.BannerDaoHelper;
import com.quavalix.anxindoctor.biz.banner.db.BannerEntryHelper;
import com.quavalix.anxindoctor.biz.banner.db.OperationBannerDaoHelper;
import com.quavalix.anxindoctor.biz.banner.service.BannerCmdServiceImpl;
import com.quavalix.anxindoctor.biz.banner.service.BannerModuleImpl;
import com.quavalix.anxindoctor.biz.bizsetting.db.FastReplyDaoHelper;
import com.quavalix.anxindoctor.biz.bizsetting.service.BizSetCmdServiceImpl;
import com.quavalix.anxindoctor.biz.bizsetting.service.BizSettingModuleImpl;
import com.quavalix.anxindoctor.biz.bizsetting.service.BizSettingServiceImpl;
import com.quavalix.anxindoctor.biz.call.service.CallServiceImpl;
import com.quavalix.anxindoctor.biz.common.db.BizTimeDaoServiceImpl;
import com.quavalix.anxindoctor.biz.common.db.OtherSickDaoHelper;
import com.quavalix.anxindoctor.biz.common.service.CommonCmdServiceImpl;
import com.quavalix.anxindoctor.biz.common.service.CommonModuleImpl;
import com.quavalix.anxindoctor.biz.common.service.CommonServiceImpl;
import com.quavalix.anxindoctor.biz.consult.db.ConsultMessageDaoServiceImpl;
import com.quavalix.anxindoctor.biz.consult.db.DraftDaoServiceImpl;
import com.quavalix.anxindoctor.biz.consult.service.ConsultCmdServiceImpl;
import com.quavalix.anxindoctor.biz.consult.service.ConsultDaoServiceImpl;
import com.quavalix.anxindoctor.biz.consult.service.ConsultModuleImpl;
import com.quavalix.anxindoctor.biz.consult.service.ConsultServiceImpl;
import com.quavalix.anxindoctor.biz.image.ImageServiceImpl;
import com.quavalix.anxindoctor.biz.income.db.BankDaoHelper;
import com.quavalix.anxindoctor.biz.income.db.CardDaoServiceImpl;
import com.quavalix.anxindoctor.biz.income.service.IncomeModuleImpl;
import com.quavalix.anxindoctor.biz.income.service.IncomeServiceImpl;
import com.quavalix.anxindoctor.biz.login.service.LoginCmdServiceImpl;
import com.quavalix.anxindoctor.biz.login.service.LoginServiceImpl;
import com.quavalix.anxindoctor.biz.main.service.HomeCmdServiceImpl;
import com.quavalix.anxindoctor.biz.main.service.HomeServiceImpl;
import com.quavalix.anxindoctor.biz.me.service.MeDaoServiceImpl;
import com.quavalix.anxindoctor.biz.me.service.MeModuleImpl;
import com.quavalix.anxindoctor.biz.me.service.MeServiceImpl;
import com.quavalix.anxindoctor.biz.message.message.MessageServiceImpl;
import com.quavalix.anxindoctor.biz.notice.service.NoticeServiceImpl;
import com.quavalix.anxindoctor.biz.patient.db.GroupDaoServiceImpl;
import com.quavalix.anxindoctor.biz.patient.db.SearchHistoryDaoServiceImpl;
import com.quavalix.anxindoctor.biz.patient.db.SysGroupDaoServiceImpl;
import com.quavalix.anxindoctor.biz.patient.service.PatientCmdServiceImpl;
import com.quavalix.anxindoctor.biz.patient.service.PatientDaoServiceImpl;
import com.quavalix.anxindoctor.biz.patient.service.PatientModuleImpl;
import com.quavalix.anxindoctor.biz.patient.service.PatientServiceImpl;
import com.quavalix.anxindoctor.biz.plan.service.PlanCmdServiceImpl;
import com.quavalix.anxindoctor.biz.plan.service.PlanServiceImpl;
import com.quavalix.anxindoctor.biz.push.db.PushDaoHelper;
import com.quavalix.anxindoctor.biz.recipe.db.DiagnosisHelper;
import com.quavalix.anxindoctor.biz.recipe.db.DrugDaoHelper;
import com.quavalix.anxindoctor.biz.recipe.service.RecipeDaoServiceImpl;
import com.quavalix.anxindoctor.biz.recipe.service.RecipeModuleImpl;
import com.quavalix.anxindoctor.biz.recipe.service.RecipeServiceImpl;
import com.quavalix.anxindoctor.biz.revisit.service.RevisitServiceImpl;
import com.quavalix.anxindoctor.biz.reward.service.RewardServiceImpl;
import com.quavalix.anxindoctor.biz.signature.service.SignatureServiceImpl;
import com.quavalix.anxindoctor.biz.speed.service.SpeedServiceImpl;
import com.quavalix.anxindoctor.biz.speed.service.SpeedUnreadServiceImpl;
import com.quavalix.anxindoctor.biz.template.service.TemplateServiceImpl;
import com.quavalix.anxindoctor.biz.treat.db.TreatChatServiceImpl;
import com.quavalix.anxindoctor.biz.treat.db.TreatLogServiceImpl;
import com.quavalix.anxindoctor.biz.treat.db.TreatUnreadServiceImpl;
import com.quavalix.anxindoctor.biz.treat.service.TreatCmdServiceImpl;
import com.quavalix.anxindoctor.biz.treat.service.TreatModuleImpl;
import com.quavalix.anxindoctor.biz.treat.service.TreatServiceImpl;
import com.quavalix.anxindoctor.biz.unread.db.BizUnreadServiceImpl;
import com.quavalix.anxindoctor.biz.unread.service.UnreadModuleImpl;
import com.quavalix.anxindoctor.biz.unread.service.UnreadServiceImpl;
import com.quavalix.anxindoctor.biz.video.service.VideoServiceImpl;
import com.quavalix.anxindoctor.db.BaseDaoHelper;

import java.util.Map;

/**
 * Implements IProviderGroup, so the routing framework can call loadInto on an instance without
 * knowing which concrete services this module provides.
 */
public class ARouter$$Providers$$AnXinDoctor implements IProviderGroup {
    /**
     * Adds 71 entries and keeps no state, so calling it again with the same map only rewrites
     * identical values. Because Map.put replaces on an equal key, any two entries sharing a key
     * string would leave only the later one registered. All keys written here are distinct,
     * including those whose interfaces share an entity type such as Banner.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> map) {
        // A single local holds the route type because every entry below is a provider. The
        // arguments after the class follow RouteMeta.build's order: path, group, parameter-type
        // map (null throughout), priority (-1 throughout) and extra (Integer.MIN_VALUE
        // throughout).
        RouteType routeType = RouteType.PROVIDER;
        // A lookup matches only if the key string is identical, including the generic part. A
        // request for "...BankDaoService<...Bank>" resolves to BankDaoHelper at
        // "/income/dao/bank". The bare name "...BankDaoService" finds nothing in this map. The
        // implementation class need not follow the ServiceImpl naming that most other entries use.
        map.put("com.quavalix.anxindoctor.router.module.income.service.BankDaoService<com.quavalix.anxindoctor.db.entity.Bank>",
                RouteMeta.build(routeType, BankDaoHelper.class, "/income/dao/bank", "income", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.income.service.CardDaoService<com.quavalix.anxindoctor.db.entity.Card>",
                RouteMeta.build(routeType, CardDaoServiceImpl.class, "/income/dao/card", "income", null, -1, Integer.MIN_VALUE));
        // Income entries share the group "income", which is also the first path segment. The same
        // holds for every entry in this method, so changing a path's first segment without
        // changing its group would break that match.
        map.put("com.quavalix.anxindoctor.router.module.income.service.IncomeModule",
                RouteMeta.build(routeType, IncomeModuleImpl.class, "/income/module", "income", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.income.service.IncomeService",
                RouteMeta.build(routeType, IncomeServiceImpl.class, "/income/service", "income", null, -1, Integer.MIN_VALUE));
        // The template interface sits directly under router.module.template, without a service
        // subpackage. Callers therefore have to use exactly this shorter key.
        map.put("com.quavalix.anxindoctor.router.module.template.TemplateService",
                RouteMeta.build(routeType, TemplateServiceImpl.class, "/template/service", "template", null, -1, Integer.MIN_VALUE));
        // Treat has three DAO entries, one each for the TreatChat, TreatLog and TreatUnread
        // entities. They are kept apart by their generic argument and by a distinct
        // "/treat/dao/..." path.
        map.put("com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService<com.quavalix.anxindoctor.db.entity.TreatChat>",
                RouteMeta.build(routeType, TreatChatServiceImpl.class, "/treat/dao/treatChat", "treat", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.treat.service.TreatLogDaoService<com.quavalix.anxindoctor.db.entity.TreatLog>",
                RouteMeta.build(routeType, TreatLogServiceImpl.class, "/treat/dao/treatLog", "treat", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.treat.service.TreatUnreadDaoService<com.quavalix.anxindoctor.db.entity.TreatUnread>",
                RouteMeta.build(routeType, TreatUnreadServiceImpl.class, "/treat/dao/treatUnread", "treat", null, -1, Integer.MIN_VALUE));
        // The module key here omits the ".service" segment, while the next two treat keys include
        // it. A lookup built by appending ".service" to the module's package would miss this
        // entry.
        map.put("com.quavalix.anxindoctor.router.module.treat.TreatModule",
                RouteMeta.build(routeType, TreatModuleImpl.class, "/treat/module", "treat", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.treat.service.TreatService",
                RouteMeta.build(routeType, TreatServiceImpl.class, "/treat/service", "treat", null, -1, Integer.MIN_VALUE));
        // Command services use a "/<group>/service/cmd" path next to the plain "/<group>/service"
        // path. The two stay distinct routes because their last segments differ.
        map.put("com.quavalix.anxindoctor.router.module.treat.service.TreatCmdService",
                RouteMeta.build(routeType, TreatCmdServiceImpl.class, "/treat/service/cmd", "treat", null, -1, Integer.MIN_VALUE));
        // The unread group mixes a DAO entry at "/unread/bizUnread" with "/unread/module" and
        // "/unread/time". Its paths do not use the "dao" segment that income and treat use.
        map.put("com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService<com.quavalix.anxindoctor.db.entity.BizUnread>",
                RouteMeta.build(routeType, BizUnreadServiceImpl.class, "/unread/bizUnread", "unread", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.unread.service.UnreadModule",
                RouteMeta.build(routeType, UnreadModuleImpl.class, "/unread/module", "unread", null, -1, Integer.MIN_VALUE));
        // The key names UnreadService with an Unread generic argument, and the path is
        // "/unread/time". The key and path naming are independent of each other.
        map.put("com.quavalix.anxindoctor.router.module.unread.service.UnreadService<com.quavalix.anxindoctor.db.entity.Unread>",
                RouteMeta.build(routeType, UnreadServiceImpl.class, "/unread/time", "unread", null, -1, Integer.MIN_VALUE));
        // RecipeDaoService is registered without a generic argument, unlike the diagnosis DAO
        // below it. Its key therefore ends at the interface name.
        map.put("com.quavalix.anxindoctor.router.module.recipe.service.RecipeDaoService",
                RouteMeta.build(routeType, RecipeDaoServiceImpl.class, "/recipe/dao", "recipe", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.recipe.service.DiagnosisDaoService<com.quavalix.anxindoctor.db.entity.Diagnosisillness>",
                RouteMeta.build(routeType, DiagnosisHelper.class, "/recipe/dao/diagnosis", "recipe", null, -1, Integer.MIN_VALUE));
        // The drug DAO key also has no generic part, while its neighbour DiagnosisDaoService
        // carries one. Each key has to be written exactly as it appears here.
        map.put("com.quavalix.anxindoctor.router.module.recipe.service.DrugDaoService",
                RouteMeta.build(routeType, DrugDaoHelper.class, "/recipe/dao/drug", "recipe", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.recipe.RecipeModule",
                RouteMeta.build(routeType, RecipeModuleImpl.class, "/recipe/module", "recipe", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.recipe.service.RecipeService",
                RouteMeta.build(routeType, RecipeServiceImpl.class, "/recipe/service", "recipe", null, -1, Integer.MIN_VALUE));
        // Login registers a plain service and a command service. Both are in group "login".
        map.put("com.quavalix.anxindoctor.router.module.login.service.LoginService",
                RouteMeta.build(routeType, LoginServiceImpl.class, "/login/service", "login", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.login.service.LoginCmdService",
                RouteMeta.build(routeType, LoginCmdServiceImpl.class, "/login/service/cmd", "login", null, -1, Integer.MIN_VALUE));
        // The group "Revisit" starts with a capital letter and so does the first path segment
        // "/Revisit". Since string comparison is case-sensitive, "/revisit/service" would not
        // match this route.
        map.put("com.quavalix.anxindoctor.router.module.revisit.RevisitService",
                RouteMeta.build(routeType, RevisitServiceImpl.class, "/Revisit/service", "Revisit", null, -1, Integer.MIN_VALUE));
        // The speed interfaces live under router.module.speed, but their group and path use
        // "consultSpeed". A path segment can differ from the key's package name. The final segment
        // "Unread" is capitalized.
        map.put("com.quavalix.anxindoctor.router.module.speed.SpeedUnreadService<com.quavalix.anxindoctor.db.entity.SpeedUnread>",
                RouteMeta.build(routeType, SpeedUnreadServiceImpl.class, "/consultSpeed/dao/Unread", "consultSpeed", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.speed.SpeedService",
                RouteMeta.build(routeType, SpeedServiceImpl.class, "/consultSpeed/service", "consultSpeed", null, -1, Integer.MIN_VALUE));
        // The key keeps the literal type variable "T" inside angle brackets, so only the exact
        // string "...DaoHelper<T>" matches. This is the only entry whose path has two segments,
        // "/dao/base", and its group "dao" is that first segment.
        map.put("com.quavalix.anxindoctor.db.DaoHelper<T>",
                RouteMeta.build(routeType, BaseDaoHelper.class, "/dao/base", "dao", null, -1, Integer.MIN_VALUE));
        // The common group registers two DAOs, for the BizUpdateTime and SickInfo entities. It
        // also registers the module, service and command service that follow.
        map.put("com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService<com.quavalix.anxindoctor.db.entity.BizUpdateTime>",
                RouteMeta.build(routeType, BizTimeDaoServiceImpl.class, "/common/dao/bizTime", "common", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.common.service.OtherSickDaoService<com.quavalix.anxindoctor.db.entity.SickInfo>",
                RouteMeta.build(routeType, OtherSickDaoHelper.class, "/common/dao/otherSick", "common", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.common.service.CommonModule",
                RouteMeta.build(routeType, CommonModuleImpl.class, "/common/module", "common", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.common.service.CommonService",
                RouteMeta.build(routeType, CommonServiceImpl.class, "/common/service", "common", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.common.service.CommonCmdService",
                RouteMeta.build(routeType, CommonCmdServiceImpl.class, "/common/service/cmd", "common", null, -1, Integer.MIN_VALUE));
        // Patient registers four DAO entries, for PatientGroup, Patient, SearchHistory and
        // SystemGroup. Each has its own "/patient/dao/..." path, and the patient module and its
        // services follow.
        map.put("com.quavalix.anxindoctor.router.module.patient.service.GroupDaoService<com.quavalix.anxindoctor.db.entity.PatientGroup>",
                RouteMeta.build(routeType, GroupDaoServiceImpl.class, "/patient/dao/group", "patient", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.patient.service.PatientDaoService<com.quavalix.anxindoctor.db.entity.Patient>",
                RouteMeta.build(routeType, PatientDaoServiceImpl.class, "/patient/dao/patient", "patient", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.patient.service.SearchHistoryDaoService<com.quavalix.anxindoctor.db.entity.SearchHistory>",
                RouteMeta.build(routeType, SearchHistoryDaoServiceImpl.class, "/patient/dao/searchHistory", "patient", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.patient.service.SysGroupDaoService<com.quavalix.anxindoctor.db.entity.SystemGroup>",
                RouteMeta.build(routeType, SysGroupDaoServiceImpl.class, "/patient/dao/sysGroup", "patient", null, -1, Integer.MIN_VALUE));
        // This key omits ".service" like the treat and recipe module keys. The two patient service
        // keys right after it include that segment.
        map.put("com.quavalix.anxindoctor.router.module.patient.PatientModule",
                RouteMeta.build(routeType, PatientModuleImpl.class, "/patient/module", "patient", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.patient.service.PatientService",
                RouteMeta.build(routeType, PatientServiceImpl.class, "/patient/service", "patient", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.patient.service.PatientCmdService",
                RouteMeta.build(routeType, PatientCmdServiceImpl.class, "/patient/service/cmd", "patient", null, -1, Integer.MIN_VALUE));
        // The me DAO is keyed on the Doctor entity. Its path "/me/dao/doctor" is the only
        // registration for that entity in this map.
        map.put("com.quavalix.anxindoctor.router.module.me.service.MeDaoService<com.quavalix.anxindoctor.db.entity.Doctor>",
                RouteMeta.build(routeType, MeDaoServiceImpl.class, "/me/dao/doctor", "me", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.me.MeModule",
                RouteMeta.build(routeType, MeModuleImpl.class, "/me/module", "me", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.me.service.MeService",
                RouteMeta.build(routeType, MeServiceImpl.class, "/me/service", "me", null, -1, Integer.MIN_VALUE));
        // ConsultDaoServiceImpl lives in the consult service package, while the draft and message
        // DAO implementations live in consult.db. The key format is the same for both, so the
        // implementation's package does not affect lookup.
        map.put("com.quavalix.anxindoctor.router.module.consult.service.ConsultDaoService<com.quavalix.anxindoctor.db.entity.Chat>",
                RouteMeta.build(routeType, ConsultDaoServiceImpl.class, "/consult/dao/chat", "consult", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.consult.service.DraftDaoService<com.quavalix.anxindoctor.db.entity.Draft>",
                RouteMeta.build(routeType, DraftDaoServiceImpl.class, "/consult/dao/draft", "consult", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.consult.service.ConsultMessageDaoService<com.quavalix.anxindoctor.db.entity.Message>",
                RouteMeta.build(routeType, ConsultMessageDaoServiceImpl.class, "/consult/dao/message", "consult", null, -1, Integer.MIN_VALUE));
        // Consult keeps its module key under ".service", unlike treat, recipe and patient. Module
        // keys are not placed consistently across groups.
        map.put("com.quavalix.anxindoctor.router.module.consult.service.ConsultModule",
                RouteMeta.build(routeType, ConsultModuleImpl.class, "/consult/module", "consult", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.consult.service.ConsultService",
                RouteMeta.build(routeType, ConsultServiceImpl.class, "/consult/service", "consult", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.consult.service.ConsultCmdService",
                RouteMeta.build(routeType, ConsultCmdServiceImpl.class, "/consult/service/cmd", "consult", null, -1, Integer.MIN_VALUE));
        // Plan registers a service and a command service with no DAO. The paths are
        // "/plan/service" and "/plan/service/cmd".
        map.put("com.quavalix.anxindoctor.router.module.plan.service.PlanService",
                RouteMeta.build(routeType, PlanServiceImpl.class, "/plan/service", "plan", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.plan.service.PlanCmdService",
                RouteMeta.build(routeType, PlanCmdServiceImpl.class, "/plan/service/cmd", "plan", null, -1, Integer.MIN_VALUE));
        // Notice and reward each register one service in their own group. Each path has the
        // "/<group>/service" form.
        map.put("com.quavalix.anxindoctor.router.module.notice.service.NoticeService",
                RouteMeta.build(routeType, NoticeServiceImpl.class, "/notice/service", "notice", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.reward.service.RewardService",
                RouteMeta.build(routeType, RewardServiceImpl.class, "/reward/service", "reward", null, -1, Integer.MIN_VALUE));
        // The image key and implementation both sit outside a service subpackage. The key is
        // "...router.module.image.ImageService", so callers must leave out ".service".
        map.put("com.quavalix.anxindoctor.router.module.image.ImageService",
                RouteMeta.build(routeType, ImageServiceImpl.class, "/image/service", "image", null, -1, Integer.MIN_VALUE));
        // The bizSetting group is in camel case in both path and group. "/bizsetting/..." in lower
        // case would not match, even though the key's package is lowercase "bizsetting".
        map.put("com.quavalix.anxindoctor.router.module.bizsetting.service.FastReplyDaoService<com.quavalix.anxindoctor.db.entity.FastReply>",
                RouteMeta.build(routeType, FastReplyDaoHelper.class, "/bizSetting/dao/fastReply", "bizSetting", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule",
                RouteMeta.build(routeType, BizSettingModuleImpl.class, "/bizSetting/module", "bizSetting", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.bizsetting.service.BizSettingService",
                RouteMeta.build(routeType, BizSettingServiceImpl.class, "/bizSetting/service", "bizSetting", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.bizsetting.service.BizSetCmdService",
                RouteMeta.build(routeType, BizSetCmdServiceImpl.class, "/bizSetting/service/cmd", "bizSetting", null, -1, Integer.MIN_VALUE));
        // BannerDaoService and OperationBannerDaoService below both take Banner as their generic
        // argument. They still get separate keys, separate implementation classes and separate
        // paths.
        map.put("com.quavalix.anxindoctor.router.module.banner.service.BannerDaoService<com.quavalix.anxindoctor.db.entity.Banner>",
                RouteMeta.build(routeType, BannerDaoHelper.class, "/banner/dao/bannerDao", "banner", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.banner.service.BannerEntryDaoService<com.quavalix.anxindoctor.db.entity.BannerEntry>",
                RouteMeta.build(routeType, BannerEntryHelper.class, "/banner/dao/bannerEntry", "banner", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.banner.service.OperationBannerDaoService<com.quavalix.anxindoctor.db.entity.Banner>",
                RouteMeta.build(routeType, OperationBannerDaoHelper.class, "/banner/dao/operationBanner", "banner", null, -1, Integer.MIN_VALUE));
        // Banner registers a module and a command service but no plain "/banner/service" route.
        // Nothing is registered at that path in this map.
        map.put("com.quavalix.anxindoctor.router.module.banner.BannerModule",
                RouteMeta.build(routeType, BannerModuleImpl.class, "/banner/module", "banner", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.banner.service.BannerCmdService",
                RouteMeta.build(routeType, BannerCmdServiceImpl.class, "/banner/service/cmd", "banner", null, -1, Integer.MIN_VALUE));
        // The message implementation comes from a nested "message.message" package. The key uses
        // "message.service", and only the key string matters for lookup.
        map.put("com.quavalix.anxindoctor.router.module.message.service.MessageService",
                RouteMeta.build(routeType, MessageServiceImpl.class, "/message/service", "message", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.article.service.ArticleService",
                RouteMeta.build(routeType, ArticleServiceImpl.class, "/article/service", "article", null, -1, Integer.MIN_VALUE));
        // The push DAO is the only entry in group "push". It is keyed on the PushModel entity.
        map.put("com.quavalix.anxindoctor.router.module.push.service.PushDaoService<com.quavalix.anxindoctor.db.entity.PushModel>",
                RouteMeta.build(routeType, PushDaoHelper.class, "/push/dao/push", "push", null, -1, Integer.MIN_VALUE));
        // Home keys sit under router.module.home, while the implementations come from the biz.main
        // package. Group and path both use "home".
        map.put("com.quavalix.anxindoctor.router.module.home.service.HomeService",
                RouteMeta.build(routeType, HomeServiceImpl.class, "/home/service", "home", null, -1, Integer.MIN_VALUE));
        map.put("com.quavalix.anxindoctor.router.module.home.service.HomeCmdService",
                RouteMeta.build(routeType, HomeCmdServiceImpl.class, "/home/service/cmd", "home", null, -1, Integer.MIN_VALUE));
        // Call registers a single service route in its own group.
        map.put("com.quavalix.anxindoctor.router.module.call.service.CallService",
                RouteMeta.build(routeType, CallServiceImpl.class, "/call/service", "call", null, -1, Integer.MIN_VALUE));
        // "Video" is capitalized in both group and path, as with "Revisit". Callers must keep the
        // capital letter.
        map.put("com.quavalix.anxindoctor.router.module.video.VideoService",
                RouteMeta.build(routeType, VideoServiceImpl.class, "/Video/service", "Video", null, -1, Integer.MIN_VALUE));
        // "Signature" is capitalized as well. Its key package is router.module.signature, with no
        // service subpackage.
        map.put("com.quavalix.anxindoctor.router.module.signature.SignatureService",
                RouteMeta.build(routeType, SignatureServiceImpl.class, "/Signature/service", "Signature", null, -1, Integer.MIN_VALUE));
        // Appoint contributes one service entry. Its implementation comes from
        // biz.appoint.service.
        map.put("com.quavalix.anxindoctor.router.module.appoint.service.AppointService",
                RouteMeta.build(routeType, AppointServiceImpl.class, "/appoint/service", "appoint", null, -1, Integer.MIN_VALUE));
        // The ask DAO path is just "/ask/dao" with no entity segment, unlike most DAO paths here.
        // Its key carries the AskAnswer generic argument.
        map.put("com.quavalix.anxindoctor.router.module.ask.service.AskDaoService<com.quavalix.anxindoctor.db.entity.AskAnswer>",
                RouteMeta.build(routeType, AskDaoHelper.class, "/ask/dao", "ask", null, -1, Integer.MIN_VALUE));
        // This is the last registration. After it returns, the map holds all 71 provider entries,
        // ready for the router to read.
        map.put("com.quavalix.anxindoctor.router.module.ask.service.AskService",
                RouteMeta.build(routeType, AskServiceImpl.class, "/ask/service", "ask", null, -1, Integer.MIN_VALUE));
    }
}
