/*
 * Registers the fourteen routes of the "login" group: LoginServiceImpl and LoginCmdServiceImpl as
 * PROVIDER entries, and twelve ACTIVITY screens under "/login/view/...". Each RouteMeta gets group
 * "login" and the key's path in lowercase. loadInto only adds or replaces these keys in the
 * caller's map and does not read it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.login.ClaimSelectHospitalActivity;
import com.quavalix.anxindoctor.biz.login.CompleteClaimInfoActivity;
import com.quavalix.anxindoctor.biz.login.DoctorClaimActivity;
import com.quavalix.anxindoctor.biz.login.EditUserInfoActivity;
import com.quavalix.anxindoctor.biz.login.ExceptionDoctorActivity;
import com.quavalix.anxindoctor.biz.login.GuideActivity;
import com.quavalix.anxindoctor.biz.login.LoginActivity;
import com.quavalix.anxindoctor.biz.login.RegisterActivity;
import com.quavalix.anxindoctor.biz.login.ResetActivity;
import com.quavalix.anxindoctor.biz.login.SelectOneSelfActivity;
import com.quavalix.anxindoctor.biz.login.UpdatePasswordActivity;
import com.quavalix.anxindoctor.biz.login.VerifyActivity;
import com.quavalix.anxindoctor.biz.login.service.LoginCmdServiceImpl;
import com.quavalix.anxindoctor.biz.login.service.LoginServiceImpl;

import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/service", RouteMeta.build(RouteType.PROVIDER, LoginServiceImpl.class, "/login/service", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/service/cmd", RouteMeta.build(RouteType.PROVIDER, LoginCmdServiceImpl.class, "/login/service/cmd", "login", null, -1, Integer.MIN_VALUE));
    // This key is "/login/view/Register" with a capital R, while the stored path is
    // "/login/view/register". Map keys are exact strings, so a lookup in this map with the
    // lowercase form will not find this entry.
    atlas.put("/login/view/Register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/login/view/register", "login", null, -1, Integer.MIN_VALUE));
    // The key segment changePassword and the class UpdatePasswordActivity use different wording,
    // so callers must go by the key.
    atlas.put("/login/view/changePassword", RouteMeta.build(RouteType.ACTIVITY, UpdatePasswordActivity.class, "/login/view/changepassword", "login", null, -1, Integer.MIN_VALUE));
    // claimDoctor, claimSelectHospital and completeClaimInfo are three separate keys, each tied to
    // its own screen class, so they can be retargeted one at a time.
    atlas.put("/login/view/claimDoctor", RouteMeta.build(RouteType.ACTIVITY, DoctorClaimActivity.class, "/login/view/claimdoctor", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/view/claimSelectHospital", RouteMeta.build(RouteType.ACTIVITY, ClaimSelectHospitalActivity.class, "/login/view/claimselecthospital", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/view/completeClaimInfo", RouteMeta.build(RouteType.ACTIVITY, CompleteClaimInfoActivity.class, "/login/view/completeclaiminfo", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/view/editUser", RouteMeta.build(RouteType.ACTIVITY, EditUserInfoActivity.class, "/login/view/edituser", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/view/exception", RouteMeta.build(RouteType.ACTIVITY, ExceptionDoctorActivity.class, "/login/view/exception", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/view/guide", RouteMeta.build(RouteType.ACTIVITY, GuideActivity.class, "/login/view/guide", "login", null, -1, Integer.MIN_VALUE));
    // The path "/login/view/login" repeats the group name as its last segment. The key and the
    // stored path are identical here because the key has no capitals.
    atlas.put("/login/view/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/view/login", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/view/reset", RouteMeta.build(RouteType.ACTIVITY, ResetActivity.class, "/login/view/reset", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/view/selectOneSelf", RouteMeta.build(RouteType.ACTIVITY, SelectOneSelfActivity.class, "/login/view/selectoneself", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/view/verify", RouteMeta.build(RouteType.ACTIVITY, VerifyActivity.class, "/login/view/verify", "login", null, -1, Integer.MIN_VALUE));
  }
}
