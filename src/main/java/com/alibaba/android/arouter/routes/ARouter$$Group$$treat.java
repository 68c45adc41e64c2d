/*
 * Registers the "treat" group with ARouter. loadInto adds PROVIDER routes under "/treat/dao/",
 * "/treat/module" and "/treat/service", then ACTIVITY routes under "/treat/view/". Every entry
 * uses group "treat", a null parameter-type map, priority -1 and extra Integer.MIN_VALUE. All keys
 * are distinct, so each put adds a new route to the atlas.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.treat.SuggestDetailActivity;
import com.quavalix.anxindoctor.biz.treat.TreatChatActivity;
import com.quavalix.anxindoctor.biz.treat.TreatHintActivity;
import com.quavalix.anxindoctor.biz.treat.TreatListActivity;
import com.quavalix.anxindoctor.biz.treat.db.DocSuggestServiceImpl;
import com.quavalix.anxindoctor.biz.treat.db.TreatChatServiceImpl;
import com.quavalix.anxindoctor.biz.treat.db.TreatLogServiceImpl;
import com.quavalix.anxindoctor.biz.treat.db.TreatUnreadServiceImpl;
import com.quavalix.anxindoctor.biz.treat.guide.GuideWebViewActivity;
import com.quavalix.anxindoctor.biz.treat.guide.TreatGuideChatActivity;
import com.quavalix.anxindoctor.biz.treat.guide.TreatGuideListActivity;
import com.quavalix.anxindoctor.biz.treat.service.TreatCmdServiceImpl;
import com.quavalix.anxindoctor.biz.treat.service.TreatModuleImpl;
import com.quavalix.anxindoctor.biz.treat.service.TreatServiceImpl;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

public class ARouter$$Group$$treat implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The four dao keys point to service implementations from the treat db package; for example
    // the key "docSuggest" is stored with path "/treat/dao/docsuggest".
    atlas.put("/treat/dao/docSuggest", RouteMeta.build(RouteType.PROVIDER, DocSuggestServiceImpl.class, "/treat/dao/docsuggest", "treat", null, -1, -2147483648));
    atlas.put("/treat/dao/treatChat", RouteMeta.build(RouteType.PROVIDER, TreatChatServiceImpl.class, "/treat/dao/treatchat", "treat", null, -1, -2147483648));
    atlas.put("/treat/dao/treatLog", RouteMeta.build(RouteType.PROVIDER, TreatLogServiceImpl.class, "/treat/dao/treatlog", "treat", null, -1, -2147483648));
    atlas.put("/treat/dao/treatUnread", RouteMeta.build(RouteType.PROVIDER, TreatUnreadServiceImpl.class, "/treat/dao/treatunread", "treat", null, -1, -2147483648));
    atlas.put("/treat/module", RouteMeta.build(RouteType.PROVIDER, TreatModuleImpl.class, "/treat/module", "treat", null, -1, -2147483648));
    atlas.put("/treat/service", RouteMeta.build(RouteType.PROVIDER, TreatServiceImpl.class, "/treat/service", "treat", null, -1, -2147483648));
    // "/treat/service/cmd" is a key of its own, not a child of "/treat/service", so each resolves
    // to its own provider class.
    atlas.put("/treat/service/cmd", RouteMeta.build(RouteType.PROVIDER, TreatCmdServiceImpl.class, "/treat/service/cmd", "treat", null, -1, -2147483648));
    // The three guide screens use keys guideChat, guideList and guideWebView, each stored with a
    // lower-cased path.
    atlas.put("/treat/view/guideChat", RouteMeta.build(RouteType.ACTIVITY, TreatGuideChatActivity.class, "/treat/view/guidechat", "treat", null, -1, -2147483648));
    atlas.put("/treat/view/guideList", RouteMeta.build(RouteType.ACTIVITY, TreatGuideListActivity.class, "/treat/view/guidelist", "treat", null, -1, -2147483648));
    atlas.put("/treat/view/guideWebView", RouteMeta.build(RouteType.ACTIVITY, GuideWebViewActivity.class, "/treat/view/guidewebview", "treat", null, -1, -2147483648));
    atlas.put("/treat/view/suggestDetail", RouteMeta.build(RouteType.ACTIVITY, SuggestDetailActivity.class, "/treat/view/suggestdetail", "treat", null, -1, -2147483648));
    atlas.put("/treat/view/treatChat", RouteMeta.build(RouteType.ACTIVITY, TreatChatActivity.class, "/treat/view/treatchat", "treat", null, -1, -2147483648));
    atlas.put("/treat/view/treatHint", RouteMeta.build(RouteType.ACTIVITY, TreatHintActivity.class, "/treat/view/treathint", "treat", null, -1, -2147483648));
    // The last entry follows the same pattern: the key "treatList" maps to TreatListActivity with
    // the path "/treat/view/treatlist".
    atlas.put("/treat/view/treatList", RouteMeta.build(RouteType.ACTIVITY, TreatListActivity.class, "/treat/view/treatlist", "treat", null, -1, -2147483648));
  }
}
