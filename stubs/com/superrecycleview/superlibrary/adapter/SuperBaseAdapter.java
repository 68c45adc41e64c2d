// Stand-in written for this project for supercwn SuperRecycleView (SuperBaseAdapter): rows from mData, the layout id as
// view type, optional header and footer views; positions given to convert and listeners are data indexes.
package com.superrecycleview.superlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SuperBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int HEADER = -100, FOOTER = -200;
    protected Context mContext;
    protected List<T> mData = new ArrayList<>();
    private final List<View> headers = new ArrayList<>(), footers = new ArrayList<>();
    private OnItemClickListener<T> clickListener;
    private OnItemLongClickListener<T> longClickListener;
    /** Rows a wrapping adapter (SuperRecyclerView's refresh header) puts before this one. */
    int outerOffset;

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View view, T item, int position);
    }

    public SuperBaseAdapter(Context context) {
        mContext = context;
    }

    protected abstract void convert(BaseViewHolder holder, T item, int position);

    protected abstract int getItemViewLayoutId(int position, T item);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        longClickListener = listener;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    int getHeaderCount() {
        return headers.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    public int getDataCount() {
        return mData.size();
    }

    public void addData(List<T> data) {
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    public void updateData(List<T> data) {
        if (data != mData) {
            mData.clear();
            if (data != null) mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + mData.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int p = position - headers.size();
        if (p < 0) return HEADER - position;
        if (p >= mData.size()) return FOOTER - (p - mData.size());
        return getItemViewLayoutId(p, mData.get(p));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType <= FOOTER) v = footers.get(FOOTER - viewType);
        else if (viewType <= HEADER) v = headers.get(HEADER - viewType);
        else return new BaseViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
        if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        if (v.getLayoutParams() == null) v.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final int p = position - headers.size();
        if (p < 0 || p >= mData.size()) return;
        final T item = mData.get(p);
        if (clickListener != null) holder.itemView.setOnClickListener(v -> clickListener.onItemClick(v, item, p));
        if (longClickListener != null) holder.itemView.setOnLongClickListener(v -> {
            longClickListener.onItemLongClick(v, item, p);
            return true;
        });
        convert(holder, item, p);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        outerOffset = recyclerView.getAdapter() == this ? 0 : 1;
    }
}
