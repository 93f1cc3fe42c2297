/*
 * Wraps one WebView built in code and configured for JavaScript, DOM storage, file access, zoom
 * and wide viewports. An SSL error prompt in this view cancels the load on every choice. loadUrl
 * may be called before the view exists: the address is kept and loaded in onCreateView. Only after
 * that is the host's callback told the view is ready. onDestroyView destroys and releases the
 * WebView, so getWebView is null before creation and after that point.
 */
package com.fenvatia.fastfitness.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Fragment, contains a general web view for displaying websites.
 *
 */
@Instrumented
public class WebFragment extends Fragment {

    private final String TAG = "WebFragment";

    /**
     * WebFragmentCallback Listener, used to notify host that the web fragment is ready,
     */
    public interface WebFragmentCallback {

        /** Called when this fragment is inflated , uses to notify host that can change the views and UI elements */
        void onWebReady();

    }

    private WebView mWebView = null;

    /**
     * Address requested before the WebView existed. It is not cleared after loading, so a
     * recreated view loads it again.
     */
    private String mPendingUrl;

    /**
     * Must be set before the fragment's view is created, or the onWebReady call is missed.
     */
    private WebFragmentCallback mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new WebView is built each time the view is created; getActivity() is attached during
        // onCreateView.
        mWebView = new WebView(getActivity());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setupWebView(mWebView);

        // Settings are applied first, so a pending page loads with JavaScript and storage already
        // enabled.
        if (mPendingUrl != null) {
            loadUrl(mPendingUrl);
        }

        // Fires after any pending load has started, so the host receives a configured WebView and
        // may swap its clients or load again.
        if(mCallback != null) {
            mCallback.onWebReady();
        }

        return mWebView;
    }

    @Override
    public void onDestroyView() {
        // destroy() frees the WebView. Setting it to null makes loadUrl store addresses again and
        // getWebView return null.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);

        settings.setDisplayZoomControls(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setPluginState(WebSettings.PluginState.ON);
        // Honours the page's viewport meta tag. With overview mode off, the page keeps its initial
        // scale instead of zooming out to fit the width.
        settings.setUseWideViewPort(true);

        // Used only when the page declares no charset.
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadWithOverviewMode(false);

        //zoom
        settings.setSupportZoom(true);

        // The builder needs getActivity(), so the fragment must be attached when an SSL error
        // arrives. Each button and the back key call handler.cancel().
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder  builder = new AlertDialog.Builder(getActivity());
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
                        // Handles only the release of back, so cancel and dismiss run once per
                        // press.
                        if(event.getAction()== KeyEvent.ACTION_UP&&keyCode==KeyEvent.KEYCODE_BACK){
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }else {
                            return false;
                        }

                    }
                });
                final AlertDialog dialog=builder.create();
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
            }
        });
    }

    public void loadUrl(String url) {
        // Loads now if the view exists. Otherwise only the latest address is remembered, replacing
        // any earlier pending one.
        if (mWebView != null) {
            mWebView.loadUrl(url);
            VdsAgent.loadUrl((View) mWebView, url);
        } else {
            mPendingUrl = url;
        }
    }

    public void setCallback(WebFragmentCallback callback) {
        mCallback = callback;
    }

    public WebView getWebView() {
        // Null before onCreateView and after onDestroyView.
        return mWebView;
    }

    /**
     * This and the three hooks below call super, then forward the event to VdsAgent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
