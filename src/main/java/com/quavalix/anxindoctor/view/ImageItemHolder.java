/*
 * Controls one image tile made of a main image, an overlay image with a progress spinner and text,
 * and a hint label. The constructor looks up the views, hides the overlay parts and attaches click
 * handlers that report the tile's fixed position to listeners set at any time later. State methods
 * switch the overlay between uploading, in-progress, failed and load-failed looks. The in-progress
 * state detaches both click handlers, and the uploading and overlay-failed states attach them
 * again.
 */
package com.quavalix.anxindoctor.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.widgets.RoundedImageView;

public class ImageItemHolder {

    private OnImageClickListener topListener;
    private OnImageClickListener showListener;
    private RoundedImageView showImage;
    private RoundedImageView topImage;
    private ProgressBar uploadProgress;
    private TextView topText;
    private RelativeLayout itemLayout;
    /**
     * Set once in the constructor and passed to both listeners on every click; nothing here
     * changes it.
     */
    private int position;
    private Context context;

    private TextView imageHintText;

    public ImageItemHolder(View view, Context context, int position) {
        this.context = context;
        this.position = position;
        findViews(view);
        hideViews();
        bindClickListeners();
    }

    /**
     * Each handler reads the listener field only when clicked, so a listener set after binding
     * still works, and a null listener makes the click do nothing. This runs again later to
     * restore the handlers that showUploadProgress removes.
     */
    private void bindClickListeners() {

        showImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showListener != null) {
                    showListener.onItemClick(position);
                }
            }
        });
        topImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topListener != null) {
                    topListener.onItemClick(position);
                }
            }
        });

    }

    private void findViews(View itemView) {
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_ll);
        showImage = (RoundedImageView) itemView.findViewById(R.id.show_iv);
        topImage = (RoundedImageView) itemView.findViewById(R.id.top_iv);
        uploadProgress = (ProgressBar) itemView.findViewById(R.id.uploading_pb);
        topText = (TextView) itemView.findViewById(R.id.top_text_tv);
        imageHintText = (TextView) itemView.findViewById(R.id.image_hint_tv);
    }

    private void hideViews() {
        topImage.setVisibility(View.GONE);
        uploadProgress.setVisibility(View.GONE);
        topText.setVisibility(View.GONE);
    }

    public TextView getImageHintText() {
        return imageHintText;
    }

    public ImageView getShowImage() {
        return showImage;
    }

    public void setTopListener(OnImageClickListener topListener) {
        this.topListener = topListener;
    }

    /**
     * Sets the tile height to 78% of the main image's measured width, so a width of 200 px gives
     * 156 px. The measured width is zero before the view has been laid out, which would give a
     * zero height.
     */
    public void adjustHeight() {
        ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();
        layoutParams.height = (int) (showImage.getMeasuredWidth() * 0.78F);
        itemLayout.setLayoutParams(layoutParams);
    }

    public void setShowListener(OnImageClickListener showListener) {
        this.showListener = showListener;
    }

    /**
     * Covers the tile with a translucent color and the top text, hides the spinner, and makes both
     * images clickable again.
     */
    public void showUploadingState() {
        topText.setVisibility(View.VISIBLE);
        topImage.setImageResource(R.color.transparent_60);
        topImage.setVisibility(View.VISIBLE);
        uploadProgress.setVisibility(View.GONE);
        bindClickListeners();
    }

    /**
     * Puts the failure picture in the main image. Unlike showTopFailed, it leaves the overlay
     * image's visibility and the click handlers as they are.
     */
    public void showLoadFailed() {
        showImage.setImageResource(R.drawable.image_failure);
        topText.setVisibility(View.GONE);
        uploadProgress.setVisibility(View.GONE);
    }

    public void showTopFailed() {
        topImage.setImageResource(R.drawable.image_failure);
        topText.setVisibility(View.GONE);
        topImage.setVisibility(View.VISIBLE);
        uploadProgress.setVisibility(View.GONE);
        bindClickListeners();
    }

    /**
     * Shows the overlay with a spinner and removes both click handlers, so taps are ignored until
     * showUploadingState or showTopFailed binds them again.
     */
    public void showUploadProgress() {
        topImage.setVisibility(View.VISIBLE);
        topImage.setOnClickListener(null);
        showImage.setOnClickListener(null);
        uploadProgress.setVisibility(View.VISIBLE);
        topText.setVisibility(View.GONE);
    }

    public interface OnImageClickListener {
        void onItemClick(int position);
    }
}
