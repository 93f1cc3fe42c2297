/*
 * Lists training days. Each row is a date header plus a nested RecyclerView of that day's course
 * records. Every time a row binds, onBindViewHolder builds a new LinearLayoutManager and a new
 * WeekCourseAdapter for the nested list and passes on the same click listener, so clicks on course
 * rows in any day reach one handler. setItems replaces the day list and redraws all rows.
 */
package com.fenvatia.fastfitness.ui.activity.main.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.DateTimeUtils;
import com.fenvatia.library.util.EnumDateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeekCourseGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before setItems. The list passed to setItems is kept
     * as given, not copied.
     */
    private List<WeekDataBean.UserDataBean> groups;
    private View.OnClickListener clickListener;

    public WeekCourseGroupAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        groups = new ArrayList<>();
    }

    public void setItems(List<WeekDataBean.UserDataBean> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WeekCourseGroupHolder(LayoutInflater.from(context).inflate(R.layout.item_week_course_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WeekCourseGroupHolder groupHolder = (WeekCourseGroupHolder) holder;
        WeekDataBean.UserDataBean bean = groups.get(position);

        // The nested adapter is rebuilt on every bind, so a recycled row is filled from the
        // current day's courses rather than a previous one.
        groupHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        WeekCourseAdapter adapter = new WeekCourseAdapter(context, clickListener, bean.getUserDatas());
        groupHolder.recyclerView.setAdapter(adapter);

        // dataUnix is in seconds, while Date takes milliseconds. The 1000L makes the product a
        // long, because an int such as 1,500,000,000 times 1000 would pass the int limit of
        // 2,147,483,647. getWeekdayName receives the raw seconds value instead.
        groupHolder.dateTv.setText(DateTimeUtils.formatDateWith(new Date(bean.getDataUnix() * 1000L),
                EnumDateFormatter.DATE_MONTH_NUM)
                + " " + DateTimeUtils.getWeekdayName(context, bean.getDataUnix()));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public class WeekCourseGroupHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView dateTv;

        public WeekCourseGroupHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycle_course);
            dateTv = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }
}
