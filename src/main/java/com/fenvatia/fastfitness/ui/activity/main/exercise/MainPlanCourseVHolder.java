/*
 * Card for one course in the home plan row; it inflates item_main_plan_item and holds the course
 * bean that MainPlanVHolder assigns.
 */
package com.fenvatia.fastfitness.ui.activity.main.exercise;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.logic.bean.PlanBean;

public final class MainPlanCourseVHolder extends MainPlanItemVHolder {

    /**
     * Stores the bean in the inherited course field and returns this, so one expression can
     * create, fill and add the card.
     */
    public MainPlanCourseVHolder setBean(PlanBean.SimpleCourseListBean bean) {
        this.course = bean;
        return this;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_main_plan_item;
    }

    @Override
    public final String toString() {
        // Prints the bean for log output.
        return "bean = " + course;
    }
}
