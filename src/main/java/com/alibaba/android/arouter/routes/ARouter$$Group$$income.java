/*
 * Registers the thirteen routes of the "income" group: five PROVIDER entries (three
 * "/income/dao/..." classes plus the module and the service) and eight ACTIVITY screens under
 * "/income/view/...". Each RouteMeta carries the group "income" and the key's path in lowercase.
 * loadInto only adds or replaces these keys in the map the caller passes in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.income.AddBankCardActivity;
import com.quavalix.anxindoctor.biz.income.BankCardActivity;
import com.quavalix.anxindoctor.biz.income.FetchMoneyActivity;
import com.quavalix.anxindoctor.biz.income.IncomeDetailActivity;
import com.quavalix.anxindoctor.biz.income.IncomeListActivity;
import com.quavalix.anxindoctor.biz.income.IncomeMoreActivity;
import com.quavalix.anxindoctor.biz.income.IncomeRecordListActivity;
import com.quavalix.anxindoctor.biz.income.WorkIncomeActivity;
import com.quavalix.anxindoctor.biz.income.db.BankDaoHelper;
import com.quavalix.anxindoctor.biz.income.db.CardDaoServiceImpl;
import com.quavalix.anxindoctor.biz.income.db.ProvinceDaoHelper;
import com.quavalix.anxindoctor.biz.income.service.IncomeModuleImpl;
import com.quavalix.anxindoctor.biz.income.service.IncomeServiceImpl;

import java.util.Map;

public class ARouter$$Group$$income implements IRouteGroup {
  /**
   * Running this twice leaves the map the same size, because each of the thirteen keys is put
   * again and replaces its earlier value.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The three dao entries use two class suffixes, DaoHelper and DaoServiceImpl, but all of them
    // are registered the same way, as PROVIDER routes.
    atlas.put("/income/dao/bank", RouteMeta.build(RouteType.PROVIDER, BankDaoHelper.class, "/income/dao/bank", "income", null, -1, Integer.MIN_VALUE));
    atlas.put("/income/dao/card", RouteMeta.build(RouteType.PROVIDER, CardDaoServiceImpl.class, "/income/dao/card", "income", null, -1, Integer.MIN_VALUE));
    atlas.put("/income/dao/province", RouteMeta.build(RouteType.PROVIDER, ProvinceDaoHelper.class, "/income/dao/province", "income", null, -1, Integer.MIN_VALUE));
    atlas.put("/income/module", RouteMeta.build(RouteType.PROVIDER, IncomeModuleImpl.class, "/income/module", "income", null, -1, Integer.MIN_VALUE));
    atlas.put("/income/service", RouteMeta.build(RouteType.PROVIDER, IncomeServiceImpl.class, "/income/service", "income", null, -1, Integer.MIN_VALUE));
    // Keys are independent of class names: "/income/view/addCard" opens AddBankCardActivity and
    // "/income/view/incomeRecord" opens IncomeRecordListActivity. Any caller string must match the
    // key, not the class.
    atlas.put("/income/view/addCard", RouteMeta.build(RouteType.ACTIVITY, AddBankCardActivity.class, "/income/view/addcard", "income", null, -1, Integer.MIN_VALUE));
    atlas.put("/income/view/bankCard", RouteMeta.build(RouteType.ACTIVITY, BankCardActivity.class, "/income/view/bankcard", "income", null, -1, Integer.MIN_VALUE));
    atlas.put("/income/view/fetchMoney", RouteMeta.build(RouteType.ACTIVITY, FetchMoneyActivity.class, "/income/view/fetchmoney", "income", null, -1, Integer.MIN_VALUE));
    atlas.put("/income/view/incomeDetail", RouteMeta.build(RouteType.ACTIVITY, IncomeDetailActivity.class, "/income/view/incomedetail", "income", null, -1, Integer.MIN_VALUE));
    atlas.put("/income/view/incomeList", RouteMeta.build(RouteType.ACTIVITY, IncomeListActivity.class, "/income/view/incomelist", "income", null, -1, Integer.MIN_VALUE));
    atlas.put("/income/view/incomeRecord", RouteMeta.build(RouteType.ACTIVITY, IncomeRecordListActivity.class, "/income/view/incomerecord", "income", null, -1, Integer.MIN_VALUE));
    // The "main" key of this group resolves to WorkIncomeActivity. The path "/income/view/main" is
    // already lowercase, so the key and the stored path match exactly here.
    atlas.put("/income/view/main", RouteMeta.build(RouteType.ACTIVITY, WorkIncomeActivity.class, "/income/view/main", "income", null, -1, Integer.MIN_VALUE));
    atlas.put("/income/view/more", RouteMeta.build(RouteType.ACTIVITY, IncomeMoreActivity.class, "/income/view/more", "income", null, -1, Integer.MIN_VALUE));
  }
}
