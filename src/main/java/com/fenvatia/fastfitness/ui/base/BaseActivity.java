/*
 * Tells UiManager about each lifecycle step of every screen: it pushes on create and brings the
 * screen to the front on resume. It updates the background state on pause and stop, and pops on
 * destroy. It also passes every activity result to ShareHelper and owns at most one loading dialog
 * at a time.
 */
package com.fenvatia.fastfitness.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenvatia.fastfitness.ui.UiManager;
import com.fenvatia.fastfitness.ui.dialog.LoadingDialog;
import com.fenvatia.fastfitness.ui.share.ShareHelper;

/**
 * Keeps UiManager's activity stack up to date and shows the loading dialog.
 */
public class BaseActivity extends AppCompatActivity implements Resumable {
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiManager.getInstance().pushActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including the first one right after onCreate pushed this activity.
        UiManager.getInstance().bringActivityToFront(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UiManager.getInstance().updateBackgroundState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        UiManager.getInstance().updateBackgroundState();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is popped and destroyed, so no dialog window
        // outlives it.
        dismissLoading();
        UiManager.getInstance().popActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches ShareHelper after the framework's handling, whatever its
        // requestCode. A subclass that overrides this must call super to keep that.
        ShareHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * With backBlocked true the Back key cannot close the dialog.
     */
    public void showLoading(boolean backBlocked) {
        // Any open dialog is closed first, so repeated calls leave only one on screen.
        dismissLoading();
        loadingDialog = new LoadingDialog.Builder(this).buildWithBackBlocked(backBlocked);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a finished dialog is not kept.
        loadingDialog = null;
    }
}
