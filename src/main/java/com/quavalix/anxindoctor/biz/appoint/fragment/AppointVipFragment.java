/*
 * Same paged list pattern for the queenLists endpoint, shown with ExpertDiagnosisListAdapter rows.
 * onCreateView only inflates the layout; initView finds list_lv inside that view, so it must run
 * after onCreateView, which onActivityCreated ensures. Refresh resets pageIndex to 1 and load-more
 * keeps it, and getAppointList's callback feeds setData, which replaces or appends rows according
 * to isRefresh.
 */
package com.quavalix.anxindoctor.biz.appoint.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.ExpertDiagnosisListAdapter;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.vo.Appoint;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

public class AppointVipFragment extends BaseFragment implements XListView.XListViewListener {

    public static final int STATUS_CONFIRM = 2;
    private static final int REQUEST_CODE_DETAIL = 88;
    /**
     * Looked up by id in initView rather than bound, so it stays null until onActivityCreated
     * runs.
     */
    private XListView list_lv;
    private EmptyHintView emptyLayout;
    private ExpertDiagnosisListAdapter adapter;
    private int pageSize = 20;
    private int pageIndex = 1;
    private boolean isRefresh = true;


    private void getAppointList() {
        ApiRequest<String> request = new StringApiRequest(getActivity(), ApiUrls.queenLists);
        request.put("page", pageIndex);
        request.put("pageSize", pageSize);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String resultMsg) {
                // No progress bar is started or closed in this fragment; errors and an unparseable
                // list only stop the pull indicators.
                if (error == null) {
                    // The rows sit under the "list" field of the reply, which is parsed as a list
                    // of Appoint.
                    String list = JsonParseUtils.getString(resultMsg, "list");
                    List<Appoint> arr = JsonParseUtils.parseList(list, new TypeToken<List<Appoint>>() {
                    }.getType());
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
        emptyLayout = new EmptyHintView(getView(), getActivity());
        emptyLayout.setHintText("您暂无预约");
        emptyLayout.setHintIcon(R.drawable.appoint_empty);
        adapter = new ExpertDiagnosisListAdapter(getActivity());
        // Depends on the inflated view from onCreateView; calling initView earlier would find no
        // view.
        list_lv = (XListView) getView().findViewById(R.id.list_lv);
        list_lv.setAdapter(adapter);
        emptyLayout.setExtraView(list_lv);
        list_lv.setPullLoadEnable(false);
    }

    /**
     * With pageSize 20, a refresh returning 20 items sets pageIndex to 2 and enables load-more; a
     * next page of 12 is appended and disables it. A refresh with no items shows the empty hint.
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
        prepareFetchData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is a static constant of Activity, read through the instance, so this matches
        // the same value as Activity.RESULT_OK.
        if (getActivity().RESULT_OK == resultCode && requestCode == REQUEST_CODE_DETAIL) {
            onRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appoint_vip, container, false);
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
        // prepareFetchData(true) runs on each visibility change, shown or hidden.
        super.setUserVisibleHint(isVisibleToUser);
        prepareFetchData(true);
    }


    @Override
    protected void updateUI() {
        onRefresh();
    }

}
