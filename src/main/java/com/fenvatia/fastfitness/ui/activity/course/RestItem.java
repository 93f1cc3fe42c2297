/*
 * Concrete rest row whose getLayoutId returns the same layout that its parent's annotation names.
 */
package com.fenvatia.fastfitness.ui.activity.course;

import com.fenvatia.fastfitness.R;

public final class RestItem extends CourseRestItemBase {
    @Override
    public final int getLayoutId() {
        return R.layout.item_detail_courses_list_rest;
    }
}
