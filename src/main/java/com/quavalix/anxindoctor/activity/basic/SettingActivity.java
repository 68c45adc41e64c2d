/*
 * Shows the settings list and routes each row tap to its action. onCreate inflates the layout,
 * initConfigDao looks up the row views, attaches this activity as their click listener and paints
 * the update status, and setupItems then fills in each row's title and divider. Most rows open
 * another screen. Clear cache wipes the image cache and all chat records on a background thread,
 * update shows the updater dialog or starts a check, and logout calls forceLogout. The static
 * AppUpdater.hasUpdate flag decides both the status text and whether a dialog or a check follows,
 * and onVersionEvent refreshes both when a version event is delivered.
 */
package com.quavalix.anxindoctor.activity.basic;

import com.quavalix.anxindoctor.basic.BaseActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.activity.AboutActivity;
import com.quavalix.anxindoctor.activity.FeedbackActivity;
import com.quavalix.anxindoctor.activity.UpdatePasswordActivity;
import com.quavalix.anxindoctor.activity.WebviewActivity;
import com.quavalix.anxindoctor.db.helper.ChatDaoHelper;
import com.quavalix.anxindoctor.dialog.DialogUtils;
import com.quavalix.anxindoctor.event.VersionEvent;
import com.quavalix.anxindoctor.image.ImageLoader;
import com.quavalix.anxindoctor.util.AppUpdater;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private View updatePasswordItem;
    private View clearCacheItem;
    private View helpItem;
    private View feedbackItem;
    private View aboutItem;
    private View updateItem;
    private TextView updateStatusText;
    /**
     * Application context used to build the Intents for the screens launched from this page.
     */
    private Context appContext;
    private View logoutItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_setting);
        appContext = this.getApplicationContext();
        // Must run before setupItems, which dereferences every item field found here.
        initConfigDao();
        setupItems();
    }

    public void initConfigDao() {
        titleBar.init("", getString(R.string.setting), "", R.drawable.back_icon, 0, 0);
        updatePasswordItem = findViewById(R.id.updatePassword);
        clearCacheItem = findViewById(R.id.clear_cache);
        helpItem = findViewById(R.id.help);
        feedbackItem = findViewById(R.id.feedback);
        aboutItem = findViewById(R.id.about);
        logoutItem = findViewById(R.id.doLogout);
        updateItem = findViewById(R.id.update);
        // The status label is a child of the update row, looked up by the row's item_select_iv id
        // and used as a TextView.
        updateStatusText = (TextView) updateItem.findViewById(R.id.item_select_iv);
        logoutItem = findViewById(R.id.doLogout);

        updatePasswordItem.setOnClickListener(this);
        clearCacheItem.setOnClickListener(this);
        helpItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        updateItem.setOnClickListener(this);
        logoutItem.setOnClickListener(this);
        updateUpdateStatus();
    }

    private void updateUpdateStatus() {
        // Reads the shared static flag, so the label shows whatever state the last update check
        // left there.
        if (AppUpdater.hasUpdate) {
            updateStatusText.setText("有更新版本，点击更新");
            updateStatusText.setTextColor(getResources().getColor(R.color.title_bg));
        } else {
            updateStatusText.setText("当前是最新版");
            updateStatusText.setTextColor(getResources().getColor(R.color.shenhui));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updatePassword:
                startActivityWithAnim(new Intent(appContext, UpdatePasswordActivity.class));
                break;
            case R.id.clear_cache:
                // The dialog's confirm action does all of the clearing; cancelling does nothing.
                DialogUtils.showConfirmDialog(this, "提示", "您确定要清理缓存数据吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoading("正在清理...");
                        // Deletion runs off the main thread; onPostExecute runs back on the main
                        // thread, where the loading dialog can be dismissed and the toast shown.
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                ImageLoader.clearCache(selfRef);
                                new ChatDaoHelper().deleteAll();
                                try {
                                    // Adds a fixed two-second wait after deleting, so the loading
                                    // message stays up at least that long even when there was
                                    // little to clear.
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                dismissLoading();
                                showToast3("清理成功");
                            }
                        }.execute();
                    }
                }, "清理", "取消");
                break;
            case R.id.help:
                Intent help = new Intent(appContext, WebviewActivity.class);
                // The help page is shown inside WebviewActivity, which receives the address and
                // title as extras.
                help.putExtra("url", "https://mobile.clinic-app.example/Public/mobile/index.html#/intro");
                help.putExtra("title", "帮助");
                startActivityWithAnim(help);
                break;
            case R.id.feedback:
                startActivityWithAnim(new Intent(appContext, FeedbackActivity.class));
                break;
            case R.id.about:
                startActivityWithAnim(new Intent(appContext, AboutActivity.class));
                break;
            case R.id.update:
                // When no update is known yet this only starts a check; a dialog then comes from
                // onVersionEvent if a version event is delivered with the flag set.
                checkUpdate();
                break;
            case R.id.doLogout:
                forceLogout();
                break;
            default:
                break;
        }
    }

    private void setupItems() {
        setItem(updatePasswordItem, R.string.update_password, true);
        setItem(clearCacheItem, R.string.clear_cache, true);
        setItem(helpItem, R.string.help, true);
        setItem(feedbackItem, R.string.feedback, true);
        setItem(aboutItem, R.string.about, true);
        // The update row is the only one drawn without a divider.
        setItem(updateItem, R.string.update, false);
        setItem(logoutItem, R.string.exit, true);
    }

    /**
     * Delivered on the main thread, so the label and dialog can be touched directly; it refreshes
     * the label first, then shows either the dialog or a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onVersionEvent(VersionEvent message) {
        updateUpdateStatus();
        if (AppUpdater.hasUpdate) {
            AppUpdater.showUpdateDialog(this);
        } else {
            showToast2(R.string.update_noneed);
        }
    }

    /**
     * Each row layout must contain name_item and divider children; title is a string resource id
     * passed to setText.
     */
    private void setItem(View view, int title, boolean hasDivider) {
        TextView name = (TextView) view.findViewById(R.id.name_item);
        name.setText(title);
        view.findViewById(R.id.divider).setVisibility(hasDivider ? View.VISIBLE : View.GONE);
    }


    private void checkUpdate() {
        if (AppUpdater.hasUpdate) {
            AppUpdater.showUpdateDialog(this);
        } else {
            AppUpdater.checkUpdate();
        }
    }
}
