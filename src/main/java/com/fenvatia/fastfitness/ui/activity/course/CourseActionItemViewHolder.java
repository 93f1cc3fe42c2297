/*
 * Carries the data for one action row of a course's list: the action, the row's click listener, a
 * locked flag and the action's index. Each value is set through a setter that returns the same
 * holder, so the calls can be chained. getLayoutId names the row layout this data is shown in.
 */
package com.fenvatia.fastfitness.ui.activity.course;

import android.view.View;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.logic.bean.CoursesExerciseBean;

public final class CourseActionItemViewHolder extends CourseActionVHolder {

    public CourseActionItemViewHolder setAction(CoursesExerciseBean.CoursesActionList.CoursesAction action) {
        this.courseAction = action;
        return this;
    }

    public CourseActionItemViewHolder setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        return this;
    }

    public CourseActionItemViewHolder setLockCourse(boolean lockCourse) {
        this.locked = lockCourse;
        return this;
    }

    public CourseActionItemViewHolder setActionIndex(int actionIndex) {
        this.position = actionIndex;
        return this;
    }

    @Override
    public final String toString() {
        return "action = " + courseAction + "onClickListener = " + clickListener + "isLockCourse = " + locked + "actionIndex = " + position;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_detail_courses_list_info_item;
    }
}
