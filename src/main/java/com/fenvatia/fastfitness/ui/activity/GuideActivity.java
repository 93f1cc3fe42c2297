/*
 * Entry screen for plan setup. If PlanPrefs already holds a start time above 0, it forwards to
 * MainActivity and closes itself. Otherwise, its go_ll control begins the first-run flow at the
 * rate screen.
 */
package com.fenvatia.fastfitness.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.logic.prefs.PlanPrefs;
import com.fenvatia.fastfitness.ui.activity.main.MainActivity;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.library.util.StatusBarUtil;

public class GuideActivity extends BaseMVPActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarTransparent(this);
        // A positive start time is saved only after a plan has been fetched, so in that case the
        // guide is skipped.
        if (PlanPrefs.getStartTime() > 0) {
            MainActivity.start(this);
            finish();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public IBasePresenter scheduleBackgroundCheck() {
        return null;
    }

    @OnClick(R.id.go_ll)
    public void open() {
        // Passing false selects the first-run flow, which clears any earlier rate choice.
        CustomizationPlanRateActivity.start(this, false);
    }
}
