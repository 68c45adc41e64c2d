/*
 * Static helpers shared across screens: list paging and empty-state binding, navigation into
 * native activities, the in-app web view or an external browser, analytics events, text fitting,
 * version and JSON comparison, device id building, count badges, APK install, auth cookie
 * rewriting and unit conversion. Most methods stand alone. A few form chains: openWebPage goes
 * through openWebPageWithTitle, openChat through openWebPageWithIntent, and formatCount and
 * formatCountInParens through formatCountWith. The only mutable state is lastCheckTime, which
 * isRecentlyChecked reads and resets.
 */
package com.quavalix.anxindoctor.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.google.gson.Gson;
import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.adapter.MyBaseAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.biz.common.web.WebViewActivity;
import com.quavalix.anxindoctor.http.HttpConfig;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.vo.NativeParameter;
import com.quavalix.anxindoctor.widgets.XListView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class AppUtils {

    public static final String TAG = "b";
    /**
     * Time in milliseconds of the last check that isRecentlyChecked let through. It starts at 0,
     * so the first gap is the whole epoch time.
     */
    private static long lastCheckTime = 0;

    private AppUtils() {

    }

    /**
     * Applies one page of results to the list. A page shorter than pageSize is taken as the last
     * one, so load-more is switched off. A refresh replaces the adapter data and a load-more
     * appends to it; each branch stops its own spinner. The empty view follows the adapter's total
     * count after the update, so an empty later page does not show it.
     */
    public static void bindListData(List list, XListView xlv, int pageSize, Integer visitGroupId, boolean refresh,
                                    MyBaseAdapter adapter, EmptyHintView emptyView) {
        //设置分页显示
        if (list.size() < pageSize) {
            xlv.setPullLoadEnable(false);
        } else {
            visitGroupId.intValue();
            xlv.setPullLoadEnable(true);
        }
        if (refresh) {
            adapter.updateData(list);
            xlv.stopRefresh();
        } else {
            adapter.addData(list);
            //加载完之后,回复原状
            xlv.stopLoadMore();
        }
        if (emptyView != null) {
            if (adapter.getCount() > 0) {
                emptyView.showEmptyState(false);
            } else {
                emptyView.showEmptyState(true);
            }
        }
    }

    /**
     * Opens the activity named in nativeParameter, with its parameter JSON turned into intent
     * extras. Class.forName fails on an unknown name before any intent is built. That failure and
     * any other is caught and logged, so the only effect is that no page opens.
     */
    public static void openNativePage(BaseActivity context, NativeParameter nativeParameter) {
        if (nativeParameter != null) {
            try {
                String fullName = nativeParameter.getFullName();
                if (!TextUtils.isEmpty(fullName)) {
                    Logger.warnDefault("page:" + fullName);
                    Class.forName(fullName);

                    Intent intent = new Intent();
                    intent.putExtras(JsonParseUtils.toBundle(nativeParameter.getParameter()));
                    intent.setClassName(context, fullName);
                    context.startActivityWithAnimation(intent);
                }
            } catch (Exception e) {
                Logger.errorMessage(TAG, e);
            }
        }
    }

    /**
     * Sends an analytics event with the current doctor id under the key docId, using the
     * application context so any caller can use it.
     */
    public static void trackEvent(String eventId) {
        Context context = AnXinDoctorApp.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("docId", ConfigDao.getDoctorId());
        MobclickAgent.onEvent(context, eventId, params);
    }

    /**
     * Shrinks the size one pixel at a time until the text fits in the width, less padding and a
     * further 10 px. It measures on a copy of the paint, so the view is untouched while searching.
     * Example: width 300 with 20 px padding on each side leaves 250 px; text measuring 270 px at
     * size 40 steps down until it measures at most 250. The text never grows.
     */
    public static void autoSizeText(TextView textView, int viewWidth, String text) {
        int availableWidth = viewWidth - textView.getPaddingLeft() - textView.getPaddingRight() - 10;
        if (availableWidth <= 0) {
            return;
        }
        TextPaint textPaintClone = new TextPaint(textView.getPaint());
        float textSize = textPaintClone.getTextSize();
        while (textPaintClone.measureText(text) > availableWidth) {
            textSize -= 1;
            textPaintClone.setTextSize(textSize);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Equal when both Gson JSON strings match, so distinct objects with the same fields count as
     * equal. A null argument gives false, even when both are null.
     */
    public static boolean isJsonEqual(Object object1, Object object2) {
        Gson gson = new Gson();
        if (object1 == null || object2 == null) {
            return false;
        }
        if (object1 == object2) {
            return true;
        } else {
            String json1 = gson.toJson(object1);
            String json2 = gson.toJson(object2);
            if (TextUtils.equals(json1, json2)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only the sign of the result is meaningful. A longer part counts as larger, and parts of
     * equal length compare as strings, so numbers order correctly: 1.10 vs 1.9 is positive. When
     * all shared parts match, more parts wins: 1.2 vs 1.2.0 gives -1. Empty input gives 0.
     */
    public static int compareVersion(String version1, String version2) {
        if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2)) return 0;
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        int idx = 0;
        int minLength = Math.min(versionArr1.length, versionArr2.length);
        int diff = 0;

        // Each assignment inside the condition keeps the first nonzero difference, so the loop
        // stops with diff already set.
        while (idx < minLength
                && (diff = versionArr1[idx].length() - versionArr2[idx].length()) == 0
                && (diff = versionArr1[idx].compareTo(versionArr2[idx])) == 0) {
            ++idx;
        }
        diff = (diff != 0) ? diff : versionArr1.length - versionArr2.length;
        return diff;
    }

    public static void expandAllGroups(ExpandableListView listView) {
        for (int i = 0; i < listView.getExpandableListAdapter().getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    public static void fadeIn(View view, int duration) {
        if (view != null) {
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(duration);
            animation.setInterpolator(new DecelerateInterpolator());
            view.startAnimation(animation);
        }
    }

    public static String formatCountInParens(int count) {
        return formatCountWith(count, "(%s)");
    }

    /**
     * The high half hashes 35 followed by seven digits, each a build field's length mod 10; for
     * example a 12-character MODEL adds 2. The low half hashes the serial, which is read by
     * reflection.
     */
    public static String getDeviceId() {
        String devIDShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;

        String serial = null;
        try {
            serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(devIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            return new UUID(devIDShort.hashCode(), -905839116).toString();
        }
    }

    /**
     * Codes 1, 2 and 3 are the same ones toDaysByUnit uses; any other code gives an empty string.
     */
    public static String getUnitName(int qtyUnit) {
        String unitName = "";
        switch (qtyUnit) {
            case 1:
                unitName = "天";
                break;
            case 2:
                unitName = "周";
                break;
            case 3:
                unitName = "月";
                break;
        }
        return unitName;
    }

    public static String formatCount(int count) {
        return formatCountWith(count, "");
    }

    /**
     * A count of 1 to 99 prints as is, a larger one prints as 99+, and zero or a negative count
     * gives an empty string. A template takes the text through one %s: (%s) with 150 gives (99+).
     */
    public static String formatCountWith(int count, String formatTemplate) {
        if (count > 0) {
            if (TextUtils.isEmpty(formatTemplate)) {
                return count <= 99 ? String.valueOf(count) : "99+";
            } else {
                return String.format(formatTemplate, count <= 99 ? String.valueOf(count) : "99+");
            }
        } else {
            return "";
        }
    }

    public static void setupRecyclerView(SuperRecyclerView recyclerView,
                                         boolean enableRefresh,
                                         boolean enableLoadMore) {
        LinearLayoutManager llm = new LinearLayoutManager(recyclerView.getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setRefreshEnabled(enableRefresh);
        recyclerView.setLoadMoreEnabled(enableLoadMore);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(2);

    }

    /**
     * The file is made world-readable for devices that get a plain file URI; if that fails it is
     * only logged. The new-task flag is required because the start comes from the application
     * context. The read-permission flag lets the installer open a content URI.
     */
    public static void installApk(File apkFile, long id) {
        if (!apkFile.setReadable(true, false)) {
            Logger.warn(TAG, "setReadable failed: " + apkFile.getPath());
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUriUtils.getFileUri(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        AnXinDoctorApp.getInstance().startActivity(intent);
    }

    /**
     * Returns true while no more than interval ms have passed since the last accepted check.
     * Otherwise it stores now and returns false; a negative gap from a clock moved back also
     * resets. Example with interval 1000 and a check accepted at 5000: a call at 5600 gives true,
     * one at 6200 gives false and stores 6200.
     */
    public static boolean isRecentlyChecked(long interval) {
        long now = System.currentTimeMillis();
        long gap = now - lastCheckTime;
        if (gap < 0 || gap > interval) {
            lastCheckTime = now;
            return false;
        } else {
            return true;
        }
    }

    public static boolean isSavedVersionCurrent() {
        String version = PreferenceUtils.getString(AnXinDoctorApp.getInstance(), "version");
        String currentVersion = AppManager.getInstance().getVersionName();
        return currentVersion.equals(version);
    }

    public static boolean isXiaomi() {
        return Build.MANUFACTURER.equalsIgnoreCase("Xiaomi");
    }

    /**
     * A missing global setting reads as 0, which gives false.
     */
    public static boolean hasForceFsgNavBar(Context context) {
        return isXiaomi() && Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
    }

    /**
     * Shows nothing; it only logs a fixed message, which Logger drops unless logging is enabled.
     */
    public static void showErrorToast() {
        Logger.error(TAG, "出现错误,请检查代码逻辑");
    }

    public static void openInBrowser(Context ctx, String url) {
        Logger.info(TAG, "onBrowser: url = " + url);
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            ctx.startActivity(intent);
        }
    }

    /**
     * context must be a BaseActivity, because it is cast for the animated start.
     */
    public static void openWebPage(Context context, String url) {
        openWebPageWithTitle((BaseActivity) context, url, "", false);
    }

    public static void openWebPageWithIntent(Context context, String url, Intent intent) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file:")) {
                url = "http://" + url;
            }
            intent.putExtra("url", url);
            intent.setClass(context, WebViewActivity.class);
            context.startActivity(intent);
        }
    }

    public static void openWebPageWithTitle(BaseActivity context, String url, String title, boolean isRefresh) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file:")) {
                url = "http://" + url;
            }
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("isRefresh", isRefresh);
            intent.setClass(context, WebViewActivity.class);
            context.startActivityWithAnimation(intent);
        }
    }

    /**
     * Sets the chat extras first; openWebPageWithIntent then adds the URL and the target class.
     */
    public static void openChat(Context context, String url, boolean isSend, int chatId) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.putExtra("isSendToChat", isSend);
            intent.putExtra("chatType", chatId);
            intent.putExtra("isRefresh", false);
            openWebPageWithIntent(context, url, intent);
        }
    }

    /**
     * Rewrites the auth cookie stored for the fixed host, keeping its name, expiry and domain.
     * Nothing changes when no cookie is named auth, and when several are, the last one wins. The
     * jar is cleared before the edited list is saved back, so the new cookie replaces the old one
     * instead of sitting beside it.
     */
    public static void updateAuthCookie(String auth) {
        PersistentCookieJar cookieJar = HttpConfig.cookieJar;
        HttpUrl url = HttpUrl.parse("https://app.example");
        List<Cookie> cookies = cookieJar.loadForRequest(url);
        if (cookies != null && cookies.size() > 0) {
            Cookie authCookie = null;
            for (Cookie cookie : cookies) {
                if (cookie.name().equals("auth")) {
                    authCookie = cookie;
                }
            }
            if (authCookie == null) {
                return;
            }
            String oldValue = authCookie.value();
            Cookie cookie = new Cookie.Builder()
                    .name(authCookie.name())
                    .value(auth)
                    .expiresAt(authCookie.expiresAt())
                    .domain(authCookie.domain())
                    .build();
            cookies.remove(authCookie);
            cookies.add(cookie);
            cookieJar.clear();
            cookieJar.saveFromResponse(url, cookies);
        }
    }

    /**
     * Replaces every existing filter on the field with this single length limit.
     */
    public static void setMaxLength(EditText editText, int length) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * A week counts as 7 days and a month as 30: unit 2 with qty 3 gives 21. Any other unit gives
     * 0.
     */
    public static int toDaysByUnit(int unit, int qty) {
        int days = 0;
        switch (unit) {
            case 1:
                days = qty;
                break;
            case 2:
                days = qty * 7;
                break;
            case 3:
                days = qty * 30;
                break;
            default:
        }
        return days;
    }

    public static boolean isDoubleClick(long interval) {
        return ViewUtils.isFastClick(interval);
    }
}
