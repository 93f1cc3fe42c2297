/*
 * Feeds a RecyclerView with course action groups, one row per group, each inflated from the same
 * layout and handed to CourseActionGroupHolder together with one shared click listener. The
 * adapter owns its list: setItems copies the given entries in and redraws every row, while
 * onCreateViewHolder and onBindViewHolder just forward to createHolder and bindViewHolder.
 */
package com.fenvatia.fastfitness.ui.activity.course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.logic.bean.CoursesExerciseBean;
import com.fenvatia.library.util.ViewInflateUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseActionGroupAdapter extends RecyclerView.Adapter {

    private Context context = null;
    private List<CoursesExerciseBean.CoursesActionList> items = null;
    private View.OnClickListener clickListener = null;

    public CourseActionGroupAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.clickListener = listener;
    }


    public CourseActionGroupHolder createHolder(ViewGroup parent, int viewType) {
        View view = ViewInflateUtil.inflate(context, parent, R.layout.item_detail_courses_list_info);
        return new CourseActionGroupHolder(view);
    }

    public void bindViewHolder(CourseActionGroupHolder holder, int position) {
        holder.bind(items.get(position), clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a CourseActionGroupHolder.
        bindViewHolder((CourseActionGroupHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<CoursesExerciseBean.CoursesActionList> courses) {
        // A null list leaves the current rows as they are, while an empty list clears them all.
        if (courses == null) {
            return;
        }
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not reach the rows until setItems runs again.
        items.clear();
        items.addAll(courses);
        notifyDataSetChanged();
    }
}
