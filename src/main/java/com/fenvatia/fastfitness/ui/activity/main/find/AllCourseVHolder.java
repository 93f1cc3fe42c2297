/*
 * Row for one course in a category's course list. Callers set the course, arrow and background
 * through the setters or holder data. onBind applies them to the views, and a tap on the row opens
 * the exercise screen for that course. A row with no course shows only its background and optional
 * bottom line.
 */
package com.fenvatia.fastfitness.ui.activity.main.find;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.logic.bean.CoursesListVo;
import com.fenvatia.fastfitness.ui.BaseViewHolder;
import com.fenvatia.fastfitness.ui.activity.course.CoursesExerciseActivity;
import com.recycler.adapter.annotation.HolderData;
import com.recycler.adapter.annotation.LayoutId;

@LayoutId(R.layout.item_find_all_course)
public class AllCourseVHolder extends BaseViewHolder {

    @HolderData
    CoursesListVo course;

    /**
     * Controls the bottom divider view; when it is false the view is GONE and takes no space.
     */
    @HolderData
    boolean showLine;

    @HolderData
    @DrawableRes
    int arrowResId;

    /**
     * Applied as the row background on every bind; with 0, setBackgroundResource removes the
     * background.
     */
    @HolderData
    @DrawableRes
    int bgResId;

    @BindView(R.id.bottom_line)
    View lineView;

    @BindView(R.id.name_tv)
    TextView nameTv;

    @BindView(R.id.course_rl)
    RelativeLayout bgLayout;

    @BindView(R.id.arrow_iv)
    AppCompatImageView arrowIv;

    @Override
    public void onBind(View view, int position) {
        super.onBind(view, position);
        if (showLine) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
        bgLayout.setBackgroundResource(bgResId);

        // With no course, the name and arrow are hidden and the return skips the text and arrow
        // setup. The VISIBLE calls below undo this when the holder is bound again with a course.
        if (course == null) {
            nameTv.setVisibility(View.GONE);
            arrowIv.setVisibility(View.GONE);
            return;
        }

        nameTv.setVisibility(View.VISIBLE);
        arrowIv.setVisibility(View.VISIBLE);

        CoursesListVo course = this.course;
        if (course != null) {
            nameTv.setText(course.getCourseName());
        }

        // 0 means no arrow was chosen, so the image set in the layout stays.
        if (arrowResId != 0) {
            arrowIv.setImageResource(arrowResId);
        }
    }

    public void setCoursesListVo(CoursesListVo course) {
        this.course = course;
    }

    public void setBgImg(@DrawableRes int bgResId) {
        this.bgResId = bgResId;
    }

    public void setArrowImage(@DrawableRes int arrowResId) {
        this.arrowResId = arrowResId;
    }

    /**
     * Does nothing until a course is set. The 0 passed with the course id is forwarded unchanged
     * to CoursesExerciseActivity.start.
     */
    @OnClick(R.id.course_rl)
    public void onViewClick() {
        if (itemView != null && itemView.getContext() != null && course != null) {
            CoursesExerciseActivity.start(itemView.getContext(), course.getCourseId(), 0);
        }
    }
}
