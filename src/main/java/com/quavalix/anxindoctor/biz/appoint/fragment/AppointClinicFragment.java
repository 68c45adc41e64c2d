/*
 * Fragment form of the paged appointment list, reading rows straight from the appointListsLight
 * endpoint. onCreateView inflates the layout and binds list_lv, onActivityCreated builds the empty
 * hint and adapter, starts the progress bar and calls prepareFetchData, and refresh or load-more
 * requests go through getAppointList, whose callback passes parsed rows to setData. isRefresh and
 * pageIndex are shared across these calls and decide whether a page replaces or extends the list.
 */
package com.quavalix.anxindoctor.biz.appoint.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.AppointClinicListAdapter;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.vo.Appoint;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

public class AppointClinicFragment extends BaseFragment implements XListView.XListViewListener {

    public static final int STATUS_CONFIRM = 2;
    private static final int REQUEST_CODE_DETAIL = 88;
    @BindView(R.id.list_lv)
    XListView list_lv;
    private EmptyHintView emptyLayout;
    private AppointClinicListAdapter adapter;
    private int pageSize = 20;
    private int pageIndex = 1;
    private boolean isRefresh = true;


    /**
     * Sends page and pageSize, pulls the "list" field out of the JSON reply and parses it as a
     * list of Appoint.
     */
    private void getAppointList() {
        ApiRequest<String> request = new StringApiRequest(getActivity(), ApiUrls.appointListsLight);
        request.put("page", pageIndex);
        request.put("pageSize", pageSize);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String resultMsg) {
                if (error == null) {
                    String list = JsonParseUtils.getString(resultMsg, "list");
                    List<Appoint> arr = JsonParseUtils.parseList(list, new TypeToken<List<Appoint>>() {
                    }.getType());
                    // A missing or unparseable list is treated like a network error: indicators
                    // stop and the shown rows stay.
                    if (arr != null) {
                        setData(arr);
                    } else {
                        list_lv.stopRefresh();
                        list_lv.stopLoadMore();
                    }
                } else {
                    list_lv.stopRefresh();
                    list_lv.stopLoadMore();
                }
                // Skips the progress bar call once the fragment is no longer added to its
                // activity, as the reply can arrive after that.
                if (isAdded()) {
                    defaultCallback.getBaseActivity().closeProgressBar();
                }
            }

        });
    }

    private void initListener() {
        list_lv.setXListViewListener(this);

        list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Appoint item = (Appoint) parent.getAdapter().getItem(position);
                toAppointDetail(item);
            }
        });

    }


    private void initView() {
        // Depends on getView, so this only works after onCreateView has returned, which holds by
        // the time onActivityCreated runs.
        emptyLayout = new EmptyHintView(getView(), getActivity());
        emptyLayout.setHintText("您暂无预约");
        emptyLayout.setHintIcon(R.drawable.appoint_empty);
        adapter = new AppointClinicListAdapter(getActivity());
        list_lv.setAdapter(adapter);
        emptyLayout.setExtraView(list_lv);
        list_lv.setPullLoadEnable(false);
    }

    /**
     * With pageSize 20, a first page of 20 moves pageIndex to 2 and enables load-more; a next page
     * of 5 is appended and disables it. An empty refresh shows the hint instead of rows.
     */
    private void setData(List<Appoint> data) {
        if (data.size() < pageSize) {
            list_lv.setPullLoadEnable(false);
        } else {
            pageIndex++;
            list_lv.setPullLoadEnable(true);
        }
        if (isRefresh) {
            list_lv.stopRefresh();
            if (data.size() > 0) {
                emptyLayout.showHintState(false);
            } else {
                emptyLayout.showHintState(true);
            }
            adapter.updateData(data);
        } else {
            list_lv.stopLoadMore();
            adapter.addData(data);
        }
    }


    private void toAppointDetail(Appoint appoint) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        // Closed again in the request callback, on success and failure alike.
        defaultCallback.getBaseActivity().startProgressBar();
        prepareFetchData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for REQUEST_CODE_DETAIL reloads from page one.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_DETAIL) {
            onRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appoint_clinic, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        getAppointList();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageIndex = 1;
        getAppointList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        prepareFetchData(true);
    }


    @Override
    protected void updateUI() {
        onRefresh();
    }

}
