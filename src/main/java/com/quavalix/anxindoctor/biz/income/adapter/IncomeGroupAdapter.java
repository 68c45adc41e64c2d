/*
 * Shows income records grouped by day in a grouped RecyclerView. Each IncomeGroup becomes a header
 * with the date and weekday, plus a record count and total unless the income type is -3. Below the
 * header comes one child row per record with its amount and description. updateSource replaces the
 * shared groups list and schedules a full refresh through a Handler, and every count and bind call
 * then reads from that list by group and child position. No group has a footer.
 */
package com.quavalix.anxindoctor.biz.income.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.vo.IncomeGroup;
import com.quavalix.anxindoctor.vo.IncomeList;

import java.util.ArrayList;
import java.util.List;

public class IncomeGroupAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Backing data for all counts and binds. updateSource refills it in place, so every position
     * the adapter reports is an index into this list and into each group's getIncomeRecords list.
     */
    private List<IncomeGroup> groups = new ArrayList<>();
    /**
     * Chooses the header style in onBindHeaderViewHolder: -3 hides the count and total views, and
     * any other value shows them. It is read at bind time, so set it before data is bound or
     * refreshed.
     */
    private int incomeType;

    public void setIncomeType(int incomeType) {
        this.incomeType = incomeType;
    }

    public IncomeGroupAdapter(Context context) {
        super(context);
    }


    private void refreshAdapter() {
        notifyDataChanged();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_income_detail_group;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_income_detail_child_1;
    }


    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    /**
     * A null list is ignored and the current groups stay shown. Otherwise the removal is announced
     * before the list is emptied and refilled. The full data-changed notice is posted to a Handler
     * created on the calling thread, which must have a Looper, so refreshAdapter runs later rather
     * than inside this call.
     */
    public void updateSource(List<IncomeGroup> list) {
        if (list != null) {
            notifyDataRemoved();
            groups.clear();
            groups.addAll(list);
            new Handler().postAtTime(this::refreshAdapter, 100);
        }
    }

    @Override
    public void onBindHeaderViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition) {
        IncomeGroup group = groups.get(groupPosition);
        List<IncomeList> incomeList = group.getIncomeRecords();
        Logger.warnDefault("groupPosition:" + groupPosition);

        // 获取所有的控件
        TextView totalMoneyDayTv = (TextView) holder.get(R.id.total_money_day_tv);
        TextView incomeTotalFlagTv = (TextView) holder.get(R.id.total_money_day_value_tv);
        TextView incomeDayTv = (TextView) holder.get(R.id.income_day_tv);

        // With -3 only the date line stays visible in the header.
        if (incomeType == -3){
            totalMoneyDayTv.setVisibility(View.GONE);
            incomeTotalFlagTv.setVisibility(View.GONE);
        } else {
            // getTotalByIncomes always returns two strings: index 0 is the count label and index 1
            // is the formatted sum.
            List<String> totalFlag = getTotalByIncomes(incomeList);
            totalMoneyDayTv.setVisibility(View.VISIBLE);
            incomeTotalFlagTv.setVisibility(View.VISIBLE);
            totalMoneyDayTv.setText(totalFlag.get(0));
            incomeTotalFlagTv.setText(totalFlag.get(1));
        }
        // The date line joins the month-day text and the 星期 weekday text, both built from
        // group.getTime(), with a full-width comma.
        incomeDayTv.setText(String.format("%s，%s",
                DateUtils.formatTimestamp(group.getTime(), "MM月dd号"),
                "星期" + DateUtils.getWeekdayChinese(group.getTime(), true)));
    }

    @Override
    public void onBindFooterViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder,
                                       int groupPosition) {
    }

    /**
     * 返回Child的个数
     */

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if groupPosition is out of range or the group's record list is null. An empty
        // record list gives a header with no child rows.
        return groups.get(groupPosition).getIncomeRecords().size();
    }

    @Override
    public void onBindChildViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder,
                                      int groupPosition,
                                      int childPosition) {
        // Only the last child of a group shows bottom_line, so a group of 3 records shows it on
        // childPosition 2 alone. Both branches set visibility because a recycled holder keeps
        // whatever it had before.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            holder.setVisible(R.id.bottom_line, true);

        } else {
            holder.setVisible(R.id.bottom_line, false);

        }
        IncomeList item = getChild(groupPosition, childPosition);
        // Uses the same pattern as the header sum, so row amounts and the group total are
        // formatted alike.
        holder.setText(R.id.income_total_tv,
                StringUtils.formatCentsWithPattern(
                        item.getIncome(),
                        "¥ ##0.00"));

        holder.setText(R.id.income_name_tv, item.getIncomeDes());
    }
    /**
     * 获取Group的个数
     */
    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * 获取指定组中的指定子元素数据
     */
    public IncomeList getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getIncomeRecords().get(childPosition);
    }

    /**
     * Builds the header pair: a label with the record count, then the int sum of every record's
     * income in the row format. For records of 1250 and 300 the label reads 共2条，合计： and 1550 is
     * formatted. An empty list gives 共0条 and a sum of 0.
     */
    private List<String> getTotalByIncomes(List<IncomeList> incomeList) {
        List<String> result = new ArrayList<>();
        result.add(String.format("共%d条，合计：", incomeList.size()));
        int totalCash = 0;
        for (IncomeList incomeTemp : incomeList) {
            totalCash += incomeTemp.getIncome();
        }
        result.add(
                StringUtils.formatCentsWithPattern(
                        totalCash,
                        "¥ ##0.00"));
        return result;
    }
}
