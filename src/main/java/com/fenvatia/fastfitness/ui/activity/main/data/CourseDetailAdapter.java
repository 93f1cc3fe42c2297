/*
 * Feeds a RecyclerView with one row for each ContentBean. Each row shows the action's name and its
 * training time, passed through FormatUtils.formatMinutesSeconds. setItems swaps in a new list and
 * redraws every row. The list starts empty, so the view shows nothing until setItems is called.
 */
package com.fenvatia.fastfitness.ui.activity.main.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The list is stored as given, with no copy, so changes made to it from outside show only
     * after setItems or another notify call.
     */
    private List<ExerciseRecordBean.ContentBean> items;

    public void setItems(List<ExerciseRecordBean.ContentBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public CourseDetailAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseDetailHolder(LayoutInflater.from(context).inflate(R.layout.item_course_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds CourseDetailHolder.
        CourseDetailHolder courseDetailHolder = (CourseDetailHolder) holder;
        ExerciseRecordBean.ContentBean bean = items.get(position);

        courseDetailHolder.durationTv.setText(FormatUtils.formatMinutesSeconds(bean.getActionTrainTime()));
        courseDetailHolder.nameTv.setText(bean.getActionName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CourseDetailHolder extends RecyclerView.ViewHolder {

        TextView nameTv;
        TextView durationTv;
        public CourseDetailHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_action_name);
            durationTv = (TextView) itemView.findViewById(R.id.tv_exercise_duration);

        }
    }
}
