/*
 * Lists the doctor's clinic appointments in a pull-to-refresh XListView, paging through a POST
 * list endpoint 20 items at a time. The first load comes through the base class hook loadData,
 * which calls onRefresh. onRefresh and onLoadMore set isRefresh and page, then share requestList,
 * whose callback hands the parsed items to showAppoints to replace or append the adapter data.
 * Tapping an item opens AppointClinicDetailActivity for a result, and an OK result under
 * REQUEST_CODE_DETAIL reloads from page 1.
 */
package com.quavalix.anxindoctor.activity.appoint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.net.request.PostRequest;
import com.quavalix.anxindoctor.adapter.AppointAdapter;
import com.quavalix.anxindoctor.fragments.BaseFragment;
import com.quavalix.anxindoctor.util.JsonUtils;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.vo.Appoint;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

public class AppointClinicFragment extends BaseFragment implements XListView.XListViewListener {
    public static final int TYPE_CLINIC = 2;
    /**
     * AppointListActivity forwards results to the fragment of the current page, and this code is
     * matched in onActivityResult.
     */
    private static final int REQUEST_CODE_DETAIL = 88;
    @Bind(R.id.list_lv)
    XListView list_lv;
    private AppointAdapter adapter;
    private EmptyView emptyView;
    private int pageSize = 20;
    /**
     * Next page to request; reset to 1 on refresh and advanced only when a full page arrives.
     */
    private int page = 1;
    /**
     * Decides whether showAppoints replaces the adapter data and updates the empty view (true) or
     * appends (false).
     */
    private boolean isRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appoint_clinic, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter();
        initListeners();
        // The loading indicator shown here is dismissed in the requestList callback.
        host.getHostActivity().showDefaultLoading();
        checkLazyLoad();
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        onRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad(true);
    }

    private void initAdapter() {
        emptyView = new EmptyView(getActivity(), getContext());
        emptyView.setEmptyText("您暂无预约");
        emptyView.setEmptyImage(R.drawable.appoint_empty);
        adapter = new AppointAdapter(getContext());
        list_lv.setAdapter(adapter);
        emptyView.attachTo(list_lv);
        // Load-more starts disabled and is switched on only after a full page has arrived.
        list_lv.setPullLoadEnable(false);
    }


    private void initListeners() {
        list_lv.setXListViewListener(this);
        list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Appoint appoint = (Appoint) parent.getAdapter().getItem(position);
                openDetail(appoint);
            }
        });
    }

    private void openDetail(Appoint appoint) {
        if (appoint != null) {
            Intent i = new Intent(getContext(), AppointClinicDetailActivity.class);
            i.putExtra("type", TYPE_CLINIC);
            i.putExtra("id", appoint.getAppointmentId());
            i.putExtra("appoint", appoint);
            // Started through the host activity, so the result reaches
            // AppointListActivity.onActivityResult, which passes it back to this fragment.
            host.getHostActivity().startActivityForResultWithAnim(i, REQUEST_CODE_DETAIL);
        }
    }

    // ===线下门诊预约逻辑////////////////////////////////////////////////////////

    /**
     * 请求门诊列表
     */
    private void requestList() {
        PostRequest request = new PostRequest(getContext(), "https://api.clinic.example/home/appoint/listsLight");
        request.addParam("page", page);
        request.addParam("pageSize", pageSize);
        request.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String obj) {
                if (error == null) {
                    // Items are read from the "list" field of the response; a null parse result,
                    // like a request error, only stops both indicators and keeps the current data.
                    String listStr = JsonUtils.getJsonString(obj, "list");
                    List<Appoint> appoints = JsonUtils.parseList(listStr, new TypeToken<List<Appoint>>() {
                    }.getType());
                    if (appoints != null) {
                        showAppoints(appoints);
                    } else {
                        list_lv.stopRefresh();
                        list_lv.stopLoadMore();
                    }
                } else {
                    list_lv.stopRefresh();
                    list_lv.stopLoadMore();
                }
                // The host is touched only while attached, since the callback may arrive after the
                // fragment has left its activity.
                if (isAttached()) {
                    host.getHostActivity().dismissLoading();
                }
            }
        });
    }

    /**
     * 显示列表数据
     *
     * @param appoints
     */
    private void showAppoints(List<Appoint> appoints) {
        // With pageSize 20, a first page of 20 items moves page to 2 and enables load-more; a
        // following page of 7 disables it and page stays 2.
        if (appoints.size() < pageSize) {
            list_lv.setPullLoadEnable(false);
        } else {
            page++;
            list_lv.setPullLoadEnable(true);
        }
        // The empty view changes only on refresh; an empty load-more page leaves it as it was.
        if (isRefresh) {
            list_lv.stopRefresh();
            if (appoints.size() > 0) {
                emptyView.setEmptyVisible(false);
            } else {
                emptyView.setEmptyVisible(true);
            }
            adapter.setData(appoints);
        } else {
            list_lv.stopLoadMore();
            adapter.addData(appoints);
        }
    }


    // *** 上拉下拉刷新逻辑 ////////////////////////////////////////////////////////


    @Override
    public void onRefresh() {
        isRefresh = true;
        // Starting again at page 1 with isRefresh set makes showAppoints replace the list rather
        // than append to it.
        page = 1;
        requestList();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        requestList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_DETAIL) {
            onRefresh();
        }
    }
}
