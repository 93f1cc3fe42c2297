/*
 * Binds one course action row: it shows the action's image, name and quantity-with-unit status,
 * and shows or hides a lock icon. It then stores the action and its position on the row view as
 * tags and attaches the shared click listener, so the listener can tell from the tapped view which
 * item it was.
 */
package com.fenvatia.fastfitness.ui.activity.course;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.FormatUtils;
import com.fenvatia.fastfitness.logic.bean.CoursesExerciseBean;
import com.fenvatia.fastfitness.ui.BaseViewHolder;
import com.fenvatia.fastfitness.ui.view.ImageDraweeView;
import com.recycler.adapter.annotation.HolderData;
import com.recycler.adapter.annotation.LayoutId;

@LayoutId(R.layout.item_detail_courses_list_info_item)
public class CourseActionVHolder extends BaseViewHolder {
    @BindView(R.id.id_item_iv)
    ImageDraweeView idItemIv;

    @BindView(R.id.id_info_tv)
    AppCompatTextView idInfoTv;
    @BindView(R.id.id_status_tv)
    AppCompatTextView idStatusTv;
    @BindView(R.id.lock_iv)
    ImageDraweeView lockIv;

    /**
     * Per-row values read in onBind, so they must be set before binding; courseAction must be
     * non-null.
     */
    @HolderData
    CoursesExerciseBean.CoursesActionList.CoursesAction courseAction;
    @HolderData
    View.OnClickListener clickListener;
    @HolderData
    int position;
    @HolderData
    boolean locked;

    @Override
    public void onBind(View view, int position) {
        super.onBind(view, position);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) idItemIv.getLayoutParams();
        idItemIv.setLayoutParams(layoutParams);

        if (locked) {
            lockIv.setVisibility(View.VISIBLE);
        } else {
            lockIv.setVisibility(View.GONE);
        }

        idItemIv.loadImage(courseAction.getImgUrl());
        idInfoTv.setText(courseAction.getName());

        // Quantity and unit label are joined with no separator, e.g. quantity 12 gives "12"
        // followed by whatever label FormatUtils returns for the unit.
        String status = String.valueOf(courseAction.getQuantity()) + FormatUtils.getUnitLabel(courseAction.getUnit());
        idStatusTv.setText(status);

        view.setTag(courseAction);
        // Stores the position field, not the onBind parameter, under a keyed tag so that it does
        // not overwrite the action held in the default tag.
        view.setTag(R.id.id_courses_exercise_item, this.position);
        view.setOnClickListener(clickListener);
    }
}
