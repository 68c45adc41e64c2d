/*
 * Manages one upload slot: a rounded preview image, a top image, a top text label and a progress
 * bar. The show methods switch the slot between its states: text, progress, preview failure and
 * top-image failure. The click handlers report the slot's fixed position to whichever of the two
 * listeners is set. showProgress removes the preview's click handler, and showText or
 * showTopImageFailure binds both handlers again.
 */
package com.quavalix.anxindoctor.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.widgets.RoundedImageView;

public class UploadImageItem {
    private Context context;
    private RelativeLayout itemLayout;
    private ImageView topImage;
    private TextView topText;
    private RoundedImageView showImage;
    private ProgressBar uploadProgress;
    private ItemClickListener clickListener;
    private ItemClickListener secondClickListener;
    /**
     * Index given by the owning group, passed unchanged to both listeners.
     */
    private int position;

    public UploadImageItem(View view, Context context, int position) {
        this.context = context;
        this.position = position;
        bindViews(view);
        hideViews();
        bindClickListeners();
    }

    /**
     * Also called from showText and showTopImageFailure; each call replaces the earlier handlers
     * rather than adding more. A listener set later is still used, since the handlers read the
     * fields on each tap.
     */
    private void bindClickListeners() {
        showImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });
        topText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (secondClickListener != null) {
                    secondClickListener.onItemClick(position);
                }
            }
        });
    }

    private void bindViews(View view) {
        this.itemLayout = (RelativeLayout) view.findViewById(R.id.item_ll);
        this.showImage = (RoundedImageView) view.findViewById(R.id.show_iv);
        this.topImage = (ImageView) view.findViewById(R.id.top_iv);
        this.uploadProgress = (ProgressBar) view.findViewById(R.id.uploading_pb);
        this.topText = (TextView) view.findViewById(R.id.top_text_tv);
    }

    private void hideViews() {
        topImage.setVisibility(View.GONE);
        uploadProgress.setVisibility(View.GONE);
        topText.setVisibility(View.GONE);
    }

    public RoundedImageView getShowImage() {
        return showImage;
    }

    public void setSecondClickListener(ItemClickListener secondClickListener) {
        this.secondClickListener = secondClickListener;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void showText() {
        topText.setVisibility(View.VISIBLE);
        topImage.setVisibility(View.GONE);
        uploadProgress.setVisibility(View.GONE);
        bindClickListeners();
    }

    /**
     * Changes only the preview image and hides the text and progress. Click handlers are not bound
     * here, so a slot coming from showProgress stays without its preview handler.
     */
    public void showImageFailure() {
        showImage.setImageResource(R.drawable.image_failure);
        topText.setVisibility(View.GONE);
        uploadProgress.setVisibility(View.GONE);
    }

    public void showTopImageFailure() {
        topImage.setImageResource(R.drawable.image_failure);
        topText.setVisibility(View.GONE);
        topImage.setVisibility(View.VISIBLE);
        uploadProgress.setVisibility(View.GONE);
        bindClickListeners();
    }

    /**
     * While this state holds, taps on the preview do nothing until a state method binds the
     * handlers again.
     */
    public void showProgress() {
        topImage.setVisibility(View.GONE);
        topImage.setOnClickListener(null);
        showImage.setOnClickListener(null);
        uploadProgress.setVisibility(View.VISIBLE);
        topText.setVisibility(View.GONE);
    }

    public interface ItemClickListener {
        void onItemClick(int pos);
    }
}
