/*
 * Shows the customization-plan layout with a transparent status bar behind it. It handles no input
 * and supplies no presenter.
 */
package com.fenvatia.fastfitness.ui.activity;

import android.os.Bundle;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.library.util.StatusBarUtil;

public class CustomizationPlanActivity extends BaseMVPActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarTransparent(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customization_plan;
    }

    @Override
    public IBasePresenter scheduleBackgroundCheck() {
        // No presenter object is supplied for this screen.
        return null;
    }
}
