/*
 * Dialog that lists quick-reply texts and hands the chosen text to the caller. Replies are first
 * read from the local database on a background thread and shown. The list is then requested from
 * the server, and after a successful request the database is read again to refresh the list and
 * the empty view. Tapping an item passes its reply text to replyListener and always closes the
 * dialog, so the listener must be set before a tap or the text is dropped.
 */
package com.quavalix.anxindoctor.activity.consult;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.FastReplyListLoader;
import com.quavalix.anxindoctor.adapter.FastReplyAdapter2;
import com.quavalix.anxindoctor.db.entity.FastReply;
import com.quavalix.anxindoctor.db.helper.FastReplyDaoHelper;
import com.quavalix.anxindoctor.fragments.BaseDialogFragment;
import com.quavalix.anxindoctor.util.DataCallback;
import com.quavalix.anxindoctor.view.EmptyView;

import java.util.List;

public class FastReplyDialogFragment extends BaseDialogFragment {

    public static final String TAG = FastReplyDialogFragment.class.getName();
    private ListView replyListView;
    private FastReplyAdapter2 replyAdapter;
    private DataCallback replyListener;
    private EmptyView emptyViewHelper;
    private FastReplyDaoHelper replyDaoHelper;
    private View rootView;

    public static FastReplyDialogFragment newInstance() {
        FastReplyDialogFragment fragment = new FastReplyDialogFragment();
        // DialogSlideAnim is applied through setStyle before the dialog is shown.
        fragment.setStyle(STYLE_NORMAL, R.style.DialogSlideAnim);
        return fragment;
    }

    public void setReplyListener(DataCallback replyListener) {
        this.replyListener = replyListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fast_reply_layout, container);
        replyDaoHelper = new FastReplyDaoHelper();
        replyListView = (ListView) rootView.findViewById(R.id.listview);
        replyAdapter = new FastReplyAdapter2(getActivity());
        replyListView.setAdapter(replyAdapter);
        // Loading starts here, while the empty view helper is only built in onActivityCreated.
        loadReplies();
        setItemClickListener();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        emptyViewHelper = new EmptyView(rootView, getActivity());
        emptyViewHelper.setEmptyIcon(R.drawable.replay_empty);
        emptyViewHelper.setEmptyText("暂无快捷回复，请到“我的”中设置");
        emptyViewHelper.setDataView(replyListView);
        // Starts hidden; only a successful server refresh can show it.
        emptyViewHelper.getEmptyView().setVisibility(View.GONE);
    }

    private void setItemClickListener() {
        replyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener the tap only closes the dialog.
                if (replyListener != null) {
                    FastReply item = (FastReply) replyAdapter.getItem(position);
                    replyListener.onCallback(item.getReply());
                }
                dismiss();
            }
        });
    }

    public void loadReplies() {
        new AsyncTask<Void, Void, List<FastReply>>() {
            @Override
            protected List<FastReply> doInBackground(Void... params) {
                // The database query runs off the main thread; onPostExecute then hands the rows
                // to onRepliesLoaded on the main thread.
                return queryReplies(params);
            }

            @Override
            protected void onPostExecute(List<FastReply> fastReplies) {
                onRepliesLoaded(fastReplies);
            }

            protected List<FastReply> queryReplies(Void... params) {
                return replyDaoHelper.findAllByCondition("");
            }

            // Shows the cached replies first, then refreshes them from the server
            protected void onRepliesLoaded(List<FastReply> replies) {
                super.onPostExecute(replies);
                // A null query result leaves the adapter as it was, but the server refresh still
                // runs.
                if (replies != null) {
                    replyAdapter.setData(replies);
                }
                FastReplyListLoader replyListLoader = new FastReplyListLoader(getActivity());
                replyListLoader.request(new ApiRequest.ResultCallback<List<FastReply>>() {
                    @Override
                    public void onResult(Throwable error, List<FastReply> result) {
                        if (error == null) {
                            // Reads the database again instead of using result, and the empty view
                            // follows that count; on error the cached list and empty state are
                            // left as they are.
                            List<FastReply> replyList = replyDaoHelper.findAllByCondition("");
                            if (replyList.size() > 0) {
                                emptyViewHelper.showEmpty(false);
                            } else {
                                emptyViewHelper.showEmpty(true);
                            }
                            replyAdapter.setData(replyList);
                        }
                    }
                });

            }
        }.execute();
    }
}
