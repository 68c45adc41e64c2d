/*
 * Shows the doctor's consultation list, and every displayed list is read from the local chat table
 * rather than taken from network replies. The first screen comes from the cached first page, then
 * a silent server request that is told to save its rows to the database is followed by a fresh
 * database read. Pull-to-refresh, refreshData and bus polling all ask the server for chats newer
 * than the newest stored one and then reread the database; load-more asks for the next server page
 * and widens the read by 20 rows. The chats list is shared by all three loaders and handed to the
 * adapter, and each rebuild also recounts unread chats and broadcasts the change. EventBus
 * registration is added in onResume and removed only in onDestroy, so events still arrive while
 * the fragment is paused.
 */
package com.quavalix.anxindoctor.activity.consult;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.ChatListRequest;
import com.quavalix.anxindoctor.api.request.DeleteChatRequest;
import com.quavalix.anxindoctor.adapter.ChatListAdapter;
import com.quavalix.anxindoctor.event.BusEvent;
import com.quavalix.anxindoctor.event.ChatListEvent;
import com.quavalix.anxindoctor.event.ChatUnreadEvent;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.db.helper.ChatDaoHelper;
import com.quavalix.anxindoctor.db.helper.UnreadHelper;
import com.quavalix.anxindoctor.fragments.BaseFragment;
import com.quavalix.anxindoctor.util.CallSetUtils;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.util.ToastUtil;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.widgets.ActionDialog;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InquiryRecordFragment extends BaseFragment implements XListView.IXListViewListener {
    private XListView listView;
    private ChatListAdapter chatAdapter;
    /**
     * Backing list handed to the adapter by every loader; its current size decides how many rows
     * the reload and load-more reads fetch.
     */
    private List<Chat> chats;
    private UnreadHelper unreadHelper = new UnreadHelper();
    /**
     * Next server page for load-more; starts at 1 and advances only when a full page of 20 comes
     * back.
     */
    private int pageIndex = 1;
    private ChatDaoHelper chatDao = new ChatDaoHelper();
    private EmptyView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inquiry_record_fragment, container, false);
        listView = (XListView) view.findViewById(R.id.inquiry_record_lv);
        // Load-more stays off until a server reply shows a full page.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        chatAdapter = new ChatListAdapter(activity);
        chats = new ArrayList<>();
        listView.setAdapter(chatAdapter);
        emptyView = new EmptyView(getActivity(), view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume; unregistering here rather than in onPause keeps
        // bus events flowing while the fragment is in the background.
        if (eventBus.isRegistered(this)) eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    /**
     * Fetches server page pageIndex with a since-time of 0, then rebuilds from the database:
     * isRefresh picks reloadChats on the first-load path and loadChatsFromDb on the load-more
     * path.
     */
    private void a(final boolean isRefresh) {
        ChatListRequest request = new ChatListRequest(getActivity(), 0L, pageIndex);
        request.setSaveToDb(true);
        request.setSilent(true);
        request.send(new ApiRequest.ResultCallback<List<Chat>>() {
            @Override
            public void onResult(Throwable error, List<Chat> result) {
                hideProgress();
                if (error == null) {
                    // Fewer than 20 rows marks the last page, e.g. 12 rows turns load-more off and
                    // leaves pageIndex unchanged, while exactly 20 moves pageIndex from 1 to 2 and
                    // enables load-more.
                    if (result.size() < 20) {
                        listView.setPullLoadEnable(false);
                    } else {
                        pageIndex = pageIndex + 1;
                        // On a refresh while the adapter is still empty, load-more is switched on
                        // only after 2000 ms through a new Handler; otherwise it is switched on at
                        // once.
                        if (isRefresh && chatAdapter.getCount() == 0) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listView.setPullLoadEnable(true);
                                }
                            }, 2000);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                    }
                    if (isRefresh) reloadChats();
                    else {
                        loadChatsFromDb();
                    }
                } else {
                    // On error only the two list indicators are stopped; no database read follows
                    // and the empty view is not changed.
                    listView.stopLoadMore();
                    listView.stopRefresh();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle saved) {
        super.onActivityCreated(saved);
        emptyView.setMessage(getString(R.string.have_no_patient_consult));
        // The empty view must be bound to the list before loadFirstPage starts toggling its
        // visibility.
        emptyView.bindListView(listView);
        bindListeners();
        loadFirstPage();
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.e(tag, "position:" + position);
                Chat chat = (Chat) parent.getAdapter().getItem(position);
                // A null item from the list's adapter, such as a non-data row, is ignored.
                if (chat != null) {
                    CallSetUtils.openChat(host.getActivity(), chat);
                }
            }
        });

        //长按问诊弹出删除对话框
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
                final Chat chat = (Chat) parent.getAdapter().getItem(position);
                if (chat != null) {
                    final ActionDialog dialog = new ActionDialog(activity);
                    dialog.show();
                    dialog.setMessage(getString(R.string.delete_inquiry));
                    dialog.setOnActionClickListener(new ActionDialog.ActionClickListener() {
                        @Override
                        public void onActionClick(View view) {
                            switch (view.getId()) {
                                // Only the change_tv_2 action deletes; any other action id does
                                // nothing here.
                                case R.id.change_tv_2:
                                    dialog.dismiss();
                                    // The list position is one ahead of the adapter index;
                                    // deleteChat uses this index only for a bounds check and finds
                                    // the row again by chat id.
                                    deleteChat(chat, position - 1);
                                    break;
                            }
                        }
                    });
                }
                return true;//消费了事件，停止向上扩散
            }
        });
    }

    /**
     * 从数据库加载第一页问诊
     */
    private void loadFirstPage() {
        // The progress dialog cannot be cancelled; it is hidden here only if the cache has rows,
        // otherwise by the callback in a.
        showProgress(R.string.load_now);
        setProgressCancelable(false);
        new AsyncTask<Void, Void, List<Chat>>() {
            @Override
            protected List<Chat> doInBackground(Void... params) {
                return queryChats(params);
            }

            @Override
            protected void onPostExecute(List<Chat> chats1) {
                onChatsLoaded(chats1);
            }

            /**
             * 从数据库中查询数据
             */
            protected List<Chat> queryChats(Void... params) {
                // Reads the first 20 cached rows, matching the server page size.
                return chatDao.queryByPage(0, 20);
            }

            /**
             * 加载聊天数据后的方法
             */
            protected void onChatsLoaded(List<Chat> chats1) {
                super.onPostExecute(chats1);
                // With cached rows the list is shown at once and the pull-down indicator is
                // started; with an empty cache the progress dialog stays up until the server
                // reply, and the network fetch runs in both cases.
                if (chats1 != null && chats1.size() > 0) {
                    chats.addAll(chats1);
                    chatAdapter.setData(chats);
                    emptyView.setVisible(false);
                    hideProgress();
                    listView.startRefresh();
                }
                //从网络拉取数据
                a(true);
            }
        }.execute();
    }

    @Override
    protected void refreshData() {
        LogUtils.e(tag, "UPDATE CHAT LIST");
        // Takes the same path as a pull-to-refresh.
        onRefresh();
    }

    /**
     * 收到聊天记录消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessageEvent(ChatListEvent chatListEvent) {
        // Only rereads the database; no server request is made.
        reloadChats();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPollingEvent(BusEvent event) {
        checkNewMessages();
    }

    /**
     * 检查新消息
     */
    private void checkNewMessages() {
        // The newest stored time is passed as a lower bound so the server returns only chats newer
        // than those already stored, on page 1.
        long maxMyopThinkChatCTime = chatDao.findMaxMt();
        ChatListRequest request = new ChatListRequest(getActivity(), maxMyopThinkChatCTime, 1);
        request.send(new ApiRequest.ResultCallback<List<Chat>>() {
            @Override
            public void onResult(Throwable error, List<Chat> result) {
                // The list is reloaded whatever the outcome, so the refresh indicator is always
                // stopped.
                reloadChats();
            }
        });
    }

    /**
     * 重新加载聊天记录
     */
    private void reloadChats() {
        new AsyncTask<Void, Void, List<Chat>>() {
            @Override
            protected List<Chat> doInBackground(Void... params) {
                return queryChats(params);
            }

            @Override
            protected void onPostExecute(List<Chat> chats1) {
                onChatsLoaded(chats1);
            }

            protected List<Chat> queryChats(Void... params) {
                // Reads max(chats.size(), 20) rows: 0 or 7 shown rows read 20, 45 shown rows read
                // 45, so a reload keeps every row load-more has already revealed.
                int size = chats.size() == 0 ? 20 : (chats.size() < 20 ? 20 : chats.size());
                return chatDao.queryByPage(0, size);
            }

            protected void onChatsLoaded(List<Chat> chats1) {
                super.onPostExecute(chats1);
                if (chats1 != null && chats1.size() > 0) {
                    // The list is replaced, not merged, so rows no longer returned by the read
                    // disappear.
                    chats.clear();
                    chats.addAll(chats1);
                    chatAdapter.setData(chats);
                    emptyView.setVisible(false);
                } else {
                    // An empty read shows the empty view, and the adapter is not updated.
                    emptyView.setVisible(true);
                }
                updateUnreadCount();
                listView.stopRefresh();
                // Logs elapsed time against ChatListRequest.startTime, a static timestamp shared
                // with the request class.
                LogUtils.e(tag, "chat单次处理耗时: " + (System.currentTimeMillis() - ChatListRequest.startTime));
            }
        }.execute();
    }

    /**
     * 更新未读聊天的数量
     */
    private int updateUnreadCount() {
        // Counts unread chats in the database, stores the count through UnreadHelper and posts
        // ChatUnreadEvent(0) so listeners refresh their badges.
        int unreadNum = chatDao.getUnReadCount();
        unreadHelper.setChatUnread(unreadNum);
        eventBus.post(new ChatUnreadEvent(0));
        return unreadNum;
    }

    public void deleteChat(final Chat chat, final int position) {
        // Guards against a null chat or a stale index from the long-click.
        if (chat == null || position >= chatAdapter.getCount()) return;
        // Only chats with status 3 may be deleted; any other status shows a toast and sends no
        // request.
        if (chat.getStatus() != 3) {
            ToastUtil.show(activity.getString(R.string.consulting_not_delete));
        } else {
            new DeleteChatRequest(activity, chat.getChatId(), "delete").send(new ApiRequest.ResultCallback<String>() {
                @Override
                public void onResult(Throwable error, String result) {
                    if (error == null) {
                        // On success the local row is kept with state 0 rather than removed, and
                        // the adapter row is looked up by id because the list may have been
                        // rebuilt while the request ran.
                        chat.setState(0);
                        chatDao.save(chat);
                        int index = indexOfChat(chat);
                        if (index >= 0) chatAdapter.removeItem(index);
                        if (chatAdapter.getCount() == 0) emptyView.setVisible(true);
                    }
                }
            });
        }
    }

    private int indexOfChat(Chat chat) {
        for (int i = 0; i < chatAdapter.getCount(); i++) {
            Chat item = (Chat) chatAdapter.getItem(i);
            // Ids are compared as strings through String.valueOf, so a null id on both sides also
            // matches as "null"; the scan is linear and returns -1 when the chat is absent.
            if (item != null && String.valueOf(item.getChatId()).equals(String.valueOf(chat.getChatId()))) return i;
        }
        return -1;
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh only checks for newer chats; it does not reset pageIndex.
        checkNewMessages();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Load-more fetches the next server page, then widens the database read.
        a(false);
    }

    /**
     * 从数据库加载更多问诊
     */
    public void loadChatsFromDb() {
        new AsyncTask<Void, Void, List<Chat>>() {
            @Override
            protected List<Chat> doInBackground(Void... params) {
                return queryChats(params);
            }

            @Override
            protected void onPostExecute(List<Chat> chats1) {
                onChatsLoaded(chats1);
            }

            protected List<Chat> queryChats(Void... params) {
                // Reads 20 rows beyond what is shown from the top, e.g. 40 shown rows read 60, and
                // the result replaces the list.
                return chatDao.queryByPage(0, chats.size() + 20);
            }

            protected void onChatsLoaded(List<Chat> chats1) {
                super.onPostExecute(chats1);
                if (chats1 != null && chats1.size() > 0) {
                    chats.clear();
                    chats.addAll(chats1);
                    chatAdapter.setData(chats);
                    emptyView.setVisible(false);
                }
                updateUnreadCount();
                // Unlike reloadChats, an empty read leaves the empty view unchanged and only stops
                // the load-more indicator.
                listView.stopLoadMore();
                LogUtils.e(tag, "chat单次处理耗时: " + (System.currentTimeMillis() - ChatListRequest.startTime));
            }
        }.execute();
    }
}
