/*
 * Full-screen zoomable image page. newInstance stores the URL in the arguments and onCreate reads
 * it back. onCreateView inflates the zoom view, shows a spinner and starts a load that hides the
 * spinner on either outcome.
 */
package com.quavalix.anxindoctor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.image.ImageUtils;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class ImageDetailFragment extends BaseFragment {
    public ImageViewTouch imageView;
    public ProgressBar progressBar;
    public String picUrl;

    public static ImageDetailFragment newInstance(String picUrl) {
        ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        // Kept in the arguments Bundle rather than only in a field, so the URL survives the
        // fragment being re-created by the system.
        args.putString("picUrl", picUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void updateUI() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing Bundle leaves picUrl null, which is passed to the image load as is.
        picUrl = getArguments() != null ? getArguments().getString("picUrl") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
        imageView = (ImageViewTouch) v.findViewById(R.id.touch_image_Iv);
        // FIT_TO_SCREEN scales the image to fit the view before any zoom.
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
        // Made visible before the load starts, so a callback that arrives at once from a cache
        // still leaves it hidden.
        progressBar.setVisibility(View.VISIBLE);

        // Hide the progress bar once loading finishes, whether it failed or succeeded
        ImageUtils.loadUrlWithListener(getActivity(), picUrl, imageView, new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false leaves the failure to Glide's default handling of the target.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide set the drawable on the target itself.
                return false;
            }
        });
        setListener();
        return v;
    }

    private void setListener() {
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }
}
