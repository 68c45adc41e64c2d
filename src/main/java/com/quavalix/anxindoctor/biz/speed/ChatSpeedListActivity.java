/*
 * Shows a paged list of chats fetched from listUrl() and opens one when tapped. Subclasses change
 * the URL, title, status labels and opener by overriding four protected hooks. onCreate builds the
 * list and, when the intent carries a push_key extra, passes it to PushStartManage. Each onResume
 * reloads page 1, and onLoadMore asks for the page after the last one loaded. Rows are plain
 * TextViews built in code, showing the name, a status label and a preview of the last log entry.
 */
package com.quavalix.anxindoctor.biz.speed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.push.PushStartManage;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.event2.EventTracker;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.json.JsonUtils;
import com.quavalix.anxindoctor.router.module.speed.SpeedService;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.vo.LogBean;
import com.quavalix.anxindoctor.vo.SpeedChat;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

/**
 * 快速问诊的会话列表：分页取会话，点击进入会话；由推送打开时接着打开推送里的会话
 */
@Route(path = "/consultSpeed/view/chatList")
public class ChatSpeedListActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {
    private static final int PAGE_SIZE = 20;
    private ListAdapter mAdapter;
    private SuperRecyclerView rv_list;
    private EmptyHintView emptyLayout;
    /**
     * The last page that loaded successfully. It is updated only inside the response, so a failed
     * load-more leaves it unchanged and the next attempt asks for the same page.
     */
    private int pageIndex = 1;

    protected String listUrl() {
        return ApiUrls.speedDocChatList;
    }

    protected String title() {
        return "快速问诊";
    }

    /**
     * Indexed by SpeedChat status. Entry 0 is a placeholder so that statuses 1 to 3 map directly.
     */
    protected String[] statusTexts() {
        return new String[]{"", "待接诊", "进行中", "已结束"};
    }

    protected void openChat(String id) {
        RouterManager.getInstance().getService(SpeedService.class).startChat(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_treat_list);
        titleBar.setBackTitle(title());
        emptyLayout = new EmptyHintView(this);
        emptyLayout.setHintText("暂无会话");
        mAdapter = new ListAdapter(this);
        rv_list = (SuperRecyclerView) findById(R.id.rv_list);
        AppUtils.setupRecyclerView(rv_list, true, true);
        rv_list.setLoadingListener(this);
        rv_list.setAdapter(mAdapter);
        emptyLayout.setExtraView(rv_list);
        // Each row's speedChatId goes to openChat, so subclasses decide which chat page opens.
        mAdapter.setOnItemClickListener((view, item, position) -> openChat(item.getSpeedChatId()));
        // PushStartManage.startPage receives the intent only when it carries a push_key extra.
        if (getIntent().getStringExtra("push_key") != null) {
            PushStartManage.getInstance().startPage(this, getIntent());
        }
        // The exact class check keeps subclasses such as RevisitListActivity from sending this
        // page's tracking event.
        if (getClass() == ChatSpeedListActivity.class) {
            EventTracker.trackSpeedChatListPageDefault(1, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads from page 1 on every resume. updateData then replaces the rows, so
        // pages loaded beyond the first are dropped.
        onRefresh();
    }

    private void load(final int page) {
        ApiRequest<String> request = new StringApiRequest(this, listUrl());
        request.put("pageIndex", page);
        request.put("pageSize", PAGE_SIZE);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String obj) {
                // Both loading indicators stop on every reply, including errors, so a failed
                // request does not leave them running.
                rv_list.completeRefresh();
                rv_list.completeLoadMore();
                // If the request failed or the activity is finishing, the adapter is left alone.
                // The existing rows and pageIndex stay as they were.
                if (error != null || isFinishing()) {
                    return;
                }
                List<SpeedChat> list = JsonUtils.newGsonWithJsonObjectAdapter().fromJson(JsonParseUtils.getList(obj), new TypeToken<List<SpeedChat>>() {
                }.getType());
                // pageIndex advances only here. For example, after page 2 arrives, the next
                // load-more asks for page 3.
                pageIndex = page;
                if (page == 1) {
                    mAdapter.updateData(list);
                } else {
                    mAdapter.addData(list);
                }
                // The empty hint depends on the total row count. An empty page 3 after two full
                // pages therefore keeps the list showing.
                emptyLayout.showHintState(mAdapter.getDataCount() == 0);
            }
        });
    }

    @Override
    public void onRefresh() {
        load(1);
    }

    @Override
    public void onLoadMore() {
        load(pageIndex + 1);
    }

    class ListAdapter extends SuperBaseAdapter<SpeedChat> {
        ListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Converts 14dp to pixels; for example, a density of 3.0 gives 42px padding.
            int pad = (int) (14 * mContext.getResources().getDisplayMetrics().density);
            TextView row = new TextView(mContext);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(row);
        }

        @Override
        protected void convert(BaseViewHolder holder, SpeedChat item, int position) {
            List<LogBean> log = item.getLog();
            // The preview comes from the last log entry. A null or empty log gives type 0 and an
            // empty preview.
            LogBean bean = log == null || log.isEmpty() ? null : log.get(log.size() - 1);
            int type = bean == null ? 0 : bean.getType();
            // Types 2, 3, 4, 12, 6, 7 and 9 show a bracketed label in place of content. Any other
            // type shows the entry's own content.
            String last = bean == null ? "" : type == 2 ? "[图片]" : type == 3 ? "[语音]" : type == 4 ? "[处方笺]" : type == 12 ? "[用药建议]"
                    : type == 6 ? "[医嘱建议]" : type == 7 ? "[转诊建议]" : type == 9 ? "[患教文章]" : bean.getContent();
            String[] texts = statusTexts();
            // A label is shown only when 0 < status < texts.length. For example, status 4 with
            // four entries shows none instead of throwing.
            int status = item.getStatus();
            ((TextView) holder.itemView).setText(item.getName() + "  " + (status > 0 && status < texts.length ? texts[status] : "") + "\n" + last);
        }

        @Override
        protected int getItemViewLayoutId(int position, SpeedChat item) {
            // No layout id is supplied, because onCreateViewHolder above builds each row in code.
            return 0;
        }
    }
}
