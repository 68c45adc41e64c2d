/*
 * Fills a route map with the 22 destinations of the "me" group: seven provider classes reached as
 * services and fifteen activities reached as screens. The caller passes in the map, loadInto
 * writes one RouteMeta per path, and the router afterwards looks targets up by those exact string
 * keys. Every key starts with "/me/" and every entry names "me" as its group, so a path and its
 * group always agree.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.me.AboutActivity;
import com.quavalix.anxindoctor.biz.me.ApplyQrActivity;
import com.quavalix.anxindoctor.biz.me.CertificateNewActivity;
import com.quavalix.anxindoctor.biz.me.CreateFeedbackActivity;
import com.quavalix.anxindoctor.biz.me.FeedbackActivity;
import com.quavalix.anxindoctor.biz.me.FeedbackCommonActivity;
import com.quavalix.anxindoctor.biz.me.FeedbackDetailActivity;
import com.quavalix.anxindoctor.biz.me.GoodFieldActivity;
import com.quavalix.anxindoctor.biz.me.InviteDoctorActivity;
import com.quavalix.anxindoctor.biz.me.MyHomepageActivity;
import com.quavalix.anxindoctor.biz.me.MyQrCodeActivity;
import com.quavalix.anxindoctor.biz.me.PrivateDoctorOrderDetailActivity;
import com.quavalix.anxindoctor.biz.me.PrivateDoctorOrderListActivity;
import com.quavalix.anxindoctor.biz.me.QRCodeBusinessCardActivity;
import com.quavalix.anxindoctor.biz.me.SettingActivity;
import com.quavalix.anxindoctor.biz.me.db.DeptDaoServiceImpl;
import com.quavalix.anxindoctor.biz.me.db.FeedBackDaoHelper;
import com.quavalix.anxindoctor.biz.me.db.HospitalDaoServiceImpl;
import com.quavalix.anxindoctor.biz.me.db.TitleDaoServiceImpl;
import com.quavalix.anxindoctor.biz.me.service.MeDaoServiceImpl;
import com.quavalix.anxindoctor.biz.me.service.MeModuleImpl;
import com.quavalix.anxindoctor.biz.me.service.MeServiceImpl;

import java.util.Map;

/**
 * Route group for the "me" paths; it keeps no state and does its only work in loadInto.
 */
public class ARouter$$Group$$me implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Each build call passes the kind of target, its class, the stored path, the group name, a
        // null parameter-type map (no typed parameters recorded), priority -1 and extra
        // Integer.MIN_VALUE; every entry in this method uses the same last three values.
        atlas.put("/me/dao/dept", RouteMeta.build(RouteType.PROVIDER, DeptDaoServiceImpl.class, "/me/dao/dept", "me", null, -1, Integer.MIN_VALUE));
        atlas.put("/me/dao/doctor", RouteMeta.build(RouteType.PROVIDER, MeDaoServiceImpl.class, "/me/dao/doctor", "me", null, -1, Integer.MIN_VALUE));
        // The key keeps its capitals while the path stored in the RouteMeta is all lower case, so
        // a lookup must spell "/me/dao/feedBackDao" exactly as the key; the same split holds for
        // every mixed-case key below.
        atlas.put("/me/dao/feedBackDao", RouteMeta.build(RouteType.PROVIDER, FeedBackDaoHelper.class, "/me/dao/feedbackdao", "me", null, -1, Integer.MIN_VALUE));
        atlas.put("/me/dao/hospital", RouteMeta.build(RouteType.PROVIDER, HospitalDaoServiceImpl.class, "/me/dao/hospital", "me", null, -1, Integer.MIN_VALUE));
        atlas.put("/me/dao/title", RouteMeta.build(RouteType.PROVIDER, TitleDaoServiceImpl.class, "/me/dao/title", "me", null, -1, Integer.MIN_VALUE));
        atlas.put("/me/module", RouteMeta.build(RouteType.PROVIDER, MeModuleImpl.class, "/me/module", "me", null, -1, Integer.MIN_VALUE));
        atlas.put("/me/service", RouteMeta.build(RouteType.PROVIDER, MeServiceImpl.class, "/me/service", "me", null, -1, Integer.MIN_VALUE));
        // From here on every entry is RouteType.ACTIVITY, so these paths open screens instead of
        // returning a provider object.
        atlas.put("/me/view/MyQRCode", RouteMeta.build(RouteType.ACTIVITY, MyQrCodeActivity.class, "/me/view/myqrcode", "me", null, -1, Integer.MIN_VALUE));
        atlas.put("/me/view/QRCode", RouteMeta.build(RouteType.ACTIVITY, QRCodeBusinessCardActivity.class, "/me/view/qrcode", "me", null, -1, Integer.MIN_VALUE));
        atlas.put("/me/view/about", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/me/view/about", "me", null, -1, Integer.MIN_VALUE));
        atlas.put("/me/view/appSetting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/me/view/appsetting", "me", null, -1, Integer.MIN_VALUE));
        atlas.put("/me/view/applyQR", RouteMeta.build(RouteType.ACTIVITY, ApplyQrActivity.class, "/me/view/applyqr", "me", null, -1, Integer.MIN_VALUE));
        atlas.put("/me/view/certificate", RouteMeta.build(RouteType.ACTIVITY, CertificateNewActivity.class, "/me/view/certificate", "me", null, -1, Integer.MIN_VALUE));
        atlas.put("/me/view/createFeedback", RouteMeta.build(RouteType.ACTIVITY, CreateFeedbackActivity.class, "/me/view/createfeedback", "me", null, -1, Integer.MIN_VALUE));
        atlas.put("/me/view/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/me/view/feedback", "me", null, -1, Integer.MIN_VALUE));
        atlas.put("/me/view/feedbackCommon", RouteMeta.build(RouteType.ACTIVITY, FeedbackCommonActivity.class, "/me/view/feedbackcommon", "me", null, -1, Integer.MIN_VALUE));
        atlas.put("/me/view/feedbackDetail", RouteMeta.build(RouteType.ACTIVITY, FeedbackDetailActivity.class, "/me/view/feedbackdetail", "me", null, -1, Integer.MIN_VALUE));
        atlas.put("/me/view/goodField", RouteMeta.build(RouteType.ACTIVITY, GoodFieldActivity.class, "/me/view/goodfield", "me", null, -1, Integer.MIN_VALUE));
        // Here key and stored path match character for character, since the key has no capitals;
        // "/me/view/about", "/me/view/feedback" and "/me/view/certificate" behave the same way.
        atlas.put("/me/view/info", RouteMeta.build(RouteType.ACTIVITY, MyHomepageActivity.class, "/me/view/info", "me", null, -1, Integer.MIN_VALUE));
        atlas.put("/me/view/inviteDoctor", RouteMeta.build(RouteType.ACTIVITY, InviteDoctorActivity.class, "/me/view/invitedoctor", "me", null, -1, Integer.MIN_VALUE));
        atlas.put("/me/view/privateDoctorOrderDetail", RouteMeta.build(RouteType.ACTIVITY, PrivateDoctorOrderDetailActivity.class, "/me/view/privatedoctororderdetail", "me", null, -1, Integer.MIN_VALUE));
        atlas.put("/me/view/privateDoctorOrderList", RouteMeta.build(RouteType.ACTIVITY, PrivateDoctorOrderListActivity.class, "/me/view/privatedoctororderlist", "me", null, -1, Integer.MIN_VALUE));
    }
}
