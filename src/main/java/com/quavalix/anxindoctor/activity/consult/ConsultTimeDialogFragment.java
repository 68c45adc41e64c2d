/*
 * Dialog for choosing a consultation time slot, with four cyclic wheels for the start and end hour
 * and minute and seven checkboxes for weekdays. The host must configure it before the view is
 * built. setInterrogate supplies an existing slot to preload, and setAddClickListener supplies the
 * add button's callback. initViews reads both only once. The public getters then read the current
 * choice back as weekday labels, "HH:mm" strings and a start-before-end check.
 */
package com.quavalix.anxindoctor.activity.consult;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.db.entity.Interrogate;
import com.quavalix.anxindoctor.basic.BaseDialogFragment;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.view.wheel.NumericWheelAdapter;
import com.quavalix.anxindoctor.view.wheel.WheelStyle;
import com.quavalix.anxindoctor.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ConsultTimeDialogFragment extends BaseDialogFragment implements WheelView.OnWheelChangedListener {
    public static final String TAG = ConsultTimeDialogFragment.class.getName();
    /**
     * The host's callback, and the View listener that forwards add-button clicks to it; both are
     * set together by setAddClickListener.
     */
    private ConsultTimeDialogFragment.OnAddClickListener addClickCallback;
    private View.OnClickListener addClickListener;
    private Interrogate interrogate;
    private WheelView startHourWheel;
    private WheelView startMinsWheel;
    private WheelView endHourWheel;
    private WheelView endMinsWheel;
    private CheckBox week1Box;
    private CheckBox week2Box;
    private CheckBox week3Box;
    private CheckBox week4Box;
    private CheckBox week5Box;
    private CheckBox week6Box;
    private CheckBox week7Box;
    private View wheelContainer;

    /**
     * Must be called before the view is created, because restoreSelection reads the slot only
     * during initViews.
     */
    public void setInterrogate(Interrogate interrogate) {
        this.interrogate = interrogate;
    }

    public static ConsultTimeDialogFragment newInstance() {
        ConsultTimeDialogFragment frag = new ConsultTimeDialogFragment();
        // Style 0 is DialogFragment.STYLE_NORMAL; only the theme is customized.
        frag.setStyle(0, R.style.DialogSlideAnim);
        return frag;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.consult_time_layout, null);

        initViews(view);
        return view;
    }

    private void initViews(View view) {
        wheelContainer = view.findViewById(R.id.wheel_view_ll);
        week1Box = (CheckBox) view.findViewById(R.id.week1_rb);
        week2Box = (CheckBox) view.findViewById(R.id.week2_rb);
        week3Box = (CheckBox) view.findViewById(R.id.week3_rb);
        week4Box = (CheckBox) view.findViewById(R.id.week4_rb);
        week5Box = (CheckBox) view.findViewById(R.id.week5_rb);
        week6Box = (CheckBox) view.findViewById(R.id.week6_rb);
        week7Box = (CheckBox) view.findViewById(R.id.week7_rb);
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int mins = c.get(Calendar.MINUTE);
        startHourWheel = (WheelView) view.findViewById(R.id.start_hour);
        // Items run from 0 to 23, so a wheel's current item index equals the hour it shows, and
        // the minute wheels work the same way from 0 to 59.
        startHourWheel.setAdapter(new NumericWheelAdapter(getActivity(), 0, 23, "%02d"));
        startHourWheel.setCyclic(true);
        // Defaults to 19:00 start and 20:00 end unless restoreSelection overrides them below.
        startHourWheel.setCurrentItem(19);

        endHourWheel = (WheelView) view.findViewById(R.id.end_hour);
        endHourWheel.setAdapter(new NumericWheelAdapter(getActivity(), 0, 23, "%02d"));
        endHourWheel.setCyclic(true);
        endHourWheel.setCurrentItem(20);

        startMinsWheel = (WheelView) view.findViewById(R.id.start_mins);
        startMinsWheel.setAdapter(new NumericWheelAdapter(getActivity(), 0, 59, "%02d"));
        startMinsWheel.setCyclic(true);
        startMinsWheel.setCurrentItem(0);


        endMinsWheel = (WheelView) view.findViewById(R.id.end_mins);
        endMinsWheel.setAdapter(new NumericWheelAdapter(getActivity(), 0, 59, "%02d"));
        endMinsWheel.setCyclic(true);
        endMinsWheel.setCurrentItem(0);

        TextView addTv = (TextView) view.findViewById(R.id.add);
        // addClickListener is null here if setAddClickListener has not been called yet, and the
        // add button then gets no handler.
        addTv.setOnClickListener(addClickListener);
        week1Box.setOnCheckedChangeListener(weekCheckListener);
        week2Box.setOnCheckedChangeListener(weekCheckListener);
        week3Box.setOnCheckedChangeListener(weekCheckListener);
        week4Box.setOnCheckedChangeListener(weekCheckListener);
        week5Box.setOnCheckedChangeListener(weekCheckListener);
        week6Box.setOnCheckedChangeListener(weekCheckListener);
        week7Box.setOnCheckedChangeListener(weekCheckListener);
        // Styling comes after setAdapter because setupWheel changes the style through
        // getAdapter().
        setupWheel(startHourWheel);
        setupWheel(startMinsWheel);
        setupWheel(endHourWheel);
        setupWheel(endMinsWheel);
        // Runs last, once every wheel and checkbox has been found and set up.
        restoreSelection();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The log is posted 100 ms later so that it runs after onResume returns, when the wheel
        // sizes may already be laid out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                logWheelSizes();
            }
        }, 100);
    }

    private void logWheelSizes() {
        Logger.error(TAG, "VisibleItems:" + startHourWheel.getVisibleItems());
        Logger.error(TAG, "Height:" + startHourWheel.getHeight());
        Logger.error(TAG, "wheel_view_ll.height:" + wheelContainer.getHeight());
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
    }


    /**
     * Applies to whichever wheel is passed in: three visible rows, 18 text size and the center
     * selection drawable.
     */
    private void setupWheel(WheelView startHourWheel) {
        WheelStyle style = new WheelStyle();
        style.textSize = 18;
        startHourWheel.setVisibleItems(3);
        startHourWheel.getAdapter().setStyle(style);
        startHourWheel.setCenterSelectDrawable(getActivity().getResources().getDrawable(R.drawable.wheel_select_bg));
    }

    /**
     * When editing an existing slot, every day box is disabled and only the slot's own days are
     * checked and re-enabled, so no other days can be added. Times are split as "HH:mm", so
     * "08:30" selects hour item 8 and minute item 30. If either time does not split into exactly
     * two parts, or the weekday array is null or empty, nothing is restored: the wheels keep 19:00
     * to 20:00 and all boxes stay disabled.
     */
    private void restoreSelection() {
        if (interrogate != null) {
            week1Box.setEnabled(false);
            week2Box.setEnabled(false);
            week3Box.setEnabled(false);
            week4Box.setEnabled(false);
            week5Box.setEnabled(false);
            week6Box.setEnabled(false);
            week7Box.setEnabled(false);
            String[] weeks = interrogate.getWeekday();
            String start = interrogate.getSt();
            String end = interrogate.getEt();
            String[] temp = start.split(":");
            String[] temp1 = end.split(":");
            if (temp.length == 2) {
                int starth = Integer.parseInt(temp[0]);
                int startm = Integer.parseInt(temp[1]);
                if (temp1.length == 2) {
                    int endH = Integer.parseInt(temp1[0]);
                    int endM = Integer.parseInt(temp1[1]);
                    if (weeks != null && weeks.length > 0) {
                        startHourWheel.setCurrentItem(starth);
                        startMinsWheel.setCurrentItem(startm);
                        endHourWheel.setCurrentItem(endH);
                        endMinsWheel.setCurrentItem(endM);
                        for (int i = 0; i < weeks.length; i++) {
                            Logger.debug(TAG, "onCreateView weeks=" + weeks[i]);
                            // The labels "一" through "六" map to week1Box through week6Box and "日"
                            // maps to week7Box; any other string is ignored.
                            switch (weeks[i]) {
                                case "一":
                                    week1Box.setChecked(true);
                                    week1Box.setEnabled(true);
                                    break;
                                case "二":
                                    week2Box.setChecked(true);
                                    week2Box.setEnabled(true);

                                    break;
                                case "三":
                                    week3Box.setChecked(true);
                                    week3Box.setEnabled(true);

                                    break;
                                case "四":
                                    week4Box.setChecked(true);
                                    week4Box.setEnabled(true);

                                    break;
                                case "五":
                                    week5Box.setChecked(true);
                                    week5Box.setEnabled(true);

                                    break;
                                case "六":
                                    week6Box.setChecked(true);
                                    week6Box.setEnabled(true);

                                    break;
                                case "日":
                                    week7Box.setChecked(true);
                                    week7Box.setEnabled(true);

                                    break;
                            }
                        }

                    }
                }
            }
        }
    }

    private CompoundButton.OnCheckedChangeListener weekCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        }
    };

    /**
     * Must be called before the view is created, since initViews attaches addClickListener to the
     * add button only once.
     */
    public void setAddClickListener(OnAddClickListener listener) {
        this.addClickCallback = listener;
        addClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClickCallback.onAddClick(v);
            }
        };
    }

    public interface OnAddClickListener {
        void onAddClick(View view);
    }

    /**
     * Returns the label text of each checked box in week1 to week7 order, and an empty list when
     * none is checked.
     */
    public List<String> getSelectedWeekdays() {

        List<String> indexList = new ArrayList<>();
        if (week1Box.isChecked()) {
            indexList.add(week1Box.getText().toString());
        }
        if (week2Box.isChecked()) {
            indexList.add(week2Box.getText().toString());
        }
        if (week3Box.isChecked()) {
            indexList.add(week3Box.getText().toString());
        }
        if (week4Box.isChecked()) {
            indexList.add(week4Box.getText().toString());
        }
        if (week5Box.isChecked()) {
            indexList.add(week5Box.getText().toString());
        }
        if (week6Box.isChecked()) {
            indexList.add(week6Box.getText().toString());
        }
        if (week7Box.isChecked()) {
            indexList.add(week7Box.getText().toString());
        }
        return indexList;
    }


    /**
     * Pads each part with a leading zero when it is below 10. For example, hour 7 and minute 5
     * give "07:05", hour 14 and minute 5 give "14:05", and hour 14 and minute 30 give "14:30".
     */
    public String getStartTime() {
        String startTime;
        if (startHourWheel.getCurrentItem() < 10 && startMinsWheel.getCurrentItem() < 10) {
            startTime = "0" + startHourWheel.getCurrentItem() + ":" + "0" + startMinsWheel.getCurrentItem();
        } else if (startHourWheel.getCurrentItem() >= 10 && startMinsWheel.getCurrentItem() < 10) {
            startTime = startHourWheel.getCurrentItem() + ":" + "0" + startMinsWheel.getCurrentItem();

        } else if (startHourWheel.getCurrentItem() < 10 && startMinsWheel.getCurrentItem() >= 10) {
            startTime = "0" + startHourWheel.getCurrentItem() + ":" + startMinsWheel.getCurrentItem();
        } else {
            startTime = startHourWheel.getCurrentItem() + ":" + startMinsWheel.getCurrentItem();
        }
        return startTime;
    }

    /**
     * Same zero-padding as getStartTime, applied to the end wheels; for example, hour 9 and minute
     * 45 give "09:45".
     */
    public String getEndTime() {
        String endTime;

        if (endHourWheel.getCurrentItem() < 10 && endMinsWheel.getCurrentItem() < 10) {
            endTime = "0" + endHourWheel.getCurrentItem() + ":" + "0" + endMinsWheel.getCurrentItem();
        } else if (endHourWheel.getCurrentItem() >= 10 && endMinsWheel.getCurrentItem() < 10) {
            endTime = endHourWheel.getCurrentItem() + ":" + "0" + endMinsWheel.getCurrentItem();

        } else if (endHourWheel.getCurrentItem() < 10 && endMinsWheel.getCurrentItem() >= 10) {
            endTime = "0" + endHourWheel.getCurrentItem() + ":" + endMinsWheel.getCurrentItem();
        } else {
            endTime = endHourWheel.getCurrentItem() + ":" + endMinsWheel.getCurrentItem();
        }
        return endTime;
    }

    /**
     * True only when the start comes strictly before the end within one day. For example, 19:00 to
     * 20:00 gives true, 20:30 to 20:15 gives false, and equal times such as 08:00 to 08:00 give
     * false. A range that crosses midnight, such as 22:00 to 01:00, also gives false.
     */
    public boolean isTimeRangeValid() {
        if (startHourWheel.getCurrentItem() < endHourWheel.getCurrentItem()) {
            return true;
        } else {
            if (startHourWheel.getCurrentItem() == endHourWheel.getCurrentItem()) {
                return startMinsWheel.getCurrentItem() < endMinsWheel.getCurrentItem();
            } else {
                return false;
            }

        }
    }
}
