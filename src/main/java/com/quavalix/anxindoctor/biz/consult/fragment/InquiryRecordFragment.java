/*
 * Shows the consultation chat list. Stored chats are displayed from the local database; the server
 * is asked for newer or further chats, and the list is then read again from the database rather
 * than taken from the response. onActivityCreated builds the adapter and empty hint, wires click
 * and long-click handlers, shows the first 20 stored chats and then requests a server page.
 * Pull-down calls updateChatList and pull-up asks for the next page through getChatList. Each
 * database reload also recounts unread chats, publishes the count and posts an UnreadChangedEvent,
 * and onStop marks the listed chats as read.
 */
package com.quavalix.anxindoctor.biz.consult.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.InquiryRecordAdapter;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.event.ChatListUpdatedEvent;
import com.quavalix.anxindoctor.event.UnreadChangedEvent;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;
import com.quavalix.anxindoctor.router.module.unread.service.UnreadModule;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.widgets.UpdateDeleteDialog;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InquiryRecordFragment extends BaseFragment implements XListView.XListViewListener {
    private XListView listView;
    private InquiryRecordAdapter mAdapter;
    /**
     * The next server page to request. It starts at 1 and moves forward only when a full page of
     * 20 arrives.
     */
    private int page = 1;

    @Autowired
    ConsultModule consultModule;
    private EmptyHintView emptyLayout;
    /**
     * Keeps getChatList to one page request at a time. It is cleared in onChatListLoaded whether
     * the request succeeds or fails.
     */
    private boolean isLoad = false;
    @Autowired
    UnreadModule unreadModule;

    private void onInquiryDeleted(Chat chat, int position, Throwable error, String result) {
        // On a successful server delete, the chat is kept in the database with state 0 and its row
        // is dropped from the adapter. The empty hint appears once the last row is gone. On error
        // nothing changes and no message is shown.
        if (error == null) {
            chat.setState(0);
            consultModule.getConsultDaoService().save(chat);
            // The row is found again by its chat id: the list may have changed while the request ran.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (chat.getChatId().equals(mAdapter.getItem(i).getChatId())) {
                    mAdapter.deleteItem(i);
                    break;
                }
            }
            if (mAdapter.getCount() == 0) {
                emptyLayout.showHintState(true);
            }
        }
    }

    private void onChatListLoaded(boolean queryNew, Throwable error, List<Chat> list) {
        // Fewer than 20 chats marks the last page: pull-up is turned off and page stays the same.
        // A full page of 20 moves page forward, so the next onLoadMore asks for the following one.
        // Then the first screen is reloaded (queryNew), or the list is extended by 20 from the
        // database. On error only the two spinners are stopped.
        if (error == null) {
            if (list.size() < 20) {
                listView.setPullLoadEnable(false);
            } else {
                page++;
                listView.setPullLoadEnable(true);
            }
            if (queryNew) {
                showChatFromDB();
            } else {
                loadMoreForDB();
            }
        } else {
            listView.stopLoadMore();
            listView.stopRefresh();
        }
        isLoad = false;
    }

    private void onChatListUpdated(Throwable error, List<Chat> list) {
        // The server result is ignored and the database is always read again, which also stops the
        // refresh spinner, even after a failed update.
        showChatFromDB();
    }

    private void onChatItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.warn(TAG, "position:" + position);
        // The chat is taken from the adapter the list view reports, at the clicked position. A
        // null item opens nothing.
        Chat chat = (Chat) parent.getAdapter().getItem(position);
        if (chat != null) {
            consultModule.getConsultService().startChat(chat.getChatId(), chat, defaultCallback.getCallback());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initData must come first, because initListener and initChatList use the adapter, list
        // adapter and empty hint that it sets up.
        super.onActivityCreated(savedInstanceState);
        // 初始化数据.
        initData();
        // 初始化监听
        initListener();
        // 这里先从本地补全列表.
        initChatList();
        Logger.warn(TAG, "consultModule.getConsultDaoService():" + consultModule.getConsultDaoService());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.inquiry_record_fragment, container, false);
        listView = (XListView) view.findViewById(R.id.inquiry_record_lv);
        // Pull-up loading starts off and is turned on only after the server returns a full page.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        return view;
    }

    private void getChatList(boolean queryNew) {
        // Returns at once while a page request is running, so a second pull-up during loading is
        // ignored.
        if (isLoad) {
            return;
        }
        isLoad = true;
        consultModule.getConsultCmdService().getChatList(0L, page, (error, list) -> {
            onChatListLoaded(queryNew, error, list);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessageEvent(ChatListUpdatedEvent event) {
        Logger.warn(TAG, "onReceiveMessageEvent");
        showChatFromDB();
    }

    private void getNewChatList() {
        // Refresh goes through updateChatList rather than a page request, so page and the pull-up
        // state stay as they are.
        consultModule.getConsultCmdService().updateChatList((error, list) -> {
            onChatListUpdated(error, list);
        });
    }

    private void onDeleteConfirmClick(UpdateDeleteDialog dialog, Chat item, int selectPosition, View view) {
        // Only the change_tv_2 button deletes. The position passed on is one less than the clicked
        // list position: clicking position 3 sends 2 to deleteInquiry, which checks it against the
        // adapter count.
        if (view.getId() == R.id.change_tv_2) {
            dialog.dismiss();
            // 删除问诊记录.
            deleteInquiry(item, selectPosition - 1);
        }
    }

    /**
     * Up to 20 stored chats are shown before any network call. If there are any, the refresh
     * spinner starts so newer data is visibly on its way. The server page load always follows,
     * with queryNew true so that its reload replaces the first screen.
     */
    private void initChatList() {
        new AsyncTask<Void, Void, List<Chat>>() {
            @Override
            protected List<Chat> doInBackground(Void... voids) {
                return consultModule.getConsultDaoService().queryByPage(0, 20);
            }

            @Override
            protected void onPostExecute(List<Chat> chatList) {
                super.onPostExecute(chatList);
                if (chatList != null && chatList.size() > 0) {
                    mAdapter.updateData(chatList);
                    emptyLayout.showHintState(false);
                    listView.startRefresh();
                }
                // 拉取新的会话列表.
                getChatList(true);
            }
        }.execute();
    }

    /**
     * The empty hint is built around getView(), so this only works after onCreateView has returned
     * the view.
     */
    private void initData() {
        mAdapter = new InquiryRecordAdapter(mContext);
        listView.setAdapter(mAdapter);
        emptyLayout = new EmptyHintView(getActivity(), getView());
        emptyLayout.setHintText(getString(R.string.have_no_patient_consult));
        emptyLayout.setExtraView(listView);
    }

    private void initListener() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // 进入聊天窗口
            onChatItemClick(parent, view, position, id);
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // 确认是否删除此问诊
            return onChatItemLongClick(parent, view, position, id);
        });
    }

    private boolean onChatItemLongClick(AdapterView<?> parent, View view, int position, long
            id) {
        Chat item = (Chat) parent.getAdapter().getItem(position);
        if (item == null) {
            return true;
        }
        UpdateDeleteDialog updateDialog = new UpdateDeleteDialog(mContext);
        updateDialog.show();
        updateDialog.showOnlySecondText(getString(R.string.delete_inquiry));
        updateDialog.setSecondClickListener((UpdateDeleteDialog.DialogClickListener) v -> {
            onDeleteConfirmClick(updateDialog, item, position, v);
        });
        return true;
    }

    /**
     * Reads back as many chats as are shown, at least 20, so rows added by earlier pull-ups stay
     * visible: 35 shown reads 35, 7 shown reads 20. An empty result shows the hint but keeps the
     * old adapter data. Every reload ends by updating unread counts and stopping the refresh
     * spinner.
     */
    private void showChatFromDB() {
        Logger.warn(TAG, "showChatFromDB");
        new AsyncTask<Void, Void, List<Chat>>() {
            @Override
            protected List<Chat> doInBackground(Void... voids) {
                int itemCount = mAdapter.getCount();
                if (itemCount == 0 || itemCount < 20) {
                    itemCount = 20;
                }
                return consultModule.getConsultDaoService().queryByPage(0, itemCount);
            }

            @Override
            protected void onPostExecute(List<Chat> list) {
                super.onPostExecute(list);
                if (list != null && list.size() > 0) {
                    mAdapter.updateData(list);
                    emptyLayout.showHintState(false);
                } else {
                    emptyLayout.showHintState(true);
                }
                updateChatUnRead();
                listView.stopRefresh();
            }
        }.execute();
    }

    /**
     * The total unread count comes from the consult DAO and is stored in the unread service. An
     * UnreadChangedEvent carrying 0 is then posted. Callers run this from onPostExecute, on the
     * main thread.
     */
    private int updateChatUnRead() {
        int count = consultModule.getConsultDaoService().getUnReadCount();
        unreadModule.getUnreadService().setChatUnread(count);
        eventBus.post(new UnreadChangedEvent(0));
        return count;
    }

    /**
     * Returns without notice for a null chat or a position at or past the adapter count. Only
     * chats with status 3 can be deleted; others get a toast. The server is asked to mark the chat
     * as "delete", and local changes wait for onInquiryDeleted.
     */
    public void deleteInquiry(Chat chat, int selectPosition) {
        if (chat == null || selectPosition >= mAdapter.getCount()) {
            return;
        }
        if (chat.getStatus() != 3) {
            ToastUtils.show(mContext.getString(R.string.consulting_not_delete));
            // 会话不能删除.
            return;
        }
        consultModule.getConsultCmdService().modifyInquiryStatus(chat.getChatId(), "delete", (e, s) -> {
            onInquiryDeleted(chat, selectPosition, e, s);
        });
    }

    /**
     * Reads from offset 0 with a limit 20 above the current count instead of fetching just the
     * next 20, so 40 shown reads 60, and the adapter data is replaced. An empty result keeps the
     * current list.
     */
    public void loadMoreForDB() {
        new AsyncTask<Void, Void, List<Chat>>() {
            @Override
            protected List<Chat> doInBackground(Void... voids) {
                int currentOffset = mAdapter.getCount();
                return consultModule.getConsultDaoService().queryByPage(0, currentOffset + 20);
            }

            @Override
            protected void onPostExecute(List<Chat> chatList) {
                super.onPostExecute(chatList);
                if (chatList != null && chatList.size() > 0) {
                    mAdapter.updateData(chatList);
                    emptyLayout.showHintState(false);
                }
                updateChatUnRead();
                listView.stopLoadMore();
            }
        }.execute();
    }

    @Override
    public void onLoadMore() {
        getChatList(false);
    }

    @Override
    public void onRefresh() {
        getNewChatList();
    }


    @Override
    protected void updateUI() {
        Logger.warn(TAG, "UPDATE CHAT LIST");
        if (mAdapter.getCount() > 0) {
            onRefresh();
        }
    }

    @Override
    public void onStop() {
        // 这里关闭的时候,自动清空.
        unreadModule.getBizUnreadDaoService().setChatRead(mAdapter.getData());
        super.onStop();
    }
}
