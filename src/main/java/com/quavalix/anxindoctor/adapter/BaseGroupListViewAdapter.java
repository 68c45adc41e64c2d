/*
 * Holds the group list, two click listeners and a plan-mode flag for the expandable-list adapters.
 * It also answers the ExpandableListView calls that do not depend on children: the group count,
 * the group lookup and position-based ids. Subclasses supply getChild, getChildrenCount and both
 * row views.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/** Base of the expandable-list adapters: the groups, with their children given by subclasses. */
public abstract class BaseGroupListViewAdapter<T> extends BaseExpandableListAdapter {

    protected Context mContext;
    protected List<T> groups;
    /**
     * Stored for subclasses to attach to their views; nothing in this class reads the listeners or
     * planMode.
     */
    protected View.OnClickListener onActionClickListener;
    protected View.OnClickListener onViewClickListener;
    protected boolean planMode;

    public BaseGroupListViewAdapter(Context context, List<T> groups) {
        mContext = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, but getGroup and the subclasses still index into it,
        // so they need a non-null list.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public T getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list view does not tie
        // rows to ids across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is reported as selectable, so the list view can deliver child clicks.
        return true;
    }

    public void setOnActionClickListener(View.OnClickListener listener) {
        onActionClickListener = listener;
    }

    public void setOnViewClickListener(View.OnClickListener listener) {
        onViewClickListener = listener;
    }

    public void setPlanMode(boolean planMode) {
        this.planMode = planMode;
    }
}
