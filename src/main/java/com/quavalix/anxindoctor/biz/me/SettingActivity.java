/*
 * Runs the app settings screen: a column of row views, each with a label and a divider, whose taps
 * all go through one onClick switch on the view id. onCreate injects the dependencies,
 * initVariables finds the rows, attaches listeners and shows the update status, and
 * initActionItems then labels the rows. Tapping update either shows the update dialog at once,
 * when a new version is already known, or starts a check. The activity receives
 * VersionCheckedEvent on the main thread. Clearing the cache asks for confirmation, then empties
 * the image memory cache and the chat store off the main thread behind a progress bar.
 */
package com.quavalix.anxindoctor.biz.me;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.dialog.DialogUtils;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.event.VersionCheckedEvent;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultDaoService;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.util.UpdateDialogHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/me/view/appSetting")
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private View updatePassword, clear_cache, help, feedback, about, doLogout, update, doLogoff;
    private TextView update_hint_tv;

    @Autowired
    LoginService loginService;
    @Autowired
    CommonService commonService;
    @Autowired
    MeModule meModule;

    /**
     * Relies on the static hasNewVersion flag. If an earlier check set it, the dialog shows at
     * once; otherwise a new check starts.
     */
    private void checkUpgrade() {
        if (UpdateDialogHelper.hasNewVersion) {
            UpdateDialogHelper.showUpdateDialog(this);
        } else {
            UpdateDialogHelper.checkUpdate();
        }
    }

    //注销账户
    private void doLogoff() {
        // Only shows a one-button dialog with instructions. No account action is taken here.
        GlobalDialogUtils.createOneBtnDialog(SettingActivity.this, "",
                "请发送您的手机号及注销原因到该邮箱support@app.example", "确定");
    }

    /**
     * Must run after initVariables, because the row views are found there. The update row gets no
     * divider, and every other row does.
     */
    private void initActionItems() {
        setActionItem(updatePassword, R.string.update_password, true);
        setActionItem(clear_cache, R.string.clear_cache, true);
        setActionItem(help, R.string.help, true);
        setActionItem(feedback, R.string.feedback, true);
        setActionItem(about, R.string.about, true);
        setActionItem(update, R.string.update, false);
        setActionItem(doLogout, R.string.exit, true);
        // Uses the String overload because this label is passed as literal text rather than a
        // resource id.
        setActionItem(doLogoff, "注销", true);
    }

    private void initIntentData() {
        // Fills the @Autowired fields through the router before initVariables and onClick use
        // them.
        RouterManager.getInstance().inject(this);
    }


    /**
     * Sets the row's name_item text and shows or hides its divider. Every row layout must contain
     * both ids, or the unchecked lookups throw a NullPointerException.
     */
    private void setActionItem(View item, int nameResId, boolean lineVisibility) {
        TextView nameItem = (TextView) item.findViewById(R.id.name_item);
        nameItem.setText(nameResId);
        View divider = item.findViewById(R.id.divider);
        divider.setVisibility(lineVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Both branches set the text and the colour, so the label always matches the current static
     * flag.
     */
    private void setUpdateHint() {
        if (UpdateDialogHelper.hasNewVersion) {
            update_hint_tv.setText("有更新版本，点击更新");
            update_hint_tv.setTextColor(getResources().getColor(R.color.title_bg));
        } else {
            update_hint_tv.setText("当前是最新版");
            update_hint_tv.setTextColor(getResources().getColor(R.color.shenhui));
        }
    }

    public void initVariables() {
        // Replaces the injected loginService with the one registered under /login/service, then
        // attaches this activity to it.
        loginService = (LoginService) RouterManager.getInstance().getByPath("/login/service");
        loginService.attachActivity(this);
        titleBar.setTitleInfo("", getString(R.string.setting), "", R.drawable.back_icon, 0, 0);

        updatePassword = findViewById(R.id.updatePassword);
        clear_cache = findViewById(R.id.clear_cache);
        help = findViewById(R.id.help);
        feedback = findViewById(R.id.feedback);
        // The feedback row is hidden but still gets a label and a listener.
        feedback.setVisibility(View.GONE);
        about = findViewById(R.id.about);
        doLogout = findViewById(R.id.doLogout);
        update = findViewById(R.id.update);
        // The update row's item_select_iv child is treated as a TextView and holds the version
        // status text.
        update_hint_tv = (TextView) update.findViewById(R.id.item_select_iv);
        doLogout = findViewById(R.id.doLogout);
        doLogoff = findViewById(R.id.doLogoff);

        updatePassword.setOnClickListener(this);
        clear_cache.setOnClickListener(this);
        help.setOnClickListener(this);
        feedback.setOnClickListener(this);
        about.setOnClickListener(this);
        update.setOnClickListener(this);
        doLogout.setOnClickListener(this);
        doLogoff.setOnClickListener(this);
        // Shows the status known at start-up. onVersionEvent refreshes it after a check.
        setUpdateHint();
    }


    @Override
    public void onClick(View v) {
        // Every row found in initVariables is registered with this listener, and each case matches
        // one row id.
        switch (v.getId()) {
            case R.id.updatePassword:
                loginService.startChangePassword();
                break;
            case R.id.help:
                commonService.openWebView(ApiUrls.introPage, "帮助", false);
                break;
            case R.id.feedback:

                meModule.getMeService().toPageByPath("/me/view/feedback", null);
                break;
            case R.id.about:
                meModule.getMeService().toPageByPath("/me/view/about", null);
                break;
            case R.id.update:
                checkUpgrade();
                break;
            case R.id.clear_cache:
                // The cleanup starts only when the user presses the confirm button of this dialog.
                DialogUtils.dialogEnterCancel(mActivity, "提示", "您确定要清理缓存数据吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startProgressBar("正在清理...");
                        // The AsyncTask moves the deletion off the main thread, and onPostExecute
                        // runs back on it to close the progress bar and show the toast.
                        new AsyncTask<Void, Void, Void>() {

                            @Override
                            protected Void doInBackground(Void... params) {
                                ImageUtils.clearMemoryCache(mActivity);
                                // Looks up the chat DAO service by path and deletes all of its
                                // stored records.
                                ConsultDaoService chatDaoService = (ConsultDaoService) RouterManager.getInstance().getByPath("/consult/dao/chat");
                                chatDaoService.deleteAll();
                                try {
                                    // Keeps the progress bar up for at least two extra seconds. An
                                    // interrupt only prints the trace, and success is still
                                    // reported.
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void result) {
                                super.onPostExecute(result);
                                closeProgressBar();
                                toast("清理成功");
                            }
                        }.execute();
                    }
                }, "清理", "取消");
                break;
            case R.id.doLogout:
                // A progress bar that cannot be cancelled stays up while doLogout runs.
                startProgressBarNotCancel();
                doLogout();
                break;
            case R.id.doLogoff:
                doLogoff();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: injection fills the services, initVariables finds the rows, and
        // initActionItems labels those rows.
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_setting);
        initIntentData();
        initVariables();
        initActionItems();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionEvent(VersionCheckedEvent status) {
        // Refreshes the status label first so it is correct whichever branch follows. Without a
        // new version, a no-update toast is shown.
        setUpdateHint();
        if (UpdateDialogHelper.hasNewVersion) {
            UpdateDialogHelper.showUpdateDialog(this);
        } else {
            showToast(R.string.update_noneed);
        }
    }

    /**
     * Works like the resource-id overload but takes the label text directly.
     */
    private void setActionItem(View item, String name, boolean lineVisibility) {
        TextView nameItem = (TextView) item.findViewById(R.id.name_item);
        nameItem.setText(name);
        View divider = item.findViewById(R.id.divider);
        divider.setVisibility(lineVisibility ? View.VISIBLE : View.GONE);
    }

}
