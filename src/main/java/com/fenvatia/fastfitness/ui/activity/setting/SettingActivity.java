/*
 * Settings screen that sends row taps to other screens and runs two longer flows: a confirmed
 * cache clear, and an attempt to open an app store at this app's own details page. Account rows
 * are set in onCreate and again on each DataLoadedEvent. Those events come from the default
 * EventBus, which the activity joins in onCreate and leaves in onDestroy. The store flow fills
 * marketActivities through loadMarketApps, then tries each listed store through tryOpenMarket and
 * openMarketApp, and falls back first to a generic market intent and then to a web page. Cache
 * clearing goes from a confirmation dialog to a loading popup held in cacheDialog until the clear
 * callback closes it.
 */
package com.fenvatia.fastfitness.ui.activity.setting;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.fenvatia.fastfitness.MainApplication;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.StorageUtils;
import com.fenvatia.fastfitness.common.account.UserSession;
import com.fenvatia.fastfitness.common.event.FastEvents;
import com.fenvatia.fastfitness.ui.activity.LoginActivity;
import com.fenvatia.fastfitness.ui.activity.WebActivity;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.fastfitness.ui.dialog.MessageDialog;
import com.fenvatia.fastfitness.ui.dialog.ToastPopup;
import com.fenvatia.fastfitness.ui.UiManager;
import com.fenvatia.fastfitness.ui.view.ImageDraweeView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings screen with no presenter. The user and account rows are shown only while user info
 * exists, the login button only while it does not.
 */
public class SettingActivity extends BaseMVPActivity {
    @BindView(R.id.about_us_rl) RelativeLayout aboutUsRl;
    @BindView(R.id.clear_cache_rl) RelativeLayout clearCacheRl;
    @BindView(R.id.not_login_ll) LinearLayout notLoginLl;
    @BindView(R.id.avatar_iv) ImageDraweeView avatarIv;
    @BindView(R.id.name_tv) TextView nameTv;
    @BindView(R.id.name_rl) RelativeLayout nameRl;
    @BindView(R.id.account_rl) RelativeLayout accountRl;
    /**
     * Loading popup for a running clear: set in showCleaningDialog, then dismissed and nulled in
     * the clear callback, so it is null between clears.
     */
    private ToastPopup cacheDialog;

    /**
     * Maps each store package that answers the details intent to the activity class inside it;
     * refilled on each rate tap.
     */
    private HashMap<String, String> marketActivities = new HashMap<>();
    /**
     * Packages tried in array order by tryOpenMarket; any package missing from marketActivities is
     * skipped.
     */
    String[] marketPackages = {"com.android.vending"}; /*GooglePlay*/

    @Override public IBasePresenter scheduleBackgroundCheck() {
        return null;
    }

    @Override public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Sets the rows for the current session before any event arrives.
        updateAccountVisibility();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Runs on the main thread because it changes view visibility and text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onMainChangeEvent(FastEvents.DataLoadedEvent event) {
        updateAccountVisibility();
    }

    /**
     * GONE rather than INVISIBLE, so the rows take no space while getUserInfo() returns null. A
     * guest sees the login button instead of the user row.
     */
    private void updateAccountVisibility() {
        UserSession.getInstance().getUserInfo();
        if (UserSession.getInstance().getUserInfo() == null) {
            accountRl.setVisibility(View.GONE);
            nameRl.setVisibility(View.GONE);
            notLoginLl.setVisibility(View.VISIBLE);
        } else {
            accountRl.setVisibility(View.VISIBLE);
            nameRl.setVisibility(View.VISIBLE);
            notLoginLl.setVisibility(View.GONE);
            nameTv.setText(UserSession.getInstance().getUserInfo().getRealName());
            avatarIv.loadImage(UserSession.getInstance().getUserInfo().getAvatarUrl());
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Undoes the onCreate registration; otherwise the bus keeps a reference to the destroyed
        // activity and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler for three rows, chosen by view id: help opens a web page in WebActivity, clear
     * cache asks for confirmation, and about opens AboutUsActivity. Any other id does nothing.
     */
    @OnClick({R.id.about_us_rl, R.id.clear_cache_rl, R.id.mirrorcast_help_rl}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mirrorcast_help_rl:
                WebActivity.start(this, "https://www.appmaker.example/others/seven-help/");
                break;
            case R.id.clear_cache_rl:
                showClearCacheDialog();
                break;
            case R.id.about_us_rl:
                AboutUsActivity.start(this);
                break;
            default:
                break;
        }
    }

    private void showClearCacheDialog() {
        // Only the two buttons can close this dialog, since taps outside it are ignored.
        MessageDialog clearCacheDialog = new MessageDialog(this, getString(R.string.tips), getString(R.string.clear_cache_message));
        clearCacheDialog.setPositiveButton(getString(R.string.clear_cache_yes), new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                // The tap is handed to VdsAgent before the handler does its own work.
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
                // The dialog is dismissed first, so the loading popup opened by clearCache is the
                // only one on screen.
                clearCache();
            }
        });
        clearCacheDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
            }
        });
        clearCacheDialog.setCanceledOnTouchOutside(false);
        clearCacheDialog.show();
    }

    private void clearCache() {
        // The popup appears at once, and the clear itself is queued through UiManager.postDelayed
        // with a delay of 500.
        showCleaningDialog();
        UiManager.getInstance().postDelayed(new Runnable() {
            @Override public void run() {
                StorageUtils.clearCache(new StorageUtils.OnClearCallback() {
                    @Override public void onCleared() {
                        // onCleared closes and forgets the popup before clearing external and
                        // cached courses, so those two steps run with no progress shown.
                        cacheDialog.dismiss();
                        cacheDialog = null;
                        StorageUtils.clearExternalCourses();
                        StorageUtils.clearCachedCourses(MainApplication.appContext);
                    }
                });
            }
        }, 500);
    }

    @OnClick(R.id.back_iv) public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.exercise_set_rl) public void onClickExerciseSet() {
        PlanIntroductionActivity.start(this);
    }

    @OnClick(R.id.exercise_alert_rl) public void onClickAlert() {
        ExerciseAlertActivity.start(this);
    }

    @OnClick(R.id.good_comment_rl) public void onClickGoodComment() {
        Context context = this.getApplicationContext();
        // Generic market details intent for this app's own package name, used only when no listed
        // store opens.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                + context.getPackageName()));
        try {
            // Order of attempts: listed stores first, then any handler of this intent, then a web
            // details page.
            loadMarketApps(context);
            if (tryOpenMarket()) {
                return;
            }
            // The start goes through the application context, and Android requires NEW_TASK when
            // an activity is started from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                // When no app handles the market intent, a toast is shown and the same intent is
                // retried with a web page. If nothing handles that either, the toast is the only
                // result.
                Toast toast = Toast.makeText(context, "您的系统中没有安装应用市场", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                intent.setData(Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName="
                        + context.getPackageName()));
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            // Any exception while looking up or launching ends in this failure toast.
            Toast toast = Toast.makeText(context, context.getText(R.string.appstore_guide_faile)
                    , Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    /**
     * Tries the listed packages in array order and stops at the first one that opens. Returns
     * false when none of them is in the map that loadMarketApps filled.
     */
    public boolean tryOpenMarket() {
        if (marketActivities == null) {
            return false;
        }
        // With the one listed package, this opens it only when it is installed and answers the
        // details intent; otherwise it falls through to false.
        for (int i = 0; i < marketPackages.length; i++) {
            String name = marketPackages[i];
            if (marketActivities.containsKey(marketPackages[i])) {
                if (openMarketApp(this, name, marketActivities.get(name))) {
                    return true;
                }
            }
        }
        return false;
    }

    // Collects the market apps able to show this app's details page
    public boolean loadMarketApps(Context ctx) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getPackageName()));
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which an
        // implicit startActivity needs.
        List<ResolveInfo> list = ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Cleared first, so stores uninstalled since the last tap are dropped.
        marketActivities.clear();
        for (ResolveInfo info : list) {
            if (info != null) {
                // Keyed by package name so tryOpenMarket can look stores up by package; if one
                // package has two matching activities, the later one wins.
                marketActivities.put(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        return false;
    }

    public boolean openMarketApp(Context ctx, String pack, String cls) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // An explicit component opens exactly this store's activity instead of letting the
            // system choose.
            intent.setComponent(new ComponentName(pack, cls));
            intent.setData(Uri.parse("market://details?id=" + ctx.getPackageName()));
            // If the component no longer resolves, this returns false without a toast; only an
            // exception shows the toast.
            if (intent.resolveActivity(ctx.getPackageManager()) != null) {
                ctx.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            Toast toast = Toast.makeText(ctx, ctx.getText(R.string.appstore_guide_faile)
                    , Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return false;
        }
        return false;
    }

    private void showCleaningDialog() {
        // Each clear builds a new popup and overwrites the field.
        cacheDialog = new ToastPopup(this);
        cacheDialog.setMessage(getString(R.string.clear_cache_cleaning));
        // The image is hidden and the loading indicator shown; outside touches do not close the
        // popup.
        cacheDialog.setImageVisibility(View.GONE);
        cacheDialog.setLoadingVisibility(View.VISIBLE);
        cacheDialog.setOutsideTouchable(false);
        cacheDialog.showCentered();
    }

    @OnClick(R.id.account_rl) public void onCLickAccount() {
        AccountActivity.start(this);
    }

    @OnClick(R.id.name_rl) public void onClickUserInformation() {
        UserInformationActivity.start(this);
    }

    @OnClick(R.id.login_btn) public void onClickLogin() {
        LoginActivity.start(this);
    }
}
