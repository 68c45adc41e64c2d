/*
 * Editing screen for phone consultation settings: an on/off switch, a price, and three time slots
 * (am, pm, nt). onCreate injects services, hides the content and fetches the current CallSet. When
 * it arrives, the fetched object is kept as oldCallSet, and a clone is shown, edited and wired to
 * listeners. Every edit updates the clone and calls verify, which sets isNeedSave by comparing the
 * two as JSON and enables submit. Submit checks authority, price range and slot choice, then saves
 * with the slots serialized as JSON and finishes on success.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.NeedSaveActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.call.service.CallService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.vo.CallSet;
import com.quavalix.anxindoctor.widgets.TitleBar;

@Route(path = "/bizSetting/view/callSetting")
public class CallConsultSetActivity extends NeedSaveActivity implements TitleBar.TitleActionListener {

    /**
     * These views are filled by CallConsultSetActivity_ViewBinding, which requires each id to
     * exist in the layout.
     */
    @BindView(R.id.price_et)
    EditText price_et;
    @BindView(R.id.am_ll)
    View am_ll;
    @BindView(R.id.am_time_tv)
    TextView am_time_tv;
    @BindView(R.id.am_time_tv_top)
    TextView am_time_tv_top;
    @BindView(R.id.pm_ll)
    View pm_ll;
    @BindView(R.id.pm_time_tv)
    TextView pm_time_tv;
    @BindView(R.id.pm_time_tv_top)
    TextView pm_time_tv_top;
    @BindView(R.id.nt_ll)
    View nt_ll;
    @BindView(R.id.nt_time_tv)
    TextView nt_time_tv;
    @BindView(R.id.nt_time_tv_top)
    TextView nt_time_tv_top;

    @BindView(R.id.submit_btn)
    Button submit_btn;
    @Autowired
    MeModule meModule;
    @Autowired
    CallService callService;
    private ToggleButton switch_tb;
    private TextView call_switch_tv;
    private TextView price_hint_tv;
    /**
     * callSet is the working copy the listeners edit; oldCallSet keeps the fetched values for
     * verify to compare against.
     */
    private CallSet callSet;
    private CallSet oldCallSet;
    private TextView call_consult_des;
    private LinearLayout layout_content;

    private void getCallConsultSet() {
        // The result goes to onCallSetFetched, which closes the progress bar that onCreate
        // started.
        callService.getCallSet((throwable, callSet) -> onCallSetFetched(throwable, callSet));
    }

    private void onCallSetFetched(Throwable throwable, CallSet callSet) {
        closeProgressBar();
        // On error the content stays hidden, submit stays disabled and no listeners are attached,
        // so nothing can be edited.
        if (throwable == null) {
            setCallSetData(callSet);
        }
    }


    private void initView() {
        // Each slot's tag holds its selected state as a Boolean, which the click listener and
        // setViewBg cast.
        am_ll.setTag(true);
        pm_ll.setTag(true);
        nt_ll.setTag(true);
        layout_content = findViewById(R.id.llayout_content);
        switch_tb = findViewById(R.id.item_switch);
        TextView call_switch_name_tv = findById(R.id.item_name_tv);
        call_switch_name_tv.setText("开启/关闭");
        call_switch_tv = findById(R.id.item_hint_tv);
        price_hint_tv = findViewById(R.id.price_hint_tv);
        call_consult_des = findById(R.id.call_consult_des);
        submit_btn.setEnabled(false);
        layout_content.setVisibility(View.GONE);
    }


    /**
     * On failure only the progress bar closes and the screen stays open, keeping the user's edits.
     */
    private void onCallSetSaved(Throwable throwable, String s) {
        closeProgressBar();
        if (throwable == null) {
            toast("电话咨询配置保存成功");
            finish();
        }
    }


    private void onSubmitClick(View view) {
        // The progress bar starts only once validation passes, and onCallSetSaved closes it.
        if (!verifyData()) return;
        startProgressBar();
        saveCallSet();
    }

    private void priceChange(CharSequence charSequence) {
        if (!TextUtils.isEmpty(charSequence)) {
            // The field holds whole units and the price is stored ×100, e.g. "150" becomes 15000.
            // An empty field stores 0.
            // A value that cannot be parsed or would overflow ×100 stores Integer.MAX_VALUE, which
            // verifyData rejects as out of range.
            int units;
            try {
                units = Integer.parseInt(charSequence.toString());
            } catch (NumberFormatException e) {
                units = Integer.MAX_VALUE;
            }
            callSet.setPrice(units > Integer.MAX_VALUE / 100 ? Integer.MAX_VALUE : units * 100);
        } else {
            callSet.setPrice(0);
        }
        // Runs on every keystroke, so isNeedSave and submit follow the typed price immediately.
        verify();
    }


    private void saveCallSet() {
        // The slots go to the server as one Gson JSON string, while isOn and price (already ×100)
        // are sent as they are.
        String timesStr = new Gson().toJson(callSet.getTimes());
        callService.saveCallSet(callSet.getIsOn(), callSet.getPrice(), timesStr, (throwable, s) -> {
            onCallSetSaved(throwable, s);
        });
    }

    private void setCallSetData(CallSet callSet) {
        oldCallSet = callSet;
        // Edits go to the clone, so oldCallSet keeps the fetched values for verify's JSON
        // comparison.
        this.callSet = callSet.clone();
        call_switch_tv.setText(callSet.getAppointTimeDes());
        price_hint_tv.setText(callSet.getPriceDes());
        call_consult_des.setText(callSet.getAppointmentCallDes());
        // A price of 0 or less shows 100 and stores 10000, giving a default of 100 units.
        // oldCallSet keeps the original price, so the first verify will report a change.
        if (this.callSet.getPrice() <= 0) {
            price_et.setText(String.valueOf(100));
            this.callSet.setPrice(100 * 100);
        }
        else price_et.setText(String.valueOf(this.callSet.getPrice() / 100));
        switch_tb.setChecked(this.callSet.getIsOn() == 1);
        // Tags are taken from each slot's isOn, and setViewBg then writes them back to isOn and
        // paints the row.
        am_ll.setTag(this.callSet.getTimes().am.isOn == 1);
        pm_ll.setTag(this.callSet.getTimes().pm.isOn == 1);
        nt_ll.setTag(this.callSet.getTimes().nt.isOn == 1);
        setViewBg(am_ll);
        setViewBg(pm_ll);
        setViewBg(nt_ll);
        am_time_tv.setText(this.callSet.getTimes().am.time);
        pm_time_tv.setText(this.callSet.getTimes().pm.time);
        nt_time_tv.setText(this.callSet.getTimes().nt.time);
        layout_content.setVisibility(View.VISIBLE);
        // Listeners are attached only after the fields are filled, so the setText calls above
        // never fire priceChange or verify.
        setListener();

    }

    private void setListener() {
        switch_tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ToggleButton has already toggled, so isChecked gives the new state.
                callSet.setIsOn(switch_tb.isChecked() ? 1 : 0);
                verify();
            }
        });
        price_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                priceChange(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        am_ll.setOnClickListener(mOnClickListener);
        pm_ll.setOnClickListener(mOnClickListener);
        nt_ll.setOnClickListener(mOnClickListener);
        submit_btn.setOnClickListener(this::onSubmitClick);

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flips the Boolean tag; setViewBg then copies it into the matching slot of callSet.
            v.setTag(!((Boolean) v.getTag()));
            Logger.warn(TAG, "view.id:" + v.getTag().toString());
            setViewBg(v);
            verify();
        }
    };

    private void setViewBg(View view) {
        // Expects a Boolean tag; a null tag would throw when unboxed.
        int isOn = ((boolean) view.getTag()) ? 1 : 0;
        TextView timeTv = null;
        TextView timeTopTv = null;
        CallSet.Time time = null;
        // Only am_ll, pm_ll and nt_ll are handled. For any other id, time stays null and the
        // assignment below throws.
        switch (view.getId()) {
            case R.id.am_ll:
                time = callSet.getTimes().am;
                timeTv = am_time_tv;
                timeTopTv = am_time_tv_top;
                break;
            case R.id.pm_ll:
                time = callSet.getTimes().pm;
                timeTv = pm_time_tv;
                timeTopTv = pm_time_tv_top;
                break;
            case R.id.nt_ll:
                time = callSet.getTimes().nt;
                timeTv = nt_time_tv;
                timeTopTv = nt_time_tv_top;
                break;
        }
        time.isOn = isOn;
        if (isOn != 0) {
            timeTv.setTextColor(ContextCompat.getColor(this, R.color.white));
            timeTopTv.setTextColor(ContextCompat.getColor(this, R.color.white));
            view.setBackgroundResource(R.drawable.round_yellow_6);
        } else {
            view.setBackgroundResource(R.drawable.round_bg_gray_6);
            timeTv.setTextColor(ContextCompat.getColor(this, R.color.black_light));
            timeTopTv.setTextColor(ContextCompat.getColor(this, R.color.black_light));
        }

    }

    private void verify() {
        // isNeedSave comes from NeedSaveActivity and is true while the JSON of the working copy
        // differs from the fetched one. Submit is enabled after any edit, even one that restores
        // the original.
        isNeedSave = !AppUtils.isJsonEqual(oldCallSet, callSet);
        submit_btn.setEnabled(true);
    }

    private boolean verifyData() {
        if (!meModule.getMeDaoService().findDoctor().isAuthority()) {
            toast("请先进行权威认证");
            return false;
        }
        // Price and both bounds are in hundredths, and the message divides by 100; e.g. min 1000
        // and max 50000 show as "10-500". Integer.MAX_VALUE from priceChange fails here unless
        // maxPrice is that large.
        if (callSet.getPrice() < callSet.getMinPrice() || callSet.getPrice() > callSet.getMaxPrice()) {
            toast(String.format("请输入%d-%d以内金额", callSet.getMinPrice() / 100, callSet.getMaxPrice() / 100));
            return false;
        }
        // At least one slot must be chosen only while the service is on; a closed service may have
        // none.
        if (callSet.getIsOn() == 1 && callSet.getTimes().am.isOn == 0 && callSet.getTimes().pm.isOn == 0 && callSet.getTimes().nt.isOn == 0) {
            toast("请选择可接听时段");
            return false;
        }
        return true;
    }


    @Override
    public void doTitleAction(View view, TitleBar.TitleAction titleAction) {
        // The RIGHT action does nothing, and every other title action is ignored too.
        switch (titleAction) {
            case RIGHT:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_call_consult_set);
        titleBar.setBackTitle("电话咨询");
        RouterManager.getInstance().inject(this);
        initView();
        startProgressBar();
        getCallConsultSet();
    }
}
