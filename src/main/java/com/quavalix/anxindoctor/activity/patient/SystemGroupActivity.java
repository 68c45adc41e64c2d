/*
 * Shows the patients of one system group, chosen by the intent's type, and lets the user start a
 * follow-up for several of them at once. fetchSystemInfo requests the group, and the JSON reply is
 * parsed off the main thread into the list. The same reply sets the selection limit, the day count
 * in the header and the suggested words. The title bar's right action toggles select mode; in that
 * mode row taps gather patients up to maxCount, and the bottom button opens a word dialog whose
 * text is posted with the checked ids, after which the list is fetched again. Outside select mode,
 * a tap opens the patient's detail screen.
 */
package com.quavalix.anxindoctor.activity.patient;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.net.request.PostRequest;
import com.quavalix.anxindoctor.net.request.SystemInfoRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.SystemPatientAdapter;
import com.quavalix.anxindoctor.config.ApiUrls;
import com.quavalix.anxindoctor.dialog.WordSelectDialog;
import com.quavalix.anxindoctor.util.DataCallback;
import com.quavalix.anxindoctor.util.JsonUtils;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.vo.SystemPatient;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

public class SystemGroupActivity extends BaseActivity implements TitleBar.TitleBarListener {

    private EmptyView emptyView;
    private int type;
    private XListView listView;
    private TextView titleView;
    private Button sendButton;
    private SystemPatientAdapter adapter;

    /**
     * Most patients that can be picked at once; it is 3 until the server reply replaces it with
     * maxNum.
     */
    private int maxCount = 3;
    /**
     * True while rows are being picked for a follow-up.
     */
    private boolean selectMode = false;
    /**
     * Patients picked in this screen; used for the limit and the button count, while the submitted
     * ids come from the adapter's checked list.
     */
    private List<SystemPatient> selectedPatients = new ArrayList<>();
    private String groupName;
    /**
     * Suggested follow-up texts from the reply; the first one pre-fills the dialog.
     */
    private List<String> words;
    private View bottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.system_group_activity, R.color.white);
        readIntent();
        initViews();
        showDefaultLoading();
        fetchSystemInfo();
        // Binds the send button and row listeners, which can run before the reply arrives while
        // maxCount still holds its default.
        initConfigDao();
    }

    private void initConfigDao() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txt = "";
                // With no words loaded, the dialog starts with empty text.
                if (words != null && words.size() > 0) {
                    txt = words.get(0);
                }
                new WordSelectDialog(SystemGroupActivity.this, txt, new DataCallback() {
                    @Override
                    public void onCallback(Object result) {
                        // The dialog's result is sent as the follow-up text.
                        submitFollowUp(result.toString());
                    }
                });
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads through the list view's own adapter, so the position accounts for the
                // header row added in initViews.
                SystemPatient item = (SystemPatient) parent.getAdapter().getItem(position);
                if (selectMode) {
                    // Patients whose followType is 1 cannot be picked.
                    if (item.getFollowType() == 1) {
                        return;
                    }
                    if (item.checkEx) {
                        selectedPatients.remove(item);
                    } else {
                        // At the limit a new pick is refused with a toast: with maxCount 3 and
                        // three already picked, a fourth tap changes nothing. Unchecking is always
                        // allowed.
                        if (selectedPatients.size() >= maxCount) {
                            showToast3(getString(R.string.send_flup_toast_err, maxCount));
                            return;
                        }
                        selectedPatients.add(item);
                    }
                    item.checkEx = !item.checkEx;
                    adapter.notifyDataSetChanged();
                    // The button is enabled only with at least one pick and then shows the count,
                    // e.g. "发起随访(2)".
                    if (selectedPatients.size() > 0) {
                        sendButton.setEnabled(true);
                        sendButton.setText("发起随访(" + selectedPatients.size() + ")");
                    } else {
                        sendButton.setEnabled(false);
                        sendButton.setText("发起随访");
                    }
                } else {
                    Intent intent = new Intent(activityHost.getContext(), PatientDetailActivity.class);
                    intent.putExtra("patientId", item.getPid());
                    startActivityWithAnim(intent);
                }
            }
        });
    }

    private void isNotHomePage() {
        List<SystemPatient> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            SystemPatient sp = new SystemPatient("名字1" + i, i % 2, (i % 3), System.currentTimeMillis() / 1000, i % 2);
            sp.setPid("1" + i);
            sp.setCt(System.currentTimeMillis() / 1000);
            list.add(sp);
        }
        titleView.setText(getString(R.string.system_group_title_1, 0, 0, groupName));
        adapter.setData(list);
        listView.setVisibility(View.VISIBLE);
        titleBar.setRightText("一键随访");
    }

    private void fetchSystemInfo() {
        SystemInfoRequest request = new SystemInfoRequest(this, type);
        request.send(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String result) {
                // Hides the loading indicator first; on error only the empty view changes, to the
                // no-network message, and the list stays hidden.
                dismissLoading();
                if (error == null) {
                    showLoadingDialog(result);
                } else {
                    // 网络异常
                    emptyView.setMessage(getString(R.string.have_no_network));
                    emptyView.showEmpty(true);
                }
            }
        });
    }

    /**
     * Parses the reply's list field in the background, then applies the rest of the reply on the
     * main thread.
     */
    private void showLoadingDialog(final String response) {
        new AsyncTask<Void, Void, List<SystemPatient>>() {
            @Override
            protected void onPostExecute(List<SystemPatient> list) {
                super.onPostExecute(list);
                // A null parse result leaves the screen unchanged, with the list still hidden.
                if (list != null) {
                    maxCount = JsonUtils.getInt(response, "maxNum");
                    int days = JsonUtils.getInt(response, "days");
                    words = JsonUtils.getStringList(response, "word");
                    adapter.setData(list);
                    listView.setVisibility(View.VISIBLE);
                    titleView.setText(getString(R.string.system_group_title_1, days, list.size(), groupName));
                    emptyView.showEmpty(adapter.getCount() == 0);
                    if (list.size() == 0) {
                        // An empty group disables the right title action, so select mode cannot be
                        // entered.
                        titleBar.getRightView().setEnabled(false);
                    }
                }
            }

            @Override
            protected List<SystemPatient> doInBackground(Void... params) {
                return JsonUtils.parseList(JsonUtils.getString(response, "list"), new TypeToken<List<SystemPatient>>() {
                }.getType());
            }
        }.execute();
    }

    private void initViews() {
        titleBar.setListener(this);
        emptyView = new EmptyView(this);
        emptyView.setMessage("本群组内还没有患者");
        titleBar.setup("", groupName, "", R.drawable.back_icon, 0, 0);
        View view = View.inflate(this, R.layout.system_group_head, null);
        titleView = (TextView) view.findViewById(R.id.title);
        listView = (XListView) findView(R.id.patient_lv);
        sendButton = (Button) findView(R.id.send_btn);
        bottomLayout = findViewById(R.id.bottom_layout);
        bottomLayout.setVisibility(View.GONE);
        sendButton.setEnabled(false);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // The header is added before setAdapter and cannot be selected; the list stays hidden
        // until data arrives, and the bottom bar stays hidden until select mode.
        listView.addHeaderView(view, null, false);
        emptyView.attachTo(listView);
        adapter = new SystemPatientAdapter(this);
        listView.setAdapter(adapter);
        listView.setVisibility(View.GONE);
    }

    private void readIntent() {
        // Type defaults to 1 and is sent with both the info request and the follow-up.
        type = getIntent().getIntExtra("type", 1);
        groupName = getIntent().getStringExtra("name");
    }

    @Override
    public void onTitleBarAction(View view, TitleBar.TitleBarAction action) {
        switch (action) {
            case RIGHT:
                // Entering select mode is blocked when the reply allows 0 patients; leaving it is
                // always allowed.
                if (!selectMode && maxCount == 0) {
                    showToast3("可选择0人进行一键随访");
                    break;
                }
                selectMode = !selectMode;
                toggleSelectMode();
                break;
            default:
                break;
        }
    }

    /**
     * Joins the checked pids with commas and no trailing comma: pids 11 and 12 give "11,12", and
     * none gives an empty string.
     */
    private String collectPatientIds() {
        String pids = "";
        if (adapter.getCheckedList().size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (SystemPatient patient : adapter.getCheckedList()) {
                sb.append(patient.getPid());
                sb.append(",");
            }
            pids = sb.toString().substring(0, sb.toString().length() - 1);
        }
        return pids;
    }

    /**
     * Every toggle, in or out, clears both selection lists and resets the button label; entering
     * also disables the button until a pick is made.
     */
    private void toggleSelectMode() {
        adapter.setSelectMode(selectMode);
        bottomLayout.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        if (selectMode) {
            sendButton.setEnabled(false);
        }
        selectedPatients.clear();
        adapter.clearChecked();
        sendButton.setText("发起随访");
    }


    private void submitFollowUp(String word) {
        // Loading stays up until the reply; dismissLoading runs in both branches.
        showDefaultLoading();
        String url = ApiUrls.SEND_FOLLOW_UP_URL;
        PostRequest submitRequest = new PostRequest(this, url);
        submitRequest.addParam("pids", collectPatientIds());
        submitRequest.addParam("word", word);
        submitRequest.addParam("type", type);
        submitRequest.send(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String result) {
                if (error == null) {
                    selectMode = false;
                    toggleSelectMode();
                    // The refetch is skipped when selfRef is null or the activity is finishing.
                    if (selfRef != null && !selfRef.isFinishing()) {
                        fetchSystemInfo();
                    }
                    showToast3("随访成功");
                } else {
                    showToast3("发起随访失败");
                }
                dismissLoading();
            }
        });
    }
}
