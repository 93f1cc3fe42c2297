/*
 * Exercises the settings screen and the screens its rows lead to, under Robolectric. It covers the
 * guest and logged-in layouts, cache clearing, the rate-app fallback, the daily exercise reminder,
 * the about page and the in-app web page. Navigation is checked through the shadow's queue of
 * started intents, which getNextStartedActivity pops, so the checks read the starts in the order
 * they happened. Screens that need real views are brought up with next from the base class. Two
 * helpers register fake intent handlers in the shadow package manager and look up the time dialog
 * fragment by its tag.
 */
package com.fenvatia.fastfitness.setting;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.StorageUtils;
import com.fenvatia.fastfitness.common.wheelpicker.WheelPicker;
import com.fenvatia.fastfitness.logic.prefs.PlanPrefs;
import com.fenvatia.fastfitness.ui.activity.LoginActivity;
import com.fenvatia.fastfitness.ui.activity.WebActivity;
import com.fenvatia.fastfitness.ui.activity.WelActivity;
import com.fenvatia.fastfitness.ui.activity.setting.AboutUsActivity;
import com.fenvatia.fastfitness.ui.activity.setting.AccountActivity;
import com.fenvatia.fastfitness.ui.activity.setting.ExerciseAlertActivity;
import com.fenvatia.fastfitness.ui.activity.setting.UserInformationActivity;
import com.fenvatia.fastfitness.ui.dialog.TimeDialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends SettingTestCase {

    /**
     * Pops the oldest unread start from the activity's queue, so it must be called once per click,
     * in click order. A click that started nothing would make getComponent fail on a null intent.
     */
    private static String startedClass(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void guestGetsLoginButtonAndRowsOpenTheirScreens() {
        // A guest has the account and name rows hidden, and the login button takes their place.
        Activity settings = openSettings(false);
        assertEquals(View.GONE, settings.findViewById(R.id.account_rl).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.name_rl).getVisibility());
        click(settings, R.id.login_btn);
        assertEquals(LoginActivity.class.getName(), startedClass(settings));
        click(settings, R.id.about_us_rl);
        assertEquals(AboutUsActivity.class.getName(), startedClass(settings));
        click(settings, R.id.exercise_alert_rl);
        assertEquals(ExerciseAlertActivity.class.getName(), startedClass(settings));
        click(settings, R.id.mirrorcast_help_rl);
        // The help row opens the generic WebActivity and passes the page through the webUrl extra,
        // not through the intent data.
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("https://www.appmaker.example/others/seven-help/", help.getStringExtra("webUrl"));
    }

    @Test
    public void userGetsOwnRowAndAccount() {
        Activity settings = openSettings(true);
        assertEquals(View.GONE, settings.findViewById(R.id.not_login_ll).getVisibility());
        assertEquals("小明", ((TextView) settings.findViewById(R.id.name_tv)).getText().toString());
        click(settings, R.id.name_rl);
        assertEquals(UserInformationActivity.class.getName(), startedClass(settings));
        click(settings, R.id.account_rl);
        assertEquals(AccountActivity.class.getName(), startedClass(settings));
    }

    @Test
    public void clearCacheAsksThenCleansCourses() throws Exception {
        // Creates an empty course archive before settings opens, so the cache clear has a file to
        // remove.
        File course = new File(StorageUtils.getCoursesDirPath(), "course_1.zip");
        new FileOutputStream(course).close();
        Activity settings = openSettings(false);
        click(settings, R.id.clear_cache_rl);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定清除缓存吗？", ((TextView) confirm.findViewById(R.id.txtDlgShowMsg)).getText().toString());
        // Confirming closes the dialog and shows a popup, but the file survives at first. The
        // deletion is deferred: the popup and the file are both gone only after advancing 500 ms.
        confirm.findViewById(R.id.txtDlgBtnYes).performClick();
        assertFalse(confirm.isShowing());
        PopupWindow cleaning = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("正在清除缓存…", ((TextView) cleaning.getContentView().findViewById(R.id.popup_content)).getText().toString());
        assertTrue(cleaning.isShowing());
        assertTrue(course.exists());
        advance(500);
        assertFalse(cleaning.isShowing() || course.exists());
    }

    @Test
    public void rateAppPrefersPlayElseSaysNoMarketAndTriesTheWebPage() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // Only a browser for http is registered at this point, so no app can handle the market
        // scheme.
        viewer(packages, new ComponentName("com.example.browser", "Browser"), "http");
        Activity settings = openSettings(false);
        click(settings, R.id.good_comment_rl);
        // With no market app, the screen shows a toast and falls back to the web detail page. The
        // fallback is started on the application, not on the settings activity, so it is read from
        // shadowOf(app).
        assertEquals("您的系统中没有安装应用市场", ShadowToast.getTextOfLatestToast());
        assertEquals("http://android.myapp.com/myapp/detail.htm?apkName=com.fenvatia.fastfitness",
                shadowOf(app).getNextStartedActivity().getDataString());

        ComponentName play = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        // Once a market-scheme viewer exists, the same click starts it explicitly by component,
        // from the settings activity, with a market details URI for this package.
        viewer(packages, play, "market");
        click(settings, R.id.good_comment_rl);
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(play, market.getComponent());
        assertEquals("market://details?id=com.fenvatia.fastfitness", market.getDataString());
    }

    /**
     * Registers an activity with a VIEW filter for the given scheme. The DEFAULT category is
     * needed because implicit startActivity resolution only matches filters that declare it.
     */
    private static void viewer(ShadowPackageManager packages, ComponentName activity, String scheme) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packages.addActivityIfNotPresent(activity);
        packages.addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void reminderKeepsSwitchAndTimeAndRemindsDaily() throws Exception {
        // Runs as a guest, so the reminder works without an account. The time reads unset until
        // one is picked.
        Activity settings = openSettings(false);
        click(settings, R.id.exercise_alert_rl);
        Activity alert = next(settings);
        assertEquals("未设置", ((TextView) alert.findViewById(R.id.alert_time_tv)).getText().toString());
        // The switch is turned on before the time is picked, so picking the time schedules the
        // alarm straight away.
        click(alert, R.id.alert_switch_btn);
        click(alert, R.id.alert_time_rl);
        // The hour and minute wheels start at 0, so positions 8 and 10 mean 08:10.
        View picker = timeDialog(alert).getView();
        ((WheelPicker) picker.findViewById(R.id.id_hour_wheel)).setSelectedItemPosition(8);
        ((WheelPicker) picker.findViewById(R.id.id_min_wheel)).setSelectedItemPosition(10);
        picker.findViewById(R.id.sure_tv).performClick();
        idle();
        assertEquals("08:10", ((TextView) alert.findViewById(R.id.alert_time_tv)).getText().toString());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) alert.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        long now = System.currentTimeMillis();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The trigger must fall within the next day, so a time already past today moves to
        // tomorrow. It must be exactly 08:10:00 local time (%tT prints HH:MM:SS) and repeat every
        // INTERVAL_DAY.
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
        assertEquals("08:10:00", String.format("%tT", at));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Firing the alarm posts a notification. Its content intent reopens the app through
        // WelActivity, started from the application context.
        alarms.fireAlarm(alarm);
        idle();
        Notification notice = shadowOf((NotificationManager) alert.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("运动时间到了，开始今天的训练吧", shadowOf(notice).getContentText().toString());
        notice.contentIntent.send();
        assertEquals(WelActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        alert.finish();

        // Reopening the screen checks that the switch, PlanPrefs and the picker wheels all restore
        // the saved 08:10.
        click(settings, R.id.exercise_alert_rl);
        Activity again = next(settings);
        assertTrue(PlanPrefs.isOpenAlert() && ((CompoundButton) again.findViewById(R.id.alert_switch_btn)).isChecked());
        assertEquals("08:10", ((TextView) again.findViewById(R.id.alert_time_tv)).getText().toString());
        click(again, R.id.alert_time_rl);
        View shown = timeDialog(again).getView();
        assertEquals(8, ((WheelPicker) shown.findViewById(R.id.id_hour_wheel)).getCurrentItemPosition());
        assertEquals(10, ((WheelPicker) shown.findViewById(R.id.id_min_wheel)).getCurrentItemPosition());
        // Turning the switch off must cancel the repeating alarm, leaving nothing scheduled.
        click(again, R.id.alert_switch_btn);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /**
     * Finds the dialog by the tag it is shown under. It returns null if no dialog is showing, and
     * the caller's getView then throws.
     */
    private static TimeDialogFragment timeDialog(Activity activity) {
        return (TimeDialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("TimeDialogFragment");
    }

    @Test
    public void aboutShowsVersionOpensPagesAndCopiesWeChatAccount() {
        Activity settings = openSettings(false);
        click(settings, R.id.about_us_rl);
        Activity about = next(settings);
        // The version label wraps the version name in parentheses after a full-width colon.
        assertEquals("(Ver：1.0)", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        String[] pages = {"https://m.weibo.cn/u/1000000000",
                "https://www.vendor.example/others/sevenMotion/agreement/", "https://www.vendor.example/m/appPrivacy.html"};
        // The rows and the expected pages are matched by index, so the two arrays must stay the
        // same length and in the same order.
        int[] rows = {R.id.about_sina_layout, R.id.user_agreementt_layout, R.id.privacy_policy_layout};
        for (int i = 0; i < rows.length; i++) {
            click(about, rows[i]);
            assertEquals(pages[i], shadowOf(about).getNextStartedActivity().getStringExtra("webUrl"));
        }
        // This row copies the account to the clipboard, shows a toast and opens a dialog with the
        // same account. Clicking the name's parent view dismisses that dialog.
        click(about, R.id.about_wechat_layout);
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("example_account", clipboard.getText().toString());
        assertEquals("已复制好轻微信号至剪贴板", ShadowToast.getTextOfLatestToast());
        Dialog wechat = ShadowDialog.getLatestDialog();
        TextView account = wechat.findViewById(R.id.txtWeiXinName);
        assertEquals("example_account", account.getText().toString());
        ((View) account.getParent()).performClick();
        assertFalse(wechat.isShowing());
    }

    @Test
    public void webPageLoadsWithTitleAndGoesBackInThePageFirst() {
        Activity settings = openSettings(false);
        click(settings, R.id.about_us_rl);
        Activity about = next(settings);
        click(about, R.id.privacy_policy_layout);
        Activity web = next(about);
        // The page title comes from the privacy row that opened it, and the URL is loaded into a
        // WebView added as the first child of web_content.
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.web_content)).getChildAt(0);
        ShadowWebView shadow = shadowOf(page);
        assertEquals("https://www.vendor.example/m/appPrivacy.html", shadow.getLastLoadedUrl());
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog stays up until onProgressChanged reports 100.
        assertTrue(loading.isShowing());
        shadow.getWebChromeClient().onProgressChanged(page, 100);
        assertFalse(loading.isShowing());

        // The page's own entry, then a link followed in it.
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory("https://www.vendor.example/m/other.html");
        // With two history entries, the first back goes back inside the WebView, and the activity
        // keeps running.
        web.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        // The history is now back at its first entry, so back finishes the activity.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void pageWithACertificateErrorIsNotLoadedWhenTheErrorIsAcknowledged() {
        Activity settings = openSettings(false);
        click(settings, R.id.about_us_rl);
        Activity about = next(settings);
        click(about, R.id.privacy_policy_layout);
        WebView page = (WebView) ((ViewGroup) next(about).findViewById(R.id.web_content)).getChildAt(0);
        SslErrorHandler handler = new SslErrorHandler();
        // SslErrorHandler and a null certificate are enough here, because only the client's
        // reaction to the error is checked.
        shadowOf(page).getWebViewClient().onReceivedSslError(page, handler,
                new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://www.vendor.example/m/appPrivacy.html"));
        // Acknowledging the alert must cancel the request and never proceed, so the page with the
        // bad certificate is not loaded.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(handler).wasCancelCalled());
        assertFalse(shadowOf(handler).wasProceedCalled());
    }
}
