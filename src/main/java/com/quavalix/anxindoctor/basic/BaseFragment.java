/*
 * Lazy loading rests on three flags: isViewInitiated turns true in onActivityCreated,
 * isVisibleToUser follows setUserVisibleHint, and isDataInitiated records that lazyLoad already
 * ran. prepareFetchData checks all three, so whichever of view and visibility comes last triggers
 * the load. The base onActivityCreated does not call prepareFetchData itself, so a subclass calls
 * it once its view is ready. Progress and title calls go to the host through defaultCallback and
 * are skipped once isValid fails.
 */
package com.quavalix.anxindoctor.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the live fragments: the host activity's progress bar, and data loaded lazily once the
 * fragment is both created and visible (prepareFetchData).
 */
public class BaseFragment extends Fragment {

    public final String TAG = getClass().getSimpleName();
    public EventBus eventBus = EventBus.getDefault();
    public Activity mContext;
    /**
     * Starts true so a fragment whose visibility hint is never set still loads once its view
     * exists.
     */
    public boolean isVisibleToUser = true;
    protected boolean isViewInitiated;
    protected boolean isDataInitiated;
    /**
     * Every getter of ActivityProvider casts to BaseActivity, so a host of another class throws
     * ClassCastException; getCallback, getHost and getHostActivity all return the same object.
     */
    public final ActivityProvider defaultCallback = new ActivityProvider();

    /** The host activity, for code that needs it as a BaseActivity. */
    public class ActivityProvider {
        public Activity getActivity() {
            return BaseFragment.this.getActivity();
        }

        public BaseActivity getBaseActivity() {
            return (BaseActivity) getActivity();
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

    /** Binds the subclass's @BindView fields to the view it made in onCreateView. */
    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        butterknife.ButterKnife.bind(this, view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is the host activity, taken from getActivity rather than from the context
        // argument.
        mContext = getActivity();
        // Fills the @Autowired services of every fragment.
        ARouter.getInstance().inject(this);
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
        // Example: the hint arrives true before the view exists, so nothing loads;
        // onActivityCreated then sets isViewInitiated and the subclass's call loads once; later
        // calls load again only with forceUpdate.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            // Set before lazyLoad so a call made from inside lazyLoad does not load a second time.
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
        // False before attach, after detach and while the host is finishing, when late results
        // must not reach the host.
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

    public void setTitleBarText(String title) {
        if (isValid()) defaultCallback.getCallback().setTitleBarText(title);
    }

    public void hideProgress() {
        closeProgressBar();
    }
}
