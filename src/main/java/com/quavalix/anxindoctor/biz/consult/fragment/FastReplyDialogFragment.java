/*
 * Dialog that lists quick replies; picking one hands its text to the caller's ResultCallback and
 * closes the dialog. onCreateView inflates the layout and keeps the root and list view.
 * onActivityCreated then injects bizSettingModule, builds the empty hint and adapter, starts
 * loading and wires the item listener. Loading first shows the valid replies read locally on a
 * background AsyncTask. It then calls the settings command service and, on success, reads the
 * local store again and refreshes both the list and the empty hint.
 */
package com.quavalix.anxindoctor.biz.consult.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.FastReplyDialogAdapter;
import com.quavalix.anxindoctor.basic.BaseDialogFragment;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.FastReply;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;
import com.quavalix.anxindoctor.util.ResultCallback;
import com.quavalix.anxindoctor.view.EmptyHintView;

import java.util.List;

public class FastReplyDialogFragment extends BaseDialogFragment {

    public static final String TAG = FastReplyDialogFragment.class.getName();
    private ListView listView;
    private EmptyHintView emptyLayout;
    private FastReplyDialogAdapter adapter;
    private ResultCallback callBack;
    private View contentView;
    @Autowired
    BizSettingModule bizSettingModule;

    /**
     * The dialog closes even when no callback is set, so a tap always ends the dialog.
     */
    private void onReplyItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (callBack != null) {
            FastReply item = adapter.getItem(position);
            callBack.onResult(item.getReply());
        }
        dismiss();
    }

    /**
     * setStyle has to run before the dialog is created, so the factory applies the slide-animation
     * style right away.
     */
    public static FastReplyDialogFragment getInstance() {
        FastReplyDialogFragment fragment = new FastReplyDialogFragment();
        fragment.setStyle(STYLE_NORMAL, R.style.DialogSlideAnim);
        return fragment;
    }

    private void setListener() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // 选择回复
            onReplyItemClick(parent, view, position, id);
        });
    }

    /**
     * The first local read only fills the adapter and leaves the empty hint as it is. The hint is
     * set only after the remote call succeeds, and on error the locally read list stays on screen.
     * A null local result leaves the adapter unchanged.
     */
    public void initData() {
        new AsyncTask<Void, Void, List<FastReply>>() {
            @Override
            protected List<FastReply> doInBackground(Void... voids) {
                return bizSettingModule.getFastReplyDaoService().findAllByValid();
            }

            @Override
            protected void onPostExecute(List<FastReply> fastReplies) {
                super.onPostExecute(fastReplies);
                if (fastReplies != null) {
                    adapter.updateData(fastReplies);
                }
                bizSettingModule.getBizSetCmdService().getFastReplays((error, replies) -> {
                    // 加载快速回复
                    if (error == null) {
                        // Reading the store again here, rather than using replies, keeps the list
                        // in line with what is saved locally.
                        List<FastReply> list = bizSettingModule.getFastReplyDaoService().findAllByValid();
                        if (list.size() > 0) {
                            emptyLayout.showHintState(false);
                        } else {
                            emptyLayout.showHintState(true);
                        }
                        adapter.updateData(list);
                    }
                });
            }
        }.execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to come before initData, because its background task reads
        // bizSettingModule.
        RouterManager.getInstance().inject(this);
        // EmptyHintView needs the contentView kept by onCreateView, so this step depends on that
        // view already being inflated.
        emptyLayout = new EmptyHintView(contentView, getActivity());
        emptyLayout.setHintIcon(R.drawable.replay_empty);
        emptyLayout.setHintText("暂无快捷回复，请到“我的”中设置");
        emptyLayout.setExtraView(listView);
        // The icon is hidden right after it is set, so only the hint text shows when there are no
        // replies.
        emptyLayout.getHintIcon().setVisibility(View.GONE);
        adapter = new FastReplyDialogAdapter(getActivity());
        listView.setAdapter(adapter);
        initData();
        setListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fast_reply_layout, container);
        listView = (ListView) contentView.findViewById(R.id.listview);
        return contentView;
    }

    public void setCallBack(ResultCallback callBack) {
        this.callBack = callBack;
    }
}
