package com.fenvatia.fastfitness.ui.activity.course;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.BaseViewHolder;

/**
 * Row holder for title entries; its layout is named in this annotation.
 */
@com.b.a.a.b_2(a = R.layout.item_detail_courses_list_title)
public class CourseTitleItemBase extends BaseViewHolder {
}
