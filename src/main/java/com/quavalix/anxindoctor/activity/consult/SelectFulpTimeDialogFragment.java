/*
 * Dialog offering follow-up time choices; each tap dismisses it, maps text1 to text4 to option 0
 * to 3, converts the option through CallSetUtils.getFollowUpTime and hands the resulting long to
 * the listener set with setTimeListener. The text5 option only dismisses and reports nothing. The
 * listener is a plain field, so it must be set on the same instance that is shown.
 */
package com.quavalix.anxindoctor.activity.consult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.fragments.BaseDialogFragment;
import com.quavalix.anxindoctor.util.CallSetUtils;
import com.quavalix.anxindoctor.util.DataCallback;

public class SelectFulpTimeDialogFragment extends BaseDialogFragment {
    public static final String TAG = SelectFulpTimeDialogFragment.class.getName();
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            // t starts at 0, so text1, and any id not listed, yields option 0.
            int t = 0;
            switch (v.getId()) {
                case R.id.text2:
                    t = 1;
                    break;
                case R.id.text3:
                    t = 2;
                    break;
                case R.id.text4:
                    t = 3;
                    break;
                case R.id.text5:
                    // Returns before any time is computed; the dialog has already been dismissed
                    // above.
                    return;
            }
            long time = CallSetUtils.getFollowUpTime(t);
            if (timeListener != null) {
                // Without a listener the time is computed and discarded.
                timeListener.onData(time);
            }
        }
    };
    private DataCallback timeListener;

    public void setTimeListener(DataCallback timeListener) {
        this.timeListener = timeListener;
    }

    public static SelectFulpTimeDialogFragment newInstance() {
        SelectFulpTimeDialogFragment dialogFragment = new SelectFulpTimeDialogFragment();
        // Style 0 is the normal dialog style, paired with the slide-in theme.
        dialogFragment.setStyle(0, R.style.DialogSlideAnim);
        return dialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflated with no parent, so the container passed in plays no part in the root layout.
        View view = View.inflate(getActivity(), R.layout.fulp_time_dialog_layout, null);
        bindViews(view);
        return view;
    }

    private void bindViews(View v) {
        TextView text1 = (TextView) v.findViewById(R.id.text1);
        TextView text2 = (TextView) v.findViewById(R.id.text2);
        TextView text3 = (TextView) v.findViewById(R.id.text3);
        TextView text4 = (TextView) v.findViewById(R.id.text4);
        TextView text5 = (TextView) v.findViewById(R.id.text5);

        text1.setOnClickListener(clickListener);
        text2.setOnClickListener(clickListener);
        text3.setOnClickListener(clickListener);
        text4.setOnClickListener(clickListener);
        text5.setOnClickListener(clickListener);
    }

}
