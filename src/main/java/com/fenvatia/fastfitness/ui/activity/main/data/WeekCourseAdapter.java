/*
 * Lists the course records of one day, one row for each ExerciseRecordBean, with course name,
 * completion count, training time and calories. Every row view gets the same id and carries its
 * bean as a tag. This lets the single click listener passed in tell these rows apart from other
 * views and read which record was tapped.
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

import java.util.List;

public class WeekCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Stored as given, with no copy, and nothing in this adapter replaces it.
     */
    private List<ExerciseRecordBean> courses;
    private View.OnClickListener clickListener;

    public WeekCourseAdapter(Context context, View.OnClickListener clickListener, List<ExerciseRecordBean> courses) {
        this.context = context;
        this.clickListener = clickListener;
        this.courses = courses;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WeekCourseHolder(LayoutInflater.from(context).inflate(R.layout.item_week_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExerciseRecordBean bean = courses.get(position);
        WeekCourseHolder courseHolder = (WeekCourseHolder) holder;

        courseHolder.nameTv.setText(bean.getCourseName());
        // A completion count of 3 shows as 第 3 次, and on the calorie line below a value of 120
        // shows as 120千卡.
        courseHolder.numTv.setText("第 " + bean.getCourseFinNum() + " 次");
        courseHolder.durationTv.setText(FormatUtils.formatMinutesSeconds(bean.getTrainTime()));
        courseHolder.calorieTv.setText(String.valueOf(bean.getFatBurning()) + "千卡");

        // The view id and the tag key are the same resource id. After checking getId(), a listener
        // reads the bean with getTag(R.id.id_week_course_item).
        courseHolder.itemView.setId(R.id.id_week_course_item);
        courseHolder.itemView.setTag(R.id.id_week_course_item, courses.get(position));

        // With a null listener the rows get no click handler.
        if (clickListener != null) {
            courseHolder.itemView.setOnClickListener(clickListener);
        }

    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    public class WeekCourseHolder extends RecyclerView.ViewHolder {

        TextView nameTv;
        TextView numTv;
        TextView calorieTv;
        TextView durationTv;

        public WeekCourseHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_course_name);
            numTv = (TextView) itemView.findViewById(R.id.tv_course_num);
            durationTv = (TextView) itemView.findViewById(R.id.tv_course_duration);
            calorieTv = (TextView) itemView.findViewById(R.id.tv_course_calorie);
        }
    }
}
