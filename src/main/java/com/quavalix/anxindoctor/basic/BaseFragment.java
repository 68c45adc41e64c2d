package com.quavalix.anxindoctor.basic;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the live fragments: the host activity's progress bar, and data loaded lazily once the
 * fragment is both created and visible (prepareFetchData).
 */
public class BaseFragment extends Fragment {

    public final String TAG = getClass().getSimpleName();
    public EventBus eventBus = EventBus.getDefault();
    public Context mContext;
    public boolean isVisibleToUser = true;
    protected boolean isViewInitiated;
    protected boolean isDataInitiated;
    public final ActivityProvider defaultCallback = new ActivityProvider();

    /** The host activity, for code that needs it as a BaseActivity. */
    public class ActivityProvider {
        public Context getBaseActivity() {
            return getActivity();
        }

        public BaseActivity getCallback() {
            return (BaseActivity) getActivity();
        }

        public BaseActivity getHost() {
            return getCallback();
        }

        public BaseActivity getHostActivity() {
            return getCallback();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    public void prepareFetchData() {
        prepareFetchData(false);
    }

    /** Loads once the view exists and the page is visible; forceUpdate loads again. */
    public void prepareFetchData(boolean forceUpdate) {
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            isDataInitiated = true;
            lazyLoad();
        }
    }

    protected void lazyLoad() {
        updateUI();
    }

    protected void updateUI() {
    }

    protected void onPullRefresh() {
    }

    public void onRefresh() {
    }

    public void onLoadMore() {
    }

    public void startRefresh() {
        onRefresh();
    }

    public String getTitle() {
        return "";
    }

    public boolean isValid() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    public void startProgressBar() {
        if (isValid()) defaultCallback.getCallback().startProgressBar();
    }

    public void startProgressBar(int resId) {
        if (isValid()) defaultCallback.getCallback().startProgressBar(resId);
    }

    public void startProgressBar(String text) {
        if (isValid()) defaultCallback.getCallback().startProgressBar(text);
    }

    public void closeProgressBar() {
        if (isValid()) defaultCallback.getCallback().closeProgressBar();
    }

    public void hideProgress() {
        closeProgressBar();
    }
}
