/*
 * Keeps a list adapter's rows in mData and calls notifyDataSetChanged after each change so the
 * list redraws. updateData swaps in a copy of the given list, while the add and delete methods
 * edit the current list in place. Subclasses read mData and mContext in getView.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/** Base of the list adapters: holds the rows and notifies the list when they change. */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected String TAG = getClass().getSimpleName();
    public Context mContext;
    protected List<T> mData = new ArrayList<T>();

    /**
     * This form leaves mContext null and skips the ARouter inject. Subclasses that inflate views
     * or use injected fields need the Context form.
     */
    public MyBaseAdapter() {
    }

    public MyBaseAdapter(Context context) {
        mContext = context;
        // Fills the @Autowired services of the adapters that have them.
        ARouter.getInstance().inject(this);
    }

    @Override
    public int getCount() {
        // The null check covers a subclass that sets mData to null; the methods here never do.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id changes whenever rows are inserted or removed before it.
        return position;
    }

    public List<T> getData() {
        // Returns the live list, not a copy, so a caller's edits change the rows without a redraw.
        return mData;
    }

    /** Replaces the rows. */
    public void updateData(List<T> data) {
        // Copying means later changes to the caller's list do not reach the adapter. A null
        // argument gives an empty list.
        mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        notifyDataSetChanged();
    }

    /** Appends rows, as a next page. */
    public void addData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addFirst(T item) {
        mData.add(0, item);
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // A position outside the list is ignored, and no redraw happens.
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }
}
