/*
 * Dialog that lets the user pick a bank on a wheel filled with the locally stored bank names,
 * preselecting the name passed in the arguments. onActivityCreated injects the bank service, reads
 * the argument, fills the wheel and then styles it. The add button forwards its click to the
 * listener registered with setOnOkClickListener, and the caller reads the choice with
 * getSelectedItem.
 */
package com.quavalix.anxindoctor.biz.me.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseDialogFragment;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Bank;
import com.quavalix.anxindoctor.router.module.income.service.BankDaoService;
import com.quavalix.anxindoctor.view.wheel.ArrayWheelAdapter;
import com.quavalix.anxindoctor.view.wheel.WheelStyle;
import com.quavalix.anxindoctor.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SelectBankDialogFragmentOne extends BaseDialogFragment {
    public static final String TAG = SelectBankDialogFragmentOne.class.getName();
    private WheelView bank;
    private OnOkClickListener mOnOkClickListener;
    private View.OnClickListener btListener;
    private View wheel_view_ll;
    private List<String> bankList = new ArrayList<>();
    private ArrayWheelAdapter mAdapter;
    private String selectBank;
    public static String SELECT_BANK = "selectBank";
    @Autowired(name = "/income/dao/bank")
    BankDaoService<Bank> bankService;


    /**
     * Rebuilds bankList from every stored bank and gives the wheel a new adapter. A preselected
     * name is located with indexOf, which gives -1 if the name is not in the list. With no
     * preselection a middle item is chosen: 10 banks give 10/2-1 = 4, and 2 banks give 0.
     */
    private void getBanksFromDB() {
        bankList.clear();
        List<Bank> bankArrayList = bankService.findAll();
        for (Bank bank : bankArrayList) {
            bankList.add(bank.getName());
        }
        mAdapter = new ArrayWheelAdapter(getActivity(), bankList);
        this.bank.setAdapter(mAdapter);
        if (!TextUtils.isEmpty(selectBank)) {
            this.bank.setCurrentItem(bankList.indexOf(selectBank));
        } else {
            this.bank.setCurrentItem(bankList.size() / 2 - 1);
        }
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 100);
        }
    };

    /**
     * Style 0 is DialogFragment.STYLE_NORMAL, combined with the DialogSlideAnim theme.
     */
    public static SelectBankDialogFragmentOne getInstance() {
        SelectBankDialogFragmentOne dialog = new SelectBankDialogFragmentOne();
        dialog.setStyle(0, R.style.DialogSlideAnim);
        return dialog;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key and missing arguments both yield an empty string, which sends
            // getBanksFromDB to the middle item.
            selectBank = bundle.getString(SELECT_BANK, "");
        } else {
            selectBank = "";
        }
    }

    private void setWheelStyle(WheelView wheelView) {
        // Reads the adapter back from the wheel, so it must run after getBanksFromDB has set one.
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.wheel_select_bg);
        wheelView.setCenterSelectDrawable(drawable);
        WheelStyle wheelStyle = new WheelStyle();
        wheelStyle.textSize = 15;
        wheelView.getAdapter().setStyle(wheelStyle);
    }

    /**
     * Only usable after onActivityCreated, when mAdapter and bank exist.
     */
    public String getSelectedItem() {
        return (String) mAdapter.getItem(bank.getCurrentItem());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to come before getBanksFromDB, which reads bankService.
        RouterManager.getInstance().inject(this);
        View view = getView();
        wheel_view_ll = view.findViewById(R.id.wheel_view_ll);
        bank = (WheelView) view.findViewById(R.id.bank_vv);
        TextView addDoctorTips = (TextView) view.findViewById(R.id.add);
        // btListener is captured at this point, so setOnOkClickListener must be called before it;
        // a listener set later never reaches the button.
        addDoctorTips.setOnClickListener(btListener);
        initData();
        getBanksFromDB();
        setWheelStyle(bank);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.select_bank_layout_1, null);
        return view;
    }

    /**
     * Wraps the callback in btListener, which onActivityCreated attaches to the add button.
     */
    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.mOnOkClickListener = onOkClickListener;
        btListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnOkClickListener.onClick(v);
            }
        };
    }

    public interface OnOkClickListener {
        void onClick(View v);
    }
}
