/*
 * Binds course explanation entries, each a title and an info text, to rows of a RecyclerView.
 * setExplains copies the caller's entries into the adapter's own list and redraws everything.
 * onCreateViewHolder inflates the item layout, and ExplainViewHolder caches the two text views
 * that bind fills for each position.
 */
package com.fenvatia.fastfitness.ui.activity.course.video;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatia.fastfitness.R;
import com.fenvatia.library.util.ViewInflateUtil;

import java.util.ArrayList;
import java.util.List;

public class ExplainAdapter extends RecyclerView.Adapter<ExplainAdapter.ExplainViewHolder> {

    private List<CourseExplainModel> explains = null;

    private Context context = null;

    public ExplainAdapter(Context context) {
        explains = new ArrayList();
        this.context = context;
    }

    @Override
    public ExplainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflateUtil.inflate(context, parent, R.layout.item_courses_explain);
        return new ExplainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExplainViewHolder holder, int position) {
        holder.bind(explains.get(position));
    }

    @Override
    public int getItemCount() {
        return explains.size();
    }

    /**
     * Clears and then copies the given entries, so later changes to the caller's list do not reach
     * the adapter. notifyDataSetChanged then redraws all rows.
     */
    public void setExplains(List<CourseExplainModel> actions){
        explains.clear();
        explains.addAll(actions);
        notifyDataSetChanged();
    }

    /**
     * Looks up the title and info views once per inflated row, so rebinding a recycled row only
     * sets text.
     */
    public class ExplainViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView titleText = null;

        private AppCompatTextView infoText = null;

        public ExplainViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.id_title_tv);
            infoText = itemView.findViewById(R.id.id_info_tv);
        }

        public void bind(CourseExplainModel action) {
            titleText.setText(action.getTitle());
            infoText.setText(action.getInfo());
        }

    }
}
