/*
 * Loads the "bizsetting" group into the supplied route map: five PROVIDER entries (two helpers
 * under /bizSetting/dao, a module, a service and a command service), followed by thirteen ACTIVITY
 * screens. The key prefix /bizSetting keeps its capital S, while both the stored path and the
 * group string are lower case, bizsetting. loadInto only adds entries. Calling it on a map that
 * already holds these keys replaces their values with new RouteMeta objects.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.bizsetting.AddFastReplyActivity;
import com.quavalix.anxindoctor.biz.bizsetting.AskSettingActivity;
import com.quavalix.anxindoctor.biz.bizsetting.CallConsultSetActivity;
import com.quavalix.anxindoctor.biz.bizsetting.ClinicSettingActivity;
import com.quavalix.anxindoctor.biz.bizsetting.ConsultSettingActivity;
import com.quavalix.anxindoctor.biz.bizsetting.CustomPriceSettingActivity;
import com.quavalix.anxindoctor.biz.bizsetting.DoctorNoticeActivity;
import com.quavalix.anxindoctor.biz.bizsetting.FastReplyActivity;
import com.quavalix.anxindoctor.biz.bizsetting.PrivateDoctorGuideActivity;
import com.quavalix.anxindoctor.biz.bizsetting.PrivateDoctorSettingActivity;
import com.quavalix.anxindoctor.biz.bizsetting.PushSettingActivity;
import com.quavalix.anxindoctor.biz.bizsetting.TreatSettingActivity;
import com.quavalix.anxindoctor.biz.bizsetting.VisitSettingActivity;
import com.quavalix.anxindoctor.biz.bizsetting.db.FastReplyDaoHelper;
import com.quavalix.anxindoctor.biz.bizsetting.db.SettingItemDaoHelper;
import com.quavalix.anxindoctor.biz.bizsetting.service.BizSetCmdServiceImpl;
import com.quavalix.anxindoctor.biz.bizsetting.service.BizSettingModuleImpl;
import com.quavalix.anxindoctor.biz.bizsetting.service.BizSettingServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

/**
 * Implements IRouteGroup, whose loadInto receives the map to fill. This class keeps no state of
 * its own between calls.
 */
public class ARouter$$Group$$bizSetting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key /bizSetting/dao/fastReply and the activity key /bizSetting/view/fastReply share a
    // last segment but differ in the middle one, so they stay separate entries.
    atlas.put("/bizSetting/dao/fastReply", RouteMeta.build(RouteType.PROVIDER, FastReplyDaoHelper.class, "/bizsetting/dao/fastreply", "bizsetting", null, -1, -2147483648));
    atlas.put("/bizSetting/dao/itemSetting", RouteMeta.build(RouteType.PROVIDER, SettingItemDaoHelper.class, "/bizsetting/dao/itemsetting", "bizsetting", null, -1, -2147483648));
    atlas.put("/bizSetting/module", RouteMeta.build(RouteType.PROVIDER, BizSettingModuleImpl.class, "/bizsetting/module", "bizsetting", null, -1, -2147483648));
    // /bizSetting/service and /bizSetting/service/cmd are separate keys. The shorter one does not
    // match the longer, since the map compares whole strings.
    atlas.put("/bizSetting/service", RouteMeta.build(RouteType.PROVIDER, BizSettingServiceImpl.class, "/bizsetting/service", "bizsetting", null, -1, -2147483648));
    atlas.put("/bizSetting/service/cmd", RouteMeta.build(RouteType.PROVIDER, BizSetCmdServiceImpl.class, "/bizsetting/service/cmd", "bizsetting", null, -1, -2147483648));
    // ACTIVITY entries start here. Each maps a key to a screen class that ARouter starts, with the
    // same null parameter map, priority -1 and extra Integer.MIN_VALUE as the providers.
    atlas.put("/bizSetting/view/askSetting", RouteMeta.build(RouteType.ACTIVITY, AskSettingActivity.class, "/bizsetting/view/asksetting", "bizsetting", null, -1, -2147483648));
    atlas.put("/bizSetting/view/callSetting", RouteMeta.build(RouteType.ACTIVITY, CallConsultSetActivity.class, "/bizsetting/view/callsetting", "bizsetting", null, -1, -2147483648));
    atlas.put("/bizSetting/view/clinicSetting", RouteMeta.build(RouteType.ACTIVITY, ClinicSettingActivity.class, "/bizsetting/view/clinicsetting", "bizsetting", null, -1, -2147483648));
    atlas.put("/bizSetting/view/createFast", RouteMeta.build(RouteType.ACTIVITY, AddFastReplyActivity.class, "/bizsetting/view/createfast", "bizsetting", null, -1, -2147483648));
    atlas.put("/bizSetting/view/customPrice", RouteMeta.build(RouteType.ACTIVITY, CustomPriceSettingActivity.class, "/bizsetting/view/customprice", "bizsetting", null, -1, -2147483648));
    atlas.put("/bizSetting/view/fastReply", RouteMeta.build(RouteType.ACTIVITY, FastReplyActivity.class, "/bizsetting/view/fastreply", "bizsetting", null, -1, -2147483648));
    // /bizSetting/view/main points at ConsultSettingActivity, whose class name does not match the
    // key's last segment.
    atlas.put("/bizSetting/view/main", RouteMeta.build(RouteType.ACTIVITY, ConsultSettingActivity.class, "/bizsetting/view/main", "bizsetting", null, -1, -2147483648));
    // privateDoctorGuide and privateDoctorSetting share a long prefix but are different keys, each
    // with its own lower-case stored path.
    atlas.put("/bizSetting/view/privateDoctorGuide", RouteMeta.build(RouteType.ACTIVITY, PrivateDoctorGuideActivity.class, "/bizsetting/view/privatedoctorguide", "bizsetting", null, -1, -2147483648));
    atlas.put("/bizSetting/view/privateDoctorSetting", RouteMeta.build(RouteType.ACTIVITY, PrivateDoctorSettingActivity.class, "/bizsetting/view/privatedoctorsetting", "bizsetting", null, -1, -2147483648));
    atlas.put("/bizSetting/view/pushSetting", RouteMeta.build(RouteType.ACTIVITY, PushSettingActivity.class, "/bizsetting/view/pushsetting", "bizsetting", null, -1, -2147483648));
    atlas.put("/bizSetting/view/setDoctorNotice", RouteMeta.build(RouteType.ACTIVITY, DoctorNoticeActivity.class, "/bizsetting/view/setdoctornotice", "bizsetting", null, -1, -2147483648));
    atlas.put("/bizSetting/view/treatSetting", RouteMeta.build(RouteType.ACTIVITY, TreatSettingActivity.class, "/bizsetting/view/treatsetting", "bizsetting", null, -1, -2147483648));
    // This is the last of thirteen ACTIVITY entries. With the five providers, the group adds
    // eighteen distinct keys to the map.
    atlas.put("/bizSetting/view/visitSetting", RouteMeta.build(RouteType.ACTIVITY, VisitSettingActivity.class, "/bizsetting/view/visitsetting", "bizsetting", null, -1, -2147483648));
  }
}
