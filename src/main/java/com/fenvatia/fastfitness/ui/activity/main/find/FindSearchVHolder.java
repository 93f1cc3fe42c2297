/*
 * Shows the sticky filter bar of the find list, with goal, body and difficulty entries whose text
 * and color reflect the current choices. applySelection stores the three selection maps and
 * labels, then recolors and relabels. onBind repeats those two steps from the stored state, so a
 * rebound holder keeps the last selection. A tap on an entry posts a PositionChangedEvent with
 * that entry's panel index on the default EventBus instead of being handled here.
 */
package com.fenvatia.fastfitness.ui.activity.main.find;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.recycler.adapter.annotation.LayoutId;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.Logger;
import com.fenvatia.fastfitness.common.ResourceUtils;
import com.fenvatia.fastfitness.common.event.FastEvents;
import com.fenvatia.fastfitness.ui.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

@LayoutId(R.layout.item_find_search)
public class FindSearchVHolder extends BaseViewHolder implements StickyHeader {

    @BindView(R.id.goal_tv)
    AppCompatTextView goalTv;
    @BindView(R.id.goal_arrow)
    AppCompatImageView goalArrow;
    @BindView(R.id.goal_ll)
    LinearLayout goalLl;
    @BindView(R.id.body_tv)
    AppCompatTextView bodyTv;
    @BindView(R.id.body_arrow)
    AppCompatImageView bodyArrow;
    @BindView(R.id.body_ll)
    LinearLayout bodyLl;
    @BindView(R.id.difficulty_tv)
    AppCompatTextView difficultyTv;
    @BindView(R.id.difficulty_arrow)
    AppCompatImageView difficultyArrow;
    @BindView(R.id.difficulty_ll)
    LinearLayout difficultyLl;
    @BindView(R.id.bg_rl)
    RelativeLayout bgRl;
    @BindView(R.id.line)
    View line;

    public boolean selected;
    /**
     * Int-keyed maps of chosen flags, one per entry; null counts as no selection.
     */
    public SparseArray<Boolean> goalSelection;
    public SparseArray<Boolean> bodySelection;
    public SparseArray<Boolean> difficultySelection;

    /**
     * Labels shown instead of the placeholders when they are non-empty.
     */
    String goalText;
    String bodyText;
    String difficultyText;

    private int position;

    public static final int selectedColor = Color.parseColor("#007AFF");
    public static final int unselectedColor = Color.parseColor("#B8B8B7");

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void onBind(View itemView, int position) {
        Logger.logDebug("mira bind ");
        super.onBind(itemView, position);
        // Reapplies the stored selection on every bind, since a recycled view may still show
        // another state.
        updateTextColors(goalSelection, bodySelection, difficultySelection);
        refreshTexts();
    }

    // 2130706432 is 0x7F000000, a half-transparent black
    private void updateTextColors(SparseArray<Boolean> goal, SparseArray<Boolean> body, SparseArray<Boolean> difficulty) {
        // Each entry is colored on its own: the shared select color when at least one of its
        // options is true, otherwise the fixed default.
        if (hasSelection(goal)) {
            goalTv.setTextColor(ResourceUtils.getColor(R.color.main_item_select_color));
        } else {
            goalTv.setTextColor(2130706432);
        }
        if (hasSelection(body)) {
            bodyTv.setTextColor(ResourceUtils.getColor(R.color.main_item_select_color));
        } else {
            bodyTv.setTextColor(2130706432);
        }
        if (hasSelection(difficulty)) {
            difficultyTv.setTextColor(ResourceUtils.getColor(R.color.main_item_select_color));
        } else {
            difficultyTv.setTextColor(2130706432);
        }
    }

    /**
     * The maps are stored by reference, so later changes by the caller show on the next bind. The
     * labels drive refreshTexts.
     */
    public void applySelection(SparseArray<Boolean> goal, SparseArray<Boolean> body, SparseArray<Boolean> difficulty, String goalText, String bodyText, String difText) {
        Logger.logDebug("mira onSelectComplete ");
        this.difficultySelection = difficulty;
        this.bodySelection = body;
        this.goalSelection = goal;

        this.goalText = goalText;
        this.bodyText = bodyText;
        this.difficultyText = difText;
        updateTextColors(goal, body, difficulty);
        refreshTexts();
    }

    private void refreshTexts() {
        // An empty or null label falls back to a fixed placeholder for that entry, e.g. a null
        // goalText shows the goal placeholder.
        if (!TextUtils.isEmpty(goalText)) {
            goalTv.setText(goalText);
        } else {
            goalTv.setText("目标");
        }
        if (!TextUtils.isEmpty(bodyText)) {
            bodyTv.setText(bodyText);
        } else {
            bodyTv.setText("部位");
        }
        if (!TextUtils.isEmpty(difficultyText)) {
            difficultyTv.setText(difficultyText);
        } else {
            difficultyTv.setText("难度");
        }
    }

    /**
     * Returns true at the first true value. A null or empty map, or one holding only false values,
     * gives false.
     */
    private boolean hasSelection(SparseArray<Boolean> selection) {
        if (selection == null) {
            return false;
        }
        for (int i = 0, l = selection.size(); i < l; i++) {
            if (selection.get(selection.keyAt(i))) {
                return true;
            }
        }
        return false;
    }

    // panel index: 0 goal, 1 body, 2 difficulty
    @OnClick({R.id.goal_ll, R.id.body_ll, R.id.difficulty_ll})
    public void onViewClicked(View view) {
        // The holder only reports which panel to open. Acting on it is left to EventBus
        // subscribers, so the bar holds no reference to the panel.
        switch (view.getId()) {
            case R.id.goal_ll:
                EventBus.getDefault().post(new FastEvents.PositionChangedEvent(0));
                break;
            case R.id.body_ll:
                EventBus.getDefault().post(new FastEvents.PositionChangedEvent(1));
                break;
            case R.id.difficulty_ll:
                EventBus.getDefault().post(new FastEvents.PositionChangedEvent(2));
                break;
        }
    }

    public Context getContext() {
        return rootView.getContext();
    }
}
