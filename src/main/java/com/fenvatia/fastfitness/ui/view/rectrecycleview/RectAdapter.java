/*
 * RecyclerView adapter with one page per week, taken from a SparseArray of RectBean keyed by
 * week-start timestamp in seconds, in ascending key order. It inflates main_item for each page.
 * Its lookups turn a page position into a formatted week range, a week-start time in milliseconds,
 * the Date of a day, or the DayEntry for a weekday. An empty array still yields one blank page,
 * and the week-start helpers then fall back to the current week.
 */
package com.fenvatia.fastfitness.ui.view.rectrecycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * RecyclerView adapter showing one week of RectBean data per item.
 */
public class RectAdapter extends RecyclerView.Adapter {
    // 按时间戳存放的每周数据
    private SparseArray<RectBean> beans;
    private Context context;

    private Boolean animated = true;
    private boolean initialized = false;

    private View itemView;
    private int selectedPosition = -1;

    public RectAdapter(Context context) {
        this.context = context;
        beans = new SparseArray<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Inflating with a null parent drops any layout params from the XML root, and bindItem then
     * sets MATCH_PARENT both ways. The itemView field keeps only the most recently inflated view.
     */
    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {

        // 创建 item view
        itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.main_item,
                null
        );

        return new ItemHolder(itemView);

    }


    @Override
    public int getItemCount() {
        // An empty array still reports one item so a blank page shows, and position 0 of that page
        // has no key behind it.
        return beans.size() == 0 ? 1 : beans.size();
    }

    /**
     * Keeps the given array itself, not a copy, and rebinds every page.
     */
    public void setBeans(SparseArray<RectBean> beans) {
        this.beans = beans;

        notifyDataSetChanged();
    }

    public void setAnimated(Boolean animated) {
        this.animated = animated;
    }

    /**
     * Requires position < beans.size(); the blank page of an empty array has no key to format.
     */
    public String getDateText(int position) {
        return DateTimeUtils.formatWeekRange(beans.keyAt(position));

    }

    public void bindItem(ItemHolder holder, int position) {

        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;

        // holder is typed ItemHolder, so holder.itemView here is the RecycleItemView field, not
        // the ViewHolder's root view.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        // Skips the blank placeholder page of an empty array.
        if (null != beans && position < beans.size()) {

            int timestamp = beans.keyAt(position);
            RectBean bean = beans.get(timestamp);

        }

    }

    /**
     * position counts from 1, so position 1 is the week start itself and position 3 is two days
     * later.
     */
    public Date getDateAt(int position, int weekIndex) {

        long currentWeekStarTimestamp = getStartMillis(weekIndex);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentWeekStarTimestamp);
        calendar.add(Calendar.DATE, position - 1);
        return calendar.getTime();
    }

    /**
     * An index of -1 selects the last page. Keys are seconds scaled to milliseconds, for example
     * 86400 becomes 86400000. An empty array or a zero key falls back to the start of the current
     * week.
     */
    public long getStartMillis(int index) {
        int position = index;

        if (position == -1) {
            position = beans.size() - 1;
        }

        long selectedMills;

        if(beans.size() == 0){
            selectedMills = DateTimeUtils.getWeekStartNum(new Date()) * 1000L;
        }else{
            // 1000L forces long arithmetic; an int product overflows for any seconds value above
            // about 2.1 million.
            selectedMills = beans.keyAt(position) * 1000L;
        }

        if (selectedMills == 0) {
            selectedMills = (long) DateTimeUtils.getWeekStartNum(new Date()) * 1000;
        }

        return selectedMills;
    }

    /**
     * Divides daysBetween by 7 using integer division and drops the sign, so 21 days apart gives 3
     * and 20 days gives 2. The comparison is with the first page's week start, or the current week
     * if the array is empty.
     */
    public int getWeekOffset(Date date) {

        int currentTimestamp = DateTimeUtils.getWeekStartNum(date);
        long currentWeekStarTimestamp = getStartMillis(0);

        return Math.abs(DateTimeUtils.daysBetween(new Date(currentWeekStarTimestamp), new Date((long)currentTimestamp * 1000)) / 7) ;

    }

    /**
     * dayOfWeek uses getMondayBasedWeekday's numbering. Returns the first entry on that page whose
     * timestamp falls on that weekday, or null if the position is out of range, the detail list is
     * empty, or nothing matches.
     */
    public DayEntry findEntry(int dayOfWeek, int position) {
        if (beans == null || beans.size() == 0 || beans.size() <= position) {
            return null;
        }

        int dateKey = beans.keyAt(position);

        // The cast requires getDetail to return an ArrayList.
        ArrayList<DayEntry> entries = (ArrayList<DayEntry>) beans.get(dateKey).getDetail();

        if (entries == null || entries.size() == 0) {
            return null;
        }

        for (DayEntry entry : entries) {

            int weekday = DateTimeUtils.getMondayBasedWeekday(new Date(((long) entry.getTimestamp()) * 1000));

            if (weekday == dayOfWeek) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Holder whose itemView field hides ViewHolder.itemView. It holds the child RecycleItemView
     * with id bottom, and the cast fails if that view has another type.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        public RecycleItemView itemView;

        public ItemHolder(View itemView) {
            super(itemView);
            this.itemView = (RecycleItemView) itemView.findViewById(R.id.bottom);
        }

    }



}
