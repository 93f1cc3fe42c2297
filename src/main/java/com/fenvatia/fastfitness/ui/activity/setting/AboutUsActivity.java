/*
 * Shows the app's version and four tappable rows that open web pages in WebActivity or copy an
 * account name to the clipboard. onCreate fills the version label and then registers the activity
 * itself as the click listener for those rows. Every row tap goes through one switch in onClick.
 * The back icon is wired separately through a Butter Knife @OnClick method. Taps are reported to
 * the GrowingIO tracking agent (VdsAgent) before they are handled.
 */
package com.fenvatia.fastfitness.ui.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.UiManager;
import com.fenvatia.fastfitness.ui.activity.WebActivity;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.fastfitness.ui.dialog.WeChatDialog;
import com.fenvatia.library.util.StringUtil;

public class AboutUsActivity extends BaseMVPActivity implements View.OnClickListener
{
    public static final String TAG = "AboutUsActivity";

    @BindView(R.id.about_version)
    AppCompatTextView aboutVersion;
    @BindView(R.id.about_sina_layout)
    RelativeLayout sinaLayout;
    @BindView(R.id.about_wechat_layout)
    RelativeLayout about_wechat_layout;
    @BindView(R.id.user_agreementt_layout)
    RelativeLayout user_agreementt_layout;
    @BindView(R.id.privacy_policy_layout)
    RelativeLayout privacy_policy_layout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initVersion and initClickListeners dereference the bound view fields, so super.onCreate
        // must already have set the layout from getLayoutId and bound the views.
        initViews();
        initVersion();
        initClickListeners();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_aboutus;
    }

    /**
     * Supplies an anonymous IBasePresenter with no members of its own, so the base class receives
     * a non-null presenter.
     */
    @Override
    public IBasePresenter scheduleBackgroundCheck()
    {
        return new IBasePresenter()
        {
        };
    }

    private void initViews()
    {
    }

    private void initVersion()
    {
        // For example, a version name of 1.2.3 gives the label "(Ver：1.2.3)". When no name can be
        // read, the label shows "(Ver：)".
        aboutVersion.setText("(Ver：" + getVersionName(this) + ")");
    }

    private void initClickListeners()
    {
        // All four rows share this activity as their listener, and onClick tells them apart by
        // view id.
        sinaLayout.setOnClickListener(this);
        about_wechat_layout.setOnClickListener(this);
        user_agreementt_layout.setOnClickListener(this);
        privacy_policy_layout.setOnClickListener(this);
    }

    /**
     * Takes an Activity rather than a plain Context, so the start needs no new-task flag.
     */
    public static void start(Activity context)
    {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        // GrowingIO click tracking
        VdsAgent.onClick(this, v);
        // Ids not listed here fall through to default and are ignored.
        switch (v.getId())
        {
            case R.id.about_sina_layout:
                openWebPage("https://m.weibo.cn/u/1000000000");
                break;
            case R.id.about_wechat_layout:
                // Puts a fixed account string on the clipboard, shows a long toast and then opens
                // a WeChatDialog. The toast and the dialog are both reported to VdsAgent after
                // they are shown.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("example_account");
                Toast toast = Toast.makeText(getApplicationContext(), "已复制好轻微信号至剪贴板", Toast.LENGTH_LONG);
                toast.show();
                VdsAgent.showToast(toast);
                WeChatDialog weChatDialog = new WeChatDialog.Builder(this)
                        .setConfirmListener(new DialogInterface.OnClickListener()
                        {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which)
                            {
                                VdsAgent.onClick(this, dialog, which);
                                // The confirm button dismisses the dialog only when it is non-null
                                // and UiManager does not report all as inactive. Otherwise the
                                // dialog stays open.
                                if (dialog != null && !UiManager.getInstance().isAllInactive())
                                {
                                    dialog.dismiss();
                                }
                            }
                        }).create();
                weChatDialog.show();
                VdsAgent.showDialog((Dialog) weChatDialog);
                break;
            case R.id.user_agreementt_layout:
                openWebPage("https://www.vendor.example/others/sevenMotion/agreement/");
                break;
            case R.id.privacy_policy_layout:
                openWebPage("https://www.vendor.example/m/appPrivacy.html");
                break;
            default:
                break;
        }
    }

    /**
     * Reads versionName for this app's own package from PackageManager. A null or empty name
     * becomes "", and any lookup exception is printed and also gives "", so callers never receive
     * null.
     */
    public String getVersionName(Context context)
    {
        String version = "";
        try
        {

            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);

            String versionName = info.versionName;
            if (StringUtil.isEmpty(versionName))
            {
                return "";
            } else
            {
                return versionName;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * The back icon is wired through Butter Knife rather than the shared onClick switch. It
     * behaves like the system back key.
     */
    @OnClick(R.id.back_iv)
    public void onClickBack()
    {
        this.onBackPressed();
    }

    private void openHomePage()
    {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("webUrl", "https://www.vendor.example/m/index.html?s=android");
        startActivity(intent);
    }

    /**
     * Each web row goes through this helper, which hands the address to WebActivity under the
     * "webUrl" extra.
     */
    private void openWebPage(String url)
    {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("webUrl", url);
        startActivity(intent);
    }
}
