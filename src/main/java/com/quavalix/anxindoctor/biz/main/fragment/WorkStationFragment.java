package com.quavalix.anxindoctor.biz.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.home.service.HomeCmdService;
import com.quavalix.anxindoctor.vo.WorkInfo;

import java.util.List;

/** The workbench tab of the home page: the doctor's work items from doctorWorkbenchList. */
public class WorkStationFragment extends BaseFragment {

    @Autowired
    HomeCmdService homeCmdService;
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_work_station, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RouterManager.getInstance().inject(this);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ((ListView) getView().findViewById(R.id.lv_work)).setAdapter(adapter);
        prepareFetchData();
    }

    @Override
    protected void updateUI() {
        homeCmdService.getWorkStationList(1, 20, (e, list) -> showWorkList(e, list));
    }

    private void showWorkList(Throwable e, List<WorkInfo> list) {
        if (e != null || !isValid()) {
            return;
        }
        adapter.clear();
        for (WorkInfo info : list) {
            adapter.add(info.getSubTitle() == null ? info.getTitle() : info.getTitle() + "  " + info.getSubTitle());
        }
    }
}
