/*
 * Registers the thirteen routes of the "consult" group: six PROVIDER entries for services and
 * data-access classes, and seven ACTIVITY entries for screens. Each entry is keyed by its
 * camel-case path and built with group "consult". loadInto only adds to the caller's map. Running
 * it again does not grow the map, because the same keys are put each time.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.consult.AddIllnessCaseActivity;
import com.quavalix.anxindoctor.biz.consult.AddSickActivity;
import com.quavalix.anxindoctor.biz.consult.ChatActivity;
import com.quavalix.anxindoctor.biz.consult.ChatExampleActivity;
import com.quavalix.anxindoctor.biz.consult.IllnessDetailActivity;
import com.quavalix.anxindoctor.biz.consult.InquiryRecordActivity;
import com.quavalix.anxindoctor.biz.consult.SuggestDetailActivity;
import com.quavalix.anxindoctor.biz.consult.db.ConsultMessageDaoServiceImpl;
import com.quavalix.anxindoctor.biz.consult.db.DraftDaoServiceImpl;
import com.quavalix.anxindoctor.biz.consult.service.ConsultCmdServiceImpl;
import com.quavalix.anxindoctor.biz.consult.service.ConsultDaoServiceImpl;
import com.quavalix.anxindoctor.biz.consult.service.ConsultModuleImpl;
import com.quavalix.anxindoctor.biz.consult.service.ConsultServiceImpl;

import java.util.Map;

public class ARouter$$Group$$consult implements IRouteGroup {
  /**
   * Each put stores a RouteMeta whose path is the key in lowercase. For example,
   * "/consult/view/addIllnessCase" is stored as "/consult/view/addillnesscase". The group argument
   * "consult" matches the first path segment.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/consult/dao/chat", RouteMeta.build(RouteType.PROVIDER, ConsultDaoServiceImpl.class, "/consult/dao/chat", "consult", null, -1, Integer.MIN_VALUE));
    atlas.put("/consult/dao/draft", RouteMeta.build(RouteType.PROVIDER, DraftDaoServiceImpl.class, "/consult/dao/draft", "consult", null, -1, Integer.MIN_VALUE));
    atlas.put("/consult/dao/message", RouteMeta.build(RouteType.PROVIDER, ConsultMessageDaoServiceImpl.class, "/consult/dao/message", "consult", null, -1, Integer.MIN_VALUE));
    // The kind of route is set by the RouteType argument, not by the path segment: this /dao/ key
    // is an ACTIVITY route for a screen class.
    atlas.put("/consult/dao/suggestDetail", RouteMeta.build(RouteType.ACTIVITY, SuggestDetailActivity.class, "/consult/dao/suggestdetail", "consult", null, -1, Integer.MIN_VALUE));
    atlas.put("/consult/module", RouteMeta.build(RouteType.PROVIDER, ConsultModuleImpl.class, "/consult/module", "consult", null, -1, Integer.MIN_VALUE));
    atlas.put("/consult/service", RouteMeta.build(RouteType.PROVIDER, ConsultServiceImpl.class, "/consult/service", "consult", null, -1, Integer.MIN_VALUE));
    // The "/consult/service" and "/consult/service/cmd" keys are distinct strings, so both
    // providers are registered side by side with no prefix matching between them.
    atlas.put("/consult/service/cmd", RouteMeta.build(RouteType.PROVIDER, ConsultCmdServiceImpl.class, "/consult/service/cmd", "consult", null, -1, Integer.MIN_VALUE));
    atlas.put("/consult/view/addIllnessCase", RouteMeta.build(RouteType.ACTIVITY, AddIllnessCaseActivity.class, "/consult/view/addillnesscase", "consult", null, -1, Integer.MIN_VALUE));
    atlas.put("/consult/view/addSick", RouteMeta.build(RouteType.ACTIVITY, AddSickActivity.class, "/consult/view/addsick", "consult", null, -1, Integer.MIN_VALUE));
    atlas.put("/consult/view/chat", RouteMeta.build(RouteType.ACTIVITY, ChatActivity.class, "/consult/view/chat", "consult", null, -1, Integer.MIN_VALUE));
    atlas.put("/consult/view/example", RouteMeta.build(RouteType.ACTIVITY, ChatExampleActivity.class, "/consult/view/example", "consult", null, -1, Integer.MIN_VALUE));
    atlas.put("/consult/view/illnessCaseDetail", RouteMeta.build(RouteType.ACTIVITY, IllnessDetailActivity.class, "/consult/view/illnesscasedetail", "consult", null, -1, Integer.MIN_VALUE));
    // The key "/consult/view/main" names InquiryRecordActivity, so opening this route lands on
    // that class. Changing the target means editing only this line.
    atlas.put("/consult/view/main", RouteMeta.build(RouteType.ACTIVITY, InquiryRecordActivity.class, "/consult/view/main", "consult", null, -1, Integer.MIN_VALUE));
  }
}
