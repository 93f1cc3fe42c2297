/*
 * Shows the web page named by the webUrl intent extra under a title bar with a back icon. onCreate
 * puts a WebFragment into the content container. That fragment creates its WebView later and calls
 * onWebReady, the earliest point at which initWebView can install clients, start the load and open
 * the progress dialog. The chrome client feeds load progress into the managed progress dialog and
 * dismisses it at 100. Back presses walk the WebView's history before leaving the activity.
 */
package com.fenvatia.fastfitness.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.library.util.StatusBarUtil;

public class WebActivity extends BaseMVPActivity implements WebFragment.WebFragmentCallback {

    /**
     * Id for the Activity's managed dialog API: onCreateDialog builds the dialog once, and
     * onPrepareDialog runs on every showDialog with this id.
     */
    public static final int PROGRESS_DIALOG_ID = 1000;

    private String mWebUrl;

    /**
     * Created in onCreate; its WebView exists only after the fragment's onCreateView has run.
     */
    private WebFragment mWebFragment;

    @BindView(R.id.title_tv)
    TextView mTitleTv;

    /**
     * Stays null until onWebReady, so onBackPressed checks it because back can be pressed before
     * the page view exists.
     */
    private WebView mWebView = null;

    /**
     * Read once progress reaches 100: if set, network images are re-enabled on the WebView and the
     * flag is cleared.
     */
    boolean mBlockNetworkImage = false;

    /**
     * Assigned in onCreateDialog. The progress callback checks it for null because progress may
     * arrive before the dialog is built.
     */
    ProgressDialog mProgressDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE, true);
        // Runs before the fragment is added, so mWebUrl is set by the time onWebReady reads it.
        initTitle();
        mWebFragment = new WebFragment();
        mWebFragment.setCallback(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The replace call runs inside the argument list, and VdsAgent receives the transaction it
        // returns, so the replace happens once.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.web_content, mWebFragment,
                transaction.replace(R.id.web_content, mWebFragment));

        // Commits even after state was saved; the transaction can then be lost on restore instead
        // of throwing.
        transaction.commitAllowingStateLoss();
    }

    private void initTitle() {
        // equalsIgnoreCase is called on this value below, so the webUrl extra is required; without
        // it this line throws.
        mWebUrl = getIntent().getStringExtra("webUrl");
        String title = getIntent().getStringExtra("webTitle");
        // For three fixed addresses the title comes from a string resource and overrides webTitle.
        // start never puts webTitle, so for any other address opened through it, setText receives
        // null and shows no text.
        if (mWebUrl.equalsIgnoreCase("https://m.weibo.cn/u/1000000000")) {
            title = getString(R.string.about_sina);
        } else if (mWebUrl.equalsIgnoreCase("https://www.vendor.example/others/sevenMotion/agreement/")) {
            title = getString(R.string.user_agreement);
        } else if (mWebUrl.equalsIgnoreCase("https://www.vendor.example/m/appPrivacy.html")) {
            title = getString(R.string.privacy_policy);
        }
        mTitleTv.setText(title);
    }

    @Override
    public IBasePresenter scheduleBackgroundCheck() {
        // Returns an empty IBasePresenter; the activity keeps no presenter logic.
        return new IBasePresenter() {
        };
    }

    @OnClick(R.id.back_iv)
    public void onClickBack() {
        // Sends the title-bar back icon through onBackPressed, so it also steps back through web
        // history.
        onBackPressed();
    }

    /**
     * Init the web view.
     */
    private void initWebView() {
        // Called only from onWebReady, when the fragment's WebView is already non-null.
        mWebView = mWebFragment.getWebView();
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                VdsAgent.onProgressChangedStart(view, newProgress);
                // The dialog's progress is updated only while the dialog is showing.
                if(mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.setProgress(newProgress);
                // newProgress runs from 0 to 100, and 100 is taken as the page having finished
                // loading.
                if(newProgress >= 100) {
                    if(mBlockNetworkImage) {
                        mWebView.getSettings().setBlockNetworkImage(false);
                        mBlockNetworkImage = false;
                    }
                    if(mProgressDialog != null && mProgressDialog.isShowing()) {
                        // dismissDialog keeps the managed dialog, so a later showDialog reuses it
                        // through onPrepareDialog instead of building a new one.
                        dismissDialog(PROGRESS_DIALOG_ID);
                    }
                }
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }
        };
        mWebView.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(mWebView, chromeClient);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
                builder.setMessage("SSL certificate error");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        handler.cancel();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        handler.cancel();
                    }
                });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        } else {
                            return false;
                        }

                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
            }

        });


        mWebView.setWebViewClient(new SslWebViewClient());


        // The fragment loads immediately because its WebView exists at this point.
        mWebFragment.loadUrl(mWebUrl);

        // The first call builds the dialog through onCreateDialog; onPrepareDialog then shows it
        // on this and every later call.
        showDialog(PROGRESS_DIALOG_ID);
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            // Also stored in mProgressDialog so the chrome client can update and dismiss it.
            case PROGRESS_DIALOG_ID: {
                ProgressDialog progDialog = new ProgressDialog(this);
                progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progDialog.setMessage(getResources().getString(R.string.webLoding));
                dialog = progDialog;
                mProgressDialog = progDialog;
            }
            break;
            default:
                break;
        }
        // Ids other than PROGRESS_DIALOG_ID return null.
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
            case PROGRESS_DIALOG_ID:
                // Runs each time showDialog is called for this id. It shows the dialog explicitly
                // and reports it to VdsAgent.
                mProgressDialog.setMax(500);
                dialog.show();
                VdsAgent.showDialog(dialog);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // With history, back moves the WebView one page back; otherwise the default back
            // handling closes the activity.
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        } catch (Exception ex) {

        }

    }

    @Override
    public void onWebReady() {
        // WebFragment calls this from its onCreateView, the first point at which getWebView
        // returns a view.
        initWebView();
    }

    /**
     * Keeps the default URL handling and adds an SSL error prompt; initWebView installs it as the
     * WebView's client.
     */
    private class SslWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
            builder.setMessage("SSL certificate error");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    handler.cancel();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    handler.cancel();
                }
            });
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Acts on key release only, so one back press cancels once. Returning true
                    // stops the dialog's default back handling.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        handler.cancel();
                        dialog.dismiss();
                        return true;
                    } else {
                        return false;
                    }

                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * Puts only webUrl, so the title shown comes from initTitle's fixed mapping.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("webUrl", url);
        context.startActivity(intent);
    }
}
