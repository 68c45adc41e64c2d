/*
 * Base fragment that reloads data each time it becomes visible: on resume while flagged visible,
 * and when the visibility hint turns true, storing the hint afterwards for onResume.
 */
package com.quavalix.anxindoctor.fragments;

import com.quavalix.anxindoctor.basic.BaseFragment;

/**
 * 功能描述: 刷新page
 */
public abstract class RefreshFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {
            prepareFetchData(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            prepareFetchData(true);
        }
        this.isVisibleToUser = isVisibleToUser;
    }

}
