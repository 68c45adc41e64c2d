/*
 * Edits the online consultation setup: one price chosen from a server-supplied list, and a
 * receiving time for each weekday. onCreate reads the guide flag, builds the section headers,
 * shows a progress bar and requests the current config. When the config arrives, the hidden
 * content is shown and the price and weekday rows are built from the model. The title bar's right
 * action posts the whole model with the chosen price, then either closes the screen or, in guide
 * mode, advances the guide progress and opens the guide chat.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.treat.util.TimeDealHelper;
import com.quavalix.anxindoctor.biz.treat.util.TreatPriceLayout;
import com.quavalix.anxindoctor.biz.treat.util.TreatSelectTimeItem;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.TipBean;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.router.module.treat.service.TreatCmdService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import com.quavalix.anxindoctor.vo.TreatSetModel;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 在线问诊配置内页
 *
 */
@Route(path = "/bizSetting/view/treatSetting")
public class TreatSettingActivity extends BaseActivity implements TitleBar.TitleActionListener {

    /**
     * Read from the IS_GUIDE intent extra, default false, and decides what happens after a
     * successful submit.
     */
    private boolean isGuide;
    private ScrollView scrollViewContent;
    private LinearLayout ll_price_content, ll_selectTime_content;
    /**
     * Null until the config request succeeds. Package-visible because the row listeners read its
     * time descriptions.
     */
    TreatSetModel treatSetModel;
    /**
     * Indexed by TimeList week with 0 as Sunday, so week must lie in 0–6 or initTimeConfig throws.
     */
    private String[] weekArr = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * Holds the price views in the order they were added, and setSelectState walks it so that only
     * the tapped one stays selected.
     */
    private List<TreatPriceLayout> treatPriceLayouts = new ArrayList<>();
    private List<TreatSelectTimeItem> selectTimeItems = new ArrayList<>();
    private String priceTip;
    private String timeTip;
    /**
     * Same units as PriceListBean.getPrice. It stays 0 until the current price matches an entry or
     * the user taps one, and commitData refuses to submit while it is 0.
     */
    private int selectPrice = 0;
    /**
     * Built on the first weekday row from the model's three descriptions and then reused.
     * Package-visible so TimeSelectedListener can format row text.
     */
    TimeDealHelper timeDealHelper;
    @Autowired
    TreatService treatService;
    @Autowired
    TreatCmdService treatCmdService;
    @Autowired(name = "/common/dao/tips")
    DaoHelper<TipBean> tipBeanDaoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_treat_setting);
        initData();
        initView();
        // The bar stays up until handleTreatSetLoaded closes it, whether the load succeeds or
        // fails.
        startProgressBar();
        getSetConfig();
    }

    private void initData() {
        isGuide = getIntent().getBooleanExtra("IS_GUIDE", false);
    }

    private void initView() {
        titleBar.setHeader("", "在线看病", "提交", R.drawable.back_icon, 0, 0);
        titleBar.setTitleActionListener(this);

        scrollViewContent = (ScrollView) findViewById(R.id.sv_scrollView);
        // Kept hidden until the config has loaded, so the empty sections never show.
        scrollViewContent.setVisibility(View.GONE);
        ll_price_content = (LinearLayout) findViewById(R.id.ll_price_content);
        ll_selectTime_content = (LinearLayout) findViewById(R.id.ll_selectTime_content);

        View layout_price_header = findViewById(R.id.layout_price_header);
        View layout_time_header = findViewById(R.id.layout_time_header);
        TextView tv_price = (TextView) layout_price_header.findViewById(R.id.list_top_title_tv);
        TextView tv_time = (TextView) layout_time_header.findViewById(R.id.list_top_title_tv);
        ImageView iv_price_tips = (ImageView) layout_price_header.findViewById(R.id.iv_tips_icon);
        ImageView iv_time_tips = (ImageView) layout_time_header.findViewById(R.id.iv_tips_icon);
        tv_price.setText("价格设置");
        tv_time.setText("接诊时段");
        iv_price_tips.setVisibility(View.VISIBLE);
        iv_time_tips.setVisibility(View.VISIBLE);
        iv_price_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPriceDesDialog();
            }
        });
        iv_time_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDesDialog();
            }
        });
    }

    private void initPrice() {
        List<TreatSetModel.PriceListBean> priceList = treatSetModel.getPriceList();
        int currentPrice = treatSetModel.getCurrentPrice();
        // With a null list the existing rows stay. An empty list also keeps them, because rows are
        // cleared only when at least one new entry exists.
        if (priceList == null) {
            return;
        }
        if (priceList.size() > 0) {
            ll_price_content.removeAllViews();
            treatPriceLayouts.clear();
        }
        for (TreatSetModel.PriceListBean priceListBean : priceList) {
            TreatPriceLayout priceLayout = new TreatPriceLayout(mActivity);
            // Each row captures its own entry, so a tap sets selectPrice to that entry's price.
            priceLayout.setOnClickListener(view -> onPriceSelected(priceListBean, view));
            // If no entry equals currentPrice, no row is selected and selectPrice keeps its
            // previous value, which is 0 on the first load.
            if (currentPrice == priceListBean.getPrice()) {
                priceLayout.setSelect(true);
                selectPrice = currentPrice;
            } else {
                priceLayout.setSelect(false);
            }
            priceLayout.setPriceDes(StringUtils.formatCentsWithPattern(priceListBean.getPrice(), "##元 / 次"));
            priceLayout.setDocPriceDes(priceListBean.getPriceHint());
            treatPriceLayouts.add(priceLayout);
            ll_price_content.addView(priceLayout);
        }
    }


    private void initTimeConfig() {
        List<TreatSetModel.TimeList> list = treatSetModel.getList();
        if (list == null) {
            return;
        }
        if (list.size() > 0) {
            ll_selectTime_content.removeAllViews();
            selectTimeItems.clear();
        }
        TreatSelectTimeItem timeItem;
        // Sunday (week 0) is held back and appended after the loop, so it always ends up last
        // while the other days keep the list's order. With several week-0 entries only the last
        // one is shown.
        TreatSelectTimeItem sundayTimeItem = null;
        for (final TreatSetModel.TimeList timeList : list) {
            timeItem = new TreatSelectTimeItem(mActivity);
            int week = timeList.getWeek();
            timeItem.tv_week.setText(weekArr[week]);
            // Created once from the model that was loaded first, so later reloads keep the first
            // set of descriptions.
            if (timeDealHelper == null) {
                timeDealHelper = new TimeDealHelper(treatSetModel.getAmDes(), treatSetModel.getPmDes(), treatSetModel.getNtDes());
            }
            timeItem.tv_time.setText(timeDealHelper.getTreatTimeStr(timeList.getAm(), timeList.getPm(), timeList.getNt()));
            timeItem.setOnclicklistener(new TimeItemClickListener(this, timeItem, timeList));
            if (week == 0) {
                //星期天放在最后
                sundayTimeItem = timeItem;
            } else {
                selectTimeItems.add(timeItem);
                ll_selectTime_content.addView(timeItem.getContentView());
            }
        }
        if (sundayTimeItem != null) {
            selectTimeItems.add(sundayTimeItem);
            ll_selectTime_content.addView(sundayTimeItem.getContentView());
        }
    }

    private void onPriceSelected(TreatSetModel.PriceListBean priceListBean, View view) {
        setSelectState(view);
        selectPrice = priceListBean.getPrice();
    }

    private void setSelectState(View selectView) {
        for (TreatPriceLayout layout : treatPriceLayouts) {
            // Compared by reference with the view handed to the click listener, not by price.
            if (layout == selectView) {
                layout.setSelect(true);
            } else {
                layout.setSelect(false);
            }
        }
    }


    private void showPriceDesDialog() {
        // Loaded once from tip record 2 and cached. If the record is missing, priceTip stays null,
        // the dialog receives a null message, and the lookup is repeated on the next tap.
        if (TextUtils.isEmpty(priceTip)) {
            TipBean tipBean = tipBeanDaoHelper.find(2L);
            if (tipBean != null) {
                priceTip = tipBean.getTip();
            }
        }

        GlobalDialogUtils.createOneBtnDialog(mActivity, "价格设置说明", priceTip, "知道了").getTv_message().setGravity(Gravity.NO_GRAVITY);
    }

    private void showTimeDesDialog() {
        if (TextUtils.isEmpty(timeTip)) {
            // Same caching as the price tip, using tip record 3.
            TipBean tipBean = tipBeanDaoHelper.find(3L);
            if (tipBean != null) {
                timeTip = tipBean.getTip();
            }
        }


        GlobalDialogUtils.createOneBtnDialog(mActivity, "接诊时段设置说明", timeTip, "知道了").getTv_message().setGravity(Gravity.NO_GRAVITY);
    }


    public void getSetConfig() {
        treatCmdService.getTreatChatConfig((e, model) -> handleTreatSetLoaded(e, model));
    }

    private void handleTreatSetLoaded(Throwable e, TreatSetModel model) {
        // On failure the model stays null and the content stays hidden. commitData then stops at
        // its selectPrice check before it touches the model.
        if (e == null) {
            treatSetModel = model;
            scrollViewContent.setVisibility(View.VISIBLE);
            initPrice();
            initTimeConfig();
        }
        closeProgressBar();
    }

    public void commitData() {
        // 0 means no row matched the current price and none was tapped, so the submit stops here
        // with a prompt.
        if (selectPrice == 0) {
            toast("请选择价格");
            return;
        }
        startProgressBar();
        ApiRequest<String> request = new StringApiRequest(mActivity, ApiUrls.treatUpdateConf);
        // The model is changed in place. The chosen price and the weekday order from the sort stay
        // even if the request fails, and the sort uses TimeList's natural ordering.
        treatSetModel.setCurrentPrice(selectPrice);
        if (treatSetModel.getList() != null) {
            Collections.sort(treatSetModel.getList());
        }
        request.put("data", JsonParseUtils.toJson(treatSetModel));
        // The progress bar closes on every result. On failure nothing else happens and the screen
        // stays open, so the user can submit again.
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String s) {
                closeProgressBar();
                if (e == null) {
                    toast("提交成功");
                    // In guide mode the progress is set to step 3, and the guide chat opens only
                    // if that update succeeds. This path does not finish the activity.
                    if (isGuide) {
                        //如果是新手引导则开始聊天
                        treatCmdService.updateTreatProgress(3, (progressThrowable, progressResult) -> openGuideChat(progressThrowable, progressResult));
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    private void openGuideChat(Throwable e, String s) {
        if (e == null) {
            // Opens the guide chat by route path with no arguments. If the progress update failed,
            // nothing happens and the user stays on this screen.
            treatService.toPageByPath("/treat/view/guideChat", null);
        }
    }


    @Override
    public void doTitleAction(View v, TitleBar.TitleAction a) {
        // Only the right title action, labelled 提交 in initView, submits. Other actions do nothing
        // in this handler.
        if (a == TitleBar.TitleAction.RIGHT) {
            commitData();
        }
    }
}
