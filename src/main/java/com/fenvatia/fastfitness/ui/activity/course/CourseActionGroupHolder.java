/*
 * Renders one course action group as a title above a nested vertical list of that group's actions.
 * bind looks up the two child views, sets the title, and installs a fresh inner adapter over a
 * filtered copy of the actions. Each inner row shows an image, the action name and a quantity
 * followed by its unit label. The row stores its action as the view tag and uses the outer click
 * listener, so the listener can read the tapped action from the view it receives.
 */
package com.fenvatia.fastfitness.ui.activity.course;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.FormatUtils;
import com.fenvatia.fastfitness.logic.bean.CoursesExerciseBean;
import com.fenvatia.fastfitness.ui.view.ImageDraweeView;
import com.fenvatia.library.util.DensityUtil;
import com.fenvatia.library.util.ViewInflateUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseActionGroupHolder extends RecyclerView.ViewHolder {

    private AppCompatTextView infoText = null;
    private RecyclerView recyclerView = null;

    public CourseActionGroupHolder(View itemView) {
        super(itemView);
    }


    public void bind(CoursesExerciseBean.CoursesActionList courses, View.OnClickListener clickListener) {
        if (courses == null) {
            return;
        }

        // Views are looked up on every bind rather than in the constructor, so the two fields are
        // only set once bind has run.
        bindViews();
        infoText.setText(courses.getName());
        bindActions(courses.getCoursesActionList(), clickListener);
    }

    private void bindViews() {
        infoText = (AppCompatTextView) itemView.findViewById(R.id.id_detail_courses_list_info_tv);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.id_merge_recycler_view);
    }

    private void bindActions(List<CoursesExerciseBean.CoursesActionList.CoursesAction> actions, View.OnClickListener clickListener) {
        // Actions with id 1 are not listed
        final List<CoursesExerciseBean.CoursesActionList.CoursesAction> visibleActons = new ArrayList<>();
        // The inner adapter captures this filtered list, so its size becomes the inner item count.
        for (int i = 0; i < actions.size(); i++) {
            CoursesExerciseBean.CoursesActionList.CoursesAction action = actions.get(i);
            if (action.getActionId() != 1) {
                visibleActons.add(action);
            }
        }

        // A new layout manager and adapter are installed on each bind, replacing whatever a
        // recycled row showed before; auto-measure lets the nested list take the height of its
        // content inside the outer list.
        final RecyclerView.LayoutManager layout = new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false);
        ((LinearLayoutManager) layout).setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = ViewInflateUtil.inflate(itemView.getContext(), parent, R.layout.item_detail_courses_list_info_item);
                // Every inner row carries this same id, which the shared click listener receives
                // along with the view.
                view.setId(R.id.id_courses_exercise_item);
                view.setOnClickListener(clickListener);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                CoursesExerciseBean.CoursesActionList.CoursesAction exercise = visibleActons.get(position);

                final ImageDraweeView imageView = (ImageDraweeView) holder.itemView.findViewById(R.id.id_item_iv);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // No bottom gap after the last item
                if(position == getItemCount() - 1){
                    layoutParams.bottomMargin = 0;
                }else{
                    // Other rows get a 20dp gap converted to pixels for the screen density; the
                    // margin is set in both branches because recycled views keep their previous
                    // value.
                    layoutParams.bottomMargin = DensityUtil.dp2px(holder.itemView.getContext(), 20.0f);
                }

                imageView.setLayoutParams(layoutParams);
                final AppCompatTextView infoView = (AppCompatTextView) holder.itemView.findViewById(R.id.id_info_tv);

                final AppCompatTextView statusView = (AppCompatTextView) holder.itemView.findViewById(R.id.id_status_tv);
                imageView.loadImage(exercise.getImgUrl());
                infoView.setText(exercise.getName());
                // The quantity is printed as a plain integer string, with the unit label from
                // FormatUtils appended directly after it.
                statusView.setText(String.valueOf(exercise.getQuantity()) + FormatUtils.getUnitLabel(exercise.getUnit()));
                // The tag lets the click listener, which only receives the view, find the action
                // that was tapped.
                holder.itemView.setTag(exercise);
            }

            @Override
            public int getItemCount() {
                return visibleActons.size();
            }
        });
    }
}
