/*
 * Shows the doctor's VIP appointments as a paged pull-to-refresh list and opens a detail screen
 * for a tapped entry. Every load goes through onRefresh or onLoadMore, which set the shared
 * isRefresh flag and page counter before loadAppointList posts the page request. The callback
 * parses the "list" array and hands it to showAppointList, which either replaces or appends the
 * adapter contents and decides whether another page may be pulled. Returning from the detail
 * screen with RESULT_OK restarts from page one.
 */
package com.quavalix.anxindoctor.activity.appoint;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.AppointListAdapter;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.PostRequest;
import com.quavalix.anxindoctor.fragments.BaseFragment;
import com.quavalix.anxindoctor.util.JsonUtils;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.vo.Appoint;
import com.quavalix.anxindoctor.widgets.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * VIP预约 fragment
 */
public class AppointVipFragment extends BaseFragment implements XListView.XListViewListener {

    /**
     * Passed as the "type" extra when opening the detail activity.
     */
    public static final int VIP_TYPE = 2;

    private XListView listView;
    private AppointListAdapter appointAdapter;
    private EmptyView emptyView;
    private static final int REQUEST_CODE_DETAIL = 88;

    /**
     * page is the next page number to request and advances only after a full page of pageSize
     * items; isRefresh tells the response handler whether to replace or append.
     */
    private int pageSize = 20;
    private int page = 1;
    private boolean isRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_appoint_vip, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initListeners();
        // Views and listeners must exist before the lazy-load check, because loading ends in
        // callbacks that touch listView and appointAdapter.
        checkLazyLoad();
    }

    @Override
    protected void loadData() {
        // The first load is a page-one refresh.
        onRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad(true);
    }

    private void initViews() {
        emptyView = new EmptyView(getView(), getActivity());
        emptyView.setEmptyText("您暂无预约");
        emptyView.setEmptyImage(R.drawable.appoint_empty);
        appointAdapter = new AppointListAdapter(getActivity());
        listView = (XListView) getView().findViewById(R.id.list_lv);
        listView.setAdapter(appointAdapter);
        emptyView.attachTo(listView);
        // Pull-up loading stays off until a full page has arrived, as decided in showAppointList.
        listView.setPullLoadEnable(false);
    }

    private void initListeners() {
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Appoint appoint = (Appoint) parent.getAdapter().getItem(position);
                openDetail(appoint);
            }
        });
    }

    /**
     * 打开预约详情
     */
    private void openDetail(Appoint appoint) {
        // Null items are ignored, so such a tap opens nothing.
        if (appoint != null) {
            Intent intent = new Intent(getActivity(), AppointVipDetailActivity.class);
            intent.putExtra("type", VIP_TYPE);
            intent.putExtra("id", appoint.getAppointmentId());
            IntentHelper.getInstance().startForResult(intent, REQUEST_CODE_DETAIL);
        }
    }

    private void loadAppointList() {
        PostRequest request = new PostRequest(getActivity(), "https://api.example/home/appoint/listsVip");
        request.addParam("page", page);
        request.addParam("pageSize", pageSize);
        request.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable e, String json) {
                if (e == null) {
                    String listJson = JsonUtils.getString(json, "list");
                    Type type = new TypeToken<List<Appoint>>() {
                    }.getType();
                    List<Appoint> appoints = JsonUtils.fromJson(listJson, type);
                    // A missing or unparsable list counts as empty on refresh, which clears the
                    // adapter and shows the empty view. During load-more it only stops the footer
                    // indicator and leaves page unchanged.
                    if (appoints != null) {
                        showAppointList(appoints);
                    } else if (isRefresh) {
                        showAppointList(new ArrayList<Appoint>());
                    } else {
                        listView.stopLoadMore();
                    }
                } else {
                    // On failure both indicators are stopped, because the callback does not track
                    // which one is active; data and page are left untouched.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                }
            }
        });
    }

    private void showAppointList(List<Appoint> appoints) {
        // With pageSize 20, a refresh that returns 20 items sets page to 2 and enables load-more.
        // A following load-more that returns 7 items appends them, disables load-more and leaves
        // page at 2.
        if (appoints.size() < pageSize) {
            listView.setPullLoadEnable(false);
        } else {
            page++;
            listView.setPullLoadEnable(true);
        }
        if (isRefresh) {
            listView.stopRefresh();
            if (appoints.size() > 0) {
                emptyView.showEmpty(false);
            } else {
                emptyView.showEmpty(true);
            }
            appointAdapter.setList(appoints);
        } else {
            listView.stopLoadMore();
            appointAdapter.addList(appoints);
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Resetting page to 1 discards the earlier paging position, so the adapter list is
        // replaced from the first page.
        page = 1;
        loadAppointList();
    }

    @Override
    public void onLoadMore() {
        // page is not changed here; it already points at the next page because showAppointList
        // advanced it.
        isRefresh = false;
        loadAppointList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the detail screen reloads, so the list reflects changes
        // made there.
        if (resultCode == getActivity().RESULT_OK && requestCode == REQUEST_CODE_DETAIL) {
            onRefresh();
        }
    }

}
