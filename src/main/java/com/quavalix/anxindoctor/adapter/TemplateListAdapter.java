/*
 * Drives a grouped expandable list of follow-up templates, one group per TemplateListModel with
 * its FlupTemplate children. Group 0 shows at most three children plus a "更多" row when it has
 * more; group 1 can show a "新建模板" row once setShowCreateTemplate(true) has been called. Clicks on
 * that row go to the listener from setOnMoreClickListener, with the clicked view's id set to the
 * group position. isShowMore is shared state written by getChildrenCount for group 0 and read by
 * getGroupView, so that count must run first.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.vo.FlupTemplate;
import com.quavalix.anxindoctor.vo.TemplateListModel;

import java.util.List;

public class TemplateListAdapter extends BaseGroupListViewAdapter<TemplateListModel> {

    private View.OnClickListener onClickListener;
    /**
     * Group indexes that getGroupView handles specially.
     */
    public static final int POSITION_0 = 0;
    public static final int POSITION_1 = 1 ;
    public TemplateListAdapter(Context context, List<TemplateListModel> data) {
        super(context, data);
    }

    /**
     * False by default, so group 1 hides its create row until setShowCreateTemplate(true).
     */
    private boolean isShowCreateTemplate =false;
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TemplateViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_child_template, parent, false);
            holder = new TemplateViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TemplateViewHolder) convertView.getTag();
        }
        FlupTemplate template = getChild(groupPosition, childPosition);
        holder.nameTv.setText(template.getName());

        // Marks the last visible child; in group 0 with 5 templates the count is 3, so child 2
        // gets the line, and for group 0 this call also refreshes isShowMore.
        if((getChildrenCount(groupPosition)-1)==childPosition){
            holder.bottomLine.setVisibility(View.VISIBLE);
        }else{
            holder.bottomLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setShowCreateTemplate(boolean showCreateTemplate) {
        isShowCreateTemplate = showCreateTemplate;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        //第一组最多显示3条，超出时显示“更多”
        int childCount = 0;
        List<FlupTemplate> flupTemplateList = getGroup(groupPosition).getFlupTemplateList();
        // A null template list counts as 0 children.
        if(flupTemplateList !=null){
            childCount = flupTemplateList.size();
        }
        // isShowMore is refreshed only here, when group 0 is counted. getGroupView counts group 0
        // before reading it.
        if(groupPosition==POSITION_0){
            // For example 5 templates give isShowMore true and a count of 3; 2 templates give
            // false and 2.
            isShowMore = childCount>3;
            if(isShowMore){
                childCount = 3;
            }
        }
        return childCount;
    }

    private boolean isShowMore;
    @Override
    public View getGroupView(final int position, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so the listener and id
        // set below never carry over from another group.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_template, parent, false);
        TextView typeTv = convertView.findViewById(R.id.template_type);
        View moreLayout = convertView.findViewById(R.id.ll_more);
        View emptyView = convertView.findViewById(R.id.ll_empty_view);
        TextView moreTv = convertView.findViewById(R.id.tv_more);
        if(position==POSITION_0){
            getChildrenCount(position);
            if(isShowMore){
                moreLayout.setVisibility(View.VISIBLE);
                moreTv.setText("更多");
                moreTv.setTextColor(mContext.getResources().getColor(R.color.black_min));
            }else{
                moreLayout.setVisibility(View.GONE);
            }

        }
        if(position ==POSITION_1 ){
            if(isShowCreateTemplate){
                moreLayout.setVisibility(View.VISIBLE);
                moreTv.setText("新建模板");
                moreTv.setTextColor(mContext.getResources().getColor(R.color.orange_level_two));
            }else{
                moreLayout.setVisibility(View.GONE);
            }
        }

        typeTv.setText(getGroup(position).getTemplateTypeName());
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // Overwrites the clicked view's id with the group position, so the listener
                    // can tell group 0's more row from group 1's create row.
                    v.setId(position);
                    onClickListener.onClick(v);
                }
            }
        });
        //判断是否有数据 如果没有数据则显示提醒
        if(position==0){
            // The empty hint shows only for group 0 when its count is 0; every other group hides
            // it.
            if(getChildrenCount(position)==0){
                emptyView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.GONE);
            }
        }else{
            emptyView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public FlupTemplate getChild(int groupPosition, int childPosition) {
        // Indexes the full list, so childPosition must stay below getChildrenCount, which returns
        // 0 for a null list.
        return groups.get(groupPosition).getFlupTemplateList().get(childPosition);
    }

    public void setOnMoreClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    class TemplateViewHolder {
        public TextView nameTv;
        public View bottomLine;

        public TemplateViewHolder(View convertView) {
            nameTv = (TextView) convertView.findViewById(R.id.template_name);
            bottomLine = convertView.findViewById(R.id.bottom_line);
        }
    }
}
