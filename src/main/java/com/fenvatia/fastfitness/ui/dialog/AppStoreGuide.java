/*
 * Shows a two-button prompt built from string resources and, on request, opens this app's details
 * page in an app market. The constructor scans once for activities that handle a market details
 * link for this package and keeps their package and activity names in installedMarkets. When the
 * user chooses the market button, showGuide first tries those activities, in marketPackages order,
 * through isMarketInstalled and launchMarket. It then falls back to an implicit market link and
 * finally to a web page. ActionCallback, when set, runs before any launch is tried, and
 * ResultListener hears onCancelled or onFinished.
 */
package com.fenvatia.fastfitness.ui.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.logic.prefs.PlanPrefs;

import java.util.HashMap;
import java.util.List;

/**
 * 商店引导类
 *
 */
public class AppStoreGuide {
    /**
     * Recreated on each showGuide call; only the most recent dialog is held.
     */
    private MessageDialog guideDialog; // 弹框
    private ActionCallback actionCallback;
    private Context context; // 上下文
    /**
     * Maps a market's package name to the activity that handles the details link; filled by
     * scanInstalledMarkets.
     */
    private HashMap<String, String> installedMarkets = new HashMap<String, String>();

    // 应用市场的包名（如果有新的市场，写在下面数组中）
    String[] marketPackages = {"com.android.vending"};

    public AppStoreGuide(Context context) {
        this.context = context;
        // The scan runs once here, so markets installed or removed later are not seen until
        // scanInstalledMarkets is called again.
        scanInstalledMarkets(context);
    }
    /**
     * Takes effect for taps made after it is set; null turns the callback off.
     */
    public void setActionCallback(ActionCallback actionCallback){
        this.actionCallback = actionCallback;
    }

    /**
     * listener may be null. A tap on either button dismisses the dialog first, then reports one of
     * onCancelled or onFinished.
     */
    public void showGuide(final ResultListener listener) {
        guideDialog = new MessageDialog(context, context.getString(R.string.appstore_guide),
                context.getString(R.string.appstore_guide_content));
        DialogInterface.OnClickListener callback;
        callback = new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();

                if (listener != null)
                    listener.onCancelled();
            }
        };
        // The positive slot carries the cancel label and the cancel callback, while the negative
        // slot carries the button that leads to the market.
        guideDialog.setPositiveButton(context.getString(R.string.appstore_btnCancel), callback).setNegativeButton(
                context.getString(R.string.appstore_settingAlert), new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        // The preference is set as soon as the button is tapped, before any launch
                        // is attempted, so it stays true even when no market opens.
                        PlanPrefs.setGoogComment(true);
                        if(actionCallback != null){
                            actionCallback.onAction();
                        }

                        // Implicit fallback: lets the system pick any activity that handles the
                        // market details link for this package.
                        final Intent originIntent = new Intent(Intent.ACTION_VIEW);
                        originIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                        try {
                            // isMarketInstalled() both checks and launches. True means a known
                            // market already opened the page.
                            if(isMarketInstalled()){
                                // nothing more to open; the listener still hears onFinished below
                            }else{
                                // A null from resolveActivity means nothing handles the market
                                // link, so a toast is shown and the web page is tried instead.
                                if (originIntent.resolveActivity(context.getPackageManager()) != null) {
                                    context.startActivity(originIntent);
                                }else{

                                    // 没有应用市场
                                    Toast toast =  Toast.makeText(context, "您的系统中没有安装应用市场", Toast.LENGTH_SHORT);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=" + context.getPackageName()));
                                    // The web page is opened only if some activity resolves it;
                                    // otherwise the toast is all the user sees.
                                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception from a launch lands here with a failure toast;
                            // onFinished below still runs.
                            Toast toast =  Toast.makeText(context, context.getText(R.string.appstore_guide_faile), Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                        // Reached after a market launch, a fallback or a failure alike.
                        if (listener != null)
                            listener.onFinished();
                    }
                });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            guideDialog.create();
        }
        // Touches outside do not close it, so the two buttons are the way out.
        guideDialog.setCanceledOnTouchOutside(false);
        guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        guideDialog.show();
    }

    /**
     * 尝试通过已安装的应用市场打开详情页，成功打开时返回 true
     */
    public boolean isMarketInstalled(){
        if (installedMarkets == null) {
            return false;
        }
        // Array order sets priority: a package is tried only if the scan found it, a failed launch
        // moves on to the next one, and the loop stops at the first market that launches.
        for (int i = 0; i < marketPackages.length; ++i) {
            String packageId = marketPackages[i];
            if (installedMarkets.containsKey(marketPackages[i])) {
                if(launchMarket(packageId, installedMarkets.get(packageId))){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * One method is called per tap: onCancelled for the cancel button, onFinished for the market
     * button.
     */
    public interface ResultListener {

        public void onCancelled();

        public void onFinished();
    }

    public interface ActionCallback {
        public void onAction();
    }

    /**
     * @brief 扫描已安装的应用市场
     * @param context 上下文
     * @return 始终返回 false
     */
    public boolean scanInstalledMarkets(Context context) {
        // Cleared first so that a rescan drops markets that no longer resolve.
        installedMarkets.clear();
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        PackageManager packageManager = context.getPackageManager();
        // Only activities that accept the default category for the market details link of this
        // package are listed.
        List<ResolveInfo> resolves = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        // 扫描所有可执行的应用市场
        for (ResolveInfo res : resolves) {
            if (res != null) {
                // If one package exposes several matching activities, the last one listed
                // overwrites the earlier ones.
                installedMarkets.put(res.activityInfo.packageName, res.activityInfo.name);
            }
        }

        return false;
    }

    /**
     * Returns true once startActivity is called for the explicit component. It returns false when
     * that component no longer resolves or the launch throws, and only the throwing case shows the
     * failure toast.
     */
    public boolean launchMarket(String packageId, String activityName) {
        boolean bResult = true;

        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            // Targets the exact activity found by the scan, so the system does not have to choose
            // a handler.
            marketIntent.setComponent(new ComponentName(packageId, activityName));
            marketIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));

            if (marketIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(marketIntent);
            } else {
                bResult = false;
            }
        } catch (Exception e) {
            bResult = false;
            Toast toast = Toast.makeText(context, context.getText(R.string.appstore_guide_faile), Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }

        return bResult;
    }

}
