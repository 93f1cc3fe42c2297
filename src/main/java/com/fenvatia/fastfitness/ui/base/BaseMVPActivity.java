package com.fenvatia.fastfitness.ui.base;

import android.graphics.Color;
import android.os.Bundle;

import com.fenvatia.library.util.StatusBarUtil;
import com.fenvatia.library.util.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout from getLayoutId(), binds the views and creates the presenter before the
 * subclass's own onCreate code runs.
 */
public abstract class BaseMVPActivity extends BaseActivity {
    /**
     * Set to false before super.onCreate to keep the default status bar colour off.
     */
    protected boolean useStatusBar = true;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        if (useStatusBar) {
            StatusBarUtil.setStatusBarColor(this, Color.WHITE, true);
        }
        scheduleBackgroundCheck();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    public abstract int getLayoutId();

    /**
     * Creates the screen's presenter; may return null.
     */
    public abstract IBasePresenter scheduleBackgroundCheck();

    public void showToast(String text) {
        ToastUtils.showText(text, this);
    }

    public void showLoadDialog(boolean cancelable) {
        showLoading(!cancelable);
    }

    public void hideLoadDialog() {
        dismissLoading();
    }
}
