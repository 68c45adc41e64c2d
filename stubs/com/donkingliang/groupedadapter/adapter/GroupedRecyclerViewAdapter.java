// Stand-in written for this project for donkingliang GroupedRecyclerViewAdapter: groups, each an optional header,
// its children and an optional footer, laid out in one RecyclerView.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 1, TYPE_CHILD = 2, TYPE_FOOTER = 3;
    protected Context mContext;
    private OnChildClickListener childClickListener;

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnChildClickListener(OnChildClickListener listener) {
        childClickListener = listener;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void notifyDataRemoved() {
        notifyDataSetChanged();
    }

    private int groupSize(int g) {
        return (hasHeader(g) ? 1 : 0) + getChildrenCount(g) + (hasFooter(g) ? 1 : 0);
    }

    /** Position of the group's header (or of its first row when it has none); -1 if the group does not exist. */
    public int getPositionForGroupHeader(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) return -1;
        int p = 0;
        for (int g = 0; g < groupPosition; g++) p += groupSize(g);
        return p;
    }

    /** {group, type, child index} of a list position. */
    private int[] locate(int position) {
        for (int g = 0, n = getGroupCount(); g < n; g++) {
            int size = groupSize(g);
            if (position < size) {
                if (hasHeader(g) && position-- == 0) return new int[]{g, TYPE_HEADER, -1};
                if (position < getChildrenCount(g)) return new int[]{g, TYPE_CHILD, position};
                return new int[]{g, TYPE_FOOTER, -1};
            }
            position -= size;
        }
        return new int[]{-1, TYPE_CHILD, -1};
    }

    public int getGroupPositionForPosition(int position) {
        return locate(position)[0];
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0, n = getGroupCount(); g < n; g++) count += groupSize(g);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType) : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final int[] at = locate(position);
        if (at[1] == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, at[0]);
        } else if (at[1] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, at[0]);
        } else {
            // Only child rows get a click handler in this stub, and only if a listener was set
            // before the row was bound; the library also offers header and footer click listeners,
            // which this stub has no way to set.
            if (childClickListener != null)
                holder.itemView.setOnClickListener(v -> childClickListener.onChildClick(this, holder, at[0], at[2]));
            onBindChildViewHolder(holder, at[0], at[2]);
        }
    }
}
