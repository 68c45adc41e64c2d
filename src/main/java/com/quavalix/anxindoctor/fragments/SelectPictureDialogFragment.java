/*
 * Dialog offering album, camera or cancel. setListener builds one shared click handler that
 * reports which source was chosen. onCreateView attaches that handler to the album and camera
 * buttons, while cancel just dismisses.
 */
package com.quavalix.anxindoctor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseDialogFragment;

public class SelectPictureDialogFragment extends BaseDialogFragment {

    public static final String TAG = SelectPictureDialogFragment.class.getName();
    String title;
    View.OnClickListener clickListener;
    OnPictureSelectedListener listener;
    private Button cancelButton;
    private Button takePicButton;
    private Button albumButton;

    public static SelectPictureDialogFragment newInstance() {
        SelectPictureDialogFragment selectPictureDialogFragment = new SelectPictureDialogFragment();
        selectPictureDialogFragment.setStyle(STYLE_NORMAL, R.style.DialogSlideAnim);
        return selectPictureDialogFragment;
    }

    public void setListener(OnPictureSelectedListener listener) {
        this.listener = listener;
        // setListener has to run before onCreateView, since the buttons take clickListener as it
        // is at that moment. Calling it again later still redirects clicks, because the handler
        // reads the listener field on each click.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSource source;
                if (v == albumButton) {
                    source = PictureSource.ALBUM;
                } else {
                    source = PictureSource.CAMERA;
                }
                SelectPictureDialogFragment.this.listener.onPictureSourceSelected(v, source);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.select_icon_dialog, container);
        albumButton = (Button) v.findViewById(R.id.album_btn);
        takePicButton = (Button) v.findViewById(R.id.takePic_btn);
        cancelButton = (Button) v.findViewById(R.id.cancel_btn);
        View titleView = v.findViewById(R.id.title);
        // This dialog hides the layout's title view.
        titleView.setVisibility(View.GONE);
        albumButton.setOnClickListener(clickListener);
        takePicButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return v;
    }

    /**
     * Tells the listener which of the two source buttons was pressed.
     */
    public enum PictureSource {ALBUM, CAMERA}

    public interface OnPictureSelectedListener {
        void onPictureSourceSelected(View v, PictureSource pictureSource);
    }

}
