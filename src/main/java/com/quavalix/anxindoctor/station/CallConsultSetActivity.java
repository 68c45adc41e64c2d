/*
 * Lets a doctor view and edit phone-consultation settings: an on/off switch, a price and three
 * selectable time slots. onCreate hides the form and fetches the current CallSet. showCallSet
 * fills the form, keeps the fetched object as originalCallSet, edits a clone and only then
 * attaches listeners. Every listener writes into editingCallSet and calls updateSaveState, which
 * compares the two copies. The title bar's right action validates the edited copy, posts it, and
 * finishes the activity on success.
 */
package com.quavalix.anxindoctor.station;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.GetCallSetTask;
import com.quavalix.anxindoctor.api.request.SaveCallSetTask;
import com.quavalix.anxindoctor.basic.NeedSaveActivity;
import com.quavalix.anxindoctor.db.helper.DoctorDaoHelper;
import com.quavalix.anxindoctor.util.CallSetUtils;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.vo.CallSet;
import com.quavalix.anxindoctor.widgets.TitleBar;

public class CallConsultSetActivity extends NeedSaveActivity implements TitleBar.TitleBarListener {
    @Bind(R.id.price_et)
    EditText price_et;
    @Bind(R.id.am_ll)
    View am_ll;
    @Bind(R.id.am_time_tv)
    TextView am_time_tv;
    @Bind(R.id.pm_ll)
    View pm_ll;
    @Bind(R.id.pm_time_tv)
    TextView pm_time_tv;
    @Bind(R.id.nt_ll)
    View nt_ll;
    @Bind(R.id.nt_time_tv)
    TextView nt_time_tv;
    private LinearLayout contentLayout;
    private ToggleButton itemSwitch;
    private TextView itemHintTv;
    private TextView priceHintTv;
    private TextView callConsultDesTv;
    /**
     * Set by showCallSet from the fetched result; it is the baseline that updateSaveState compares
     * against.
     */
    private CallSet originalCallSet;
    /**
     * Clone of originalCallSet that every listener writes to; validateCallSet and saveCallSet read
     * only this copy.
     */
    private CallSet editingCallSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_call_consult_set, R.color.white);
        titleBar.setup("", "电话咨询", "提交", R.drawable.back_icon, 0, 0);
        ButterKnife.bind(this);
        initConfigDao();
        // Dismissed in the fetch callback whether the request succeeds or fails.
        showDefaultLoading();
        loadCallSet();
    }

    /**
     * A slot's tag holds its selected state as a Boolean and is flipped on each click. The tag
     * must be set before any click, because unboxing a null tag would throw.
     */
    private View.OnClickListener timeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            view.setTag(!(Boolean) view.getTag());
            LogUtils.e(simpleName, "view.id:" + view.getTag().toString());
            refreshTimeSelection(view);
            updateSaveState();
        }
    };

    /**
     * Paints the slot from its tag and copies the state into the matching period of editingCallSet
     * as 1 or 0. An id other than the three slots is only repainted.
     */
    private void refreshTimeSelection(View view) {
        boolean isSelect = (boolean) view.getTag();
        if (isSelect) {
            view.setBackgroundResource(R.drawable.call_time_selected);
        } else {
            view.setBackgroundResource(R.drawable.call_time_unselect);
        }
        switch (view.getId()) {
            case R.id.am_ll:
                editingCallSet.getTimes().am.isOn = isSelect ? 1 : 0;
                break;
            case R.id.pm_ll:
                editingCallSet.getTimes().pm.isOn = isSelect ? 1 : 0;
                break;
            case R.id.nt_ll:
                editingCallSet.getTimes().nt.isOn = isSelect ? 1 : 0;
                break;
        }
    }

    /**
     * Sets up the views that are not bound by annotation and keeps the form hidden until a CallSet
     * arrives. Submit starts disabled, and the slot tags start true so they always hold a Boolean.
     */
    private void initConfigDao() {
        am_ll.setTag(true);
        pm_ll.setTag(true);
        nt_ll.setTag(true);
        contentLayout = (LinearLayout) findViewById(R.id.llayout_content);
        itemSwitch = (ToggleButton) findViewById(R.id.item_switch);
        TextView itemNameTv = findView(R.id.item_name_tv);
        itemNameTv.setText("开启/关闭");
        itemNameTv.setTextColor(getResources().getColor(R.color.black_level_two));
        itemHintTv = findView(R.id.item_hint_tv);
        itemHintTv.setTextColor(getResources().getColor(R.color.gray_level_two));
        priceHintTv = (TextView) findViewById(R.id.price_hint_tv);
        callConsultDesTv = findView(R.id.call_consult_des);
        titleBar.setListener(this);
        titleBar.getRightView().setEnabled(false);

        TextView timeTitle = (TextView) findView(R.id.time_title_ll).findViewById(R.id.list_top_title_tv);
        timeTitle.setText("选择可接听时段");
        timeTitle.setTextColor(getResources().getColor(R.color.gray_level_two));

        TextView desTitle = (TextView) findView(R.id.desc_title_ll).findViewById(R.id.list_top_title_tv);
        desTitle.setText("电话咨询说明");
        desTitle.setTextColor(getResources().getColor(R.color.gray_level_two));

        contentLayout.setVisibility(View.GONE);
    }

    /**
     * Runs only at the end of showCallSet, so the setText and setChecked calls made while filling
     * the form do not reach these listeners. The switch uses a click listener, which reacts only
     * to taps.
     */
    private void initListeners() {
        itemSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editingCallSet.setIsOn(itemSwitch.isChecked() ? 1 : 0);
                updateSaveState();
            }
        });
        price_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onPriceChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        am_ll.setOnClickListener(timeClickListener);
        pm_ll.setOnClickListener(timeClickListener);
        nt_ll.setOnClickListener(timeClickListener);
    }

    private void onPriceChanged(CharSequence s) {
        if (!TextUtils.isEmpty(s)) {
            // The field holds whole units and the price is stored in hundredths, so "25" becomes
            // 2500. An empty field stores 0. A value that cannot be parsed or would overflow ×100
            // stores Integer.MAX_VALUE, which the range check rejects.
            int units;
            try {
                units = Integer.parseInt(s.toString());
            } catch (NumberFormatException e) {
                units = Integer.MAX_VALUE;
            }
            editingCallSet.setPrice(units > Integer.MAX_VALUE / 100 ? Integer.MAX_VALUE : units * 100);
        } else {
            editingCallSet.setPrice(0);
        }
        updateSaveState();
    }

    /**
     * On failure only the loading indicator is dismissed. The form stays hidden and no listeners
     * are attached.
     */
    private void loadCallSet() {
        new GetCallSetTask(this).execute(new ApiRequest.ResultCallback<CallSet>() {
            @Override
            public void onResult(Throwable throwable, CallSet result) {
                dismissLoading();
                if (throwable == null) {
                    showCallSet(result);
                }
            }
        });
    }

    /**
     * The three periods go to the server as a Gson JSON string. On failure only the loading
     * indicator is dismissed and the screen stays open.
     */
    private void saveCallSet() {
        CallSetUtils.recordEvent("8006");
        String gsonTime = new Gson().toJson(editingCallSet.getTimes());

        new SaveCallSetTask(this, editingCallSet.getIsOn(), editingCallSet.getPrice(), gsonTime).execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable throwable, String result) {
                dismissLoading();
                if (throwable == null) {
                    showToast3("电话咨询配置保存成功");
                    finish();
                }
            }
        });
    }

    private void showCallSet(CallSet result) {
        this.originalCallSet = result;
        this.editingCallSet = originalCallSet.clone();
        itemHintTv.setText(result.getAppointTimeDes());
        priceHintTv.setText(result.getPriceDes());
        callConsultDesTv.setText(result.getAppointmentCallDes());
        // A price of zero or less is shown as 100 and stored as 100 × 100 = 10000 hundredths.
        // editingCallSet can therefore differ from the original before the user edits anything.
        if (editingCallSet.getPrice() <= 0) {
            price_et.setText(String.valueOf(100));
            editingCallSet.setPrice(100 * 100);
        } else {
            // Integer division turns hundredths into the whole units shown. For example, 2550 is
            // shown as 25.
            price_et.setText(String.valueOf(editingCallSet.getPrice() / 100));
        }
        itemSwitch.setChecked(editingCallSet.getIsOn() == 1);

        // The tags come from the server's isOn values. refreshTimeSelection then writes the same 1
        // or 0 back, which keeps each view and its model entry in step.
        am_ll.setTag(editingCallSet.getTimes().am.isOn == 1);
        pm_ll.setTag(editingCallSet.getTimes().pm.isOn == 1);
        nt_ll.setTag(editingCallSet.getTimes().nt.isOn == 1);
        refreshTimeSelection(am_ll);
        refreshTimeSelection(pm_ll);
        refreshTimeSelection(nt_ll);
        am_time_tv.setText(editingCallSet.getTimes().am.time);
        pm_time_tv.setText(editingCallSet.getTimes().pm.time);
        nt_time_tv.setText(editingCallSet.getTimes().nt.time);

        contentLayout.setVisibility(View.VISIBLE);
        initListeners();
    }

    /**
     * hasUnsavedChanges is true whenever the edited copy differs from the original. Submit is
     * enabled after any change event, whatever that comparison returns.
     */
    private void updateSaveState() {
        hasUnsavedChanges = !CallSetUtils.isEqual(originalCallSet, editingCallSet);
        titleBar.getRightView().setEnabled(true);
    }

    @Override
    public void onTitleBarAction(View v, TitleBar.TitleBarAction titleBarAction) {
        // Only the RIGHT (submit) action is handled here.
        switch (titleBarAction) {
            case RIGHT:
                // Loading is shown only once validation passes, because the save callback is what
                // dismisses it.
                if (validateCallSet()) {
                    showDefaultLoading();
                    saveCallSet();
                }
                break;
        }
    }

    /**
     * The checks run in order and only the first failure is shown: authority status must equal 3,
     * then the price must be within limits, then at least one slot must be chosen while the switch
     * is on.
     */
    private boolean validateCallSet() {
        boolean isCorrect = true;
        DoctorDaoHelper daoHelper = new DoctorDaoHelper();
        if (daoHelper.getMe().getAuthority_status().intValue() != 3) {
            showToast3("请先进行权威认证");
            isCorrect = false;
        } else if (editingCallSet.getPrice() < editingCallSet.getMinPrice()
                || editingCallSet.getPrice() > editingCallSet.getMaxPrice()) {
            // The limits are in hundredths but the message shows whole units. With a minimum of
            // 1000 and a maximum of 50000 it reads 10-500, and a price of 60000 fails.
            showToast3(String.format("请输入%d-%d以内金额", editingCallSet.getMinPrice() / 100, editingCallSet.getMaxPrice() / 100));
            isCorrect = false;
        } else if (editingCallSet.getIsOn() == 1 && editingCallSet.getTimes().am.isOn == 0 && editingCallSet.getTimes().pm.isOn == 0 && editingCallSet.getTimes().nt.isOn == 0) {
            showToast3("请选择可接听时段");
            isCorrect = false;
        }
        return isCorrect;
    }
}
