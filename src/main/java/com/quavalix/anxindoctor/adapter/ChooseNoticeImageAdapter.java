/*
 * Backs a grid of chosen notice pictures that always ends with one extra "add" cell. getCount
 * reports the path list size plus one, and getItem and getView treat the last position as the add
 * cell. The add cell is hidden once the list reaches the limit given to the constructor. setData
 * replaces the list by reference, addData and deleteData edit it in place and redraw, and
 * getImagePathList returns that same list.
 */
package com.quavalix.anxindoctor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseNoticeImageAdapter extends BaseAdapter {

    /**
     * Supplies the Context used for sizing, inflation and image loading, and is already read
     * inside the constructor.
     */
    private BaseActivity.BaseActivityCallback mCallBack;
    private List<String> mDataList = new ArrayList<>();
    /**
     * Side length of each square cell. For example, on a 1080px-wide screen where 90dp comes to
     * 270px, each cell is (1080 - 270) / 4 = 202px, with the remainder dropped by integer
     * division.
     */
    private int mImageSize;
    /**
     * The image limit given to this instance's constructor.
     */
    private int MAX_COUNT;


    public ChooseNoticeImageAdapter(BaseActivity.BaseActivityCallback callBack, int maxTag) {
        this.mCallBack = callBack;
        mImageSize = (DensityUtils.getScreenWidth(mCallBack.getContext()) - DensityUtils.dp2px(mCallBack.getContext(),
                90)) / 4;
        MAX_COUNT = maxTag;
    }

    @Override
    public Object getItem(int position) {
        // The last position is the add cell, which has no path, so it returns null; callers must
        // check for null before using the result.
        if (position == getCount() - 1) {
            return null;
        } else {
            return mDataList.get(position);
        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Makes the picture a square of mImageSize by changing the existing RelativeLayout params, so
     * the item layout must place the picture inside a RelativeLayout.
     */
    private void setImageViewBound(ImageView imageView) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        lp.width = lp.height = mImageSize;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a fresh row and ignores convertView, so no recycled state carries
        // over, at the cost of one inflation per bind.
        View view = LayoutInflater.from(mCallBack.getContext()).inflate(R.layout.notice_chosen_pic_item_view, parent,
                false);
        ImageView chosenPic = (ImageView) view.findViewById(R.id.chosenPic);
        ImageView deletePic = (ImageView) view.findViewById(R.id.delete_pic);
        setImageViewBound(chosenPic);
        if (position == getCount() - 1) {
            chosenPic.setImageResource(R.drawable.add_notice_picture);
            deletePic.setVisibility(View.GONE);
            // With a limit of 4 and 4 paths, the count is 5 and the add cell at position 4 is
            // GONE; with 3 paths, it shows again.
            if (mDataList.size() >= MAX_COUNT) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            deletePic.setVisibility(View.VISIBLE);
            String file = mDataList.get(position);
            ImageUtils.loadUrlCached(mCallBack.getContext(), file, chosenPic);
            view.setVisibility(View.VISIBLE);
        }

        // The listener is also attached on the add cell, but that cell's delete icon is GONE, so
        // only picture cells can remove their own position.
        deletePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteData(position);
            }
        });
        return view;
    }

    /**
     * Keeps the caller's list object itself, so later addData and deleteData calls change the
     * caller's list as well.
     */
    public void setData(List<String> imagePathList) {
        mDataList = imagePathList;
        notifyDataSetChanged();
    }

    public void addData(String uri) {
        mDataList.add(uri);
        notifyDataSetChanged();

    }

    public void deleteData(int position) {
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size() + 1;
    }

    public List<String> getImagePathList() {
        return mDataList;
    }
}
