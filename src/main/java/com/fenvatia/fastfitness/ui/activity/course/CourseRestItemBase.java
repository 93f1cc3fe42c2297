/*
 * View holder for a rest row in the course detail list, bound to item_detail_courses_list_rest
 * through the LayoutId annotation.
 */
package com.fenvatia.fastfitness.ui.activity.course;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.BaseViewHolder;
import com.recycler.adapter.annotation.LayoutId;

@LayoutId(R.layout.item_detail_courses_list_rest)
public class CourseRestItemBase extends BaseViewHolder {
}
