/*
 * Subclass of MainPlanVHolder that returns item_main_plan, the same layout that MainPlanVHolder's
 * @LayoutId names.
 */
package com.fenvatia.fastfitness.ui.activity.main.exercise;

import com.fenvatia.fastfitness.R;

public final class MainPlanDefaultVHolder extends MainPlanVHolder{

    @Override
    public final int getLayoutId() {
        return R.layout.item_main_plan;
    }
}
