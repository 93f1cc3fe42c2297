/*
 * Bottom tab bar with three tabs, each made of a text and an icon that are found by id once
 * inflation finishes. selectTab first returns every tab to its unselected color and icon, then
 * gives only the chosen tab the selected color and icon, so at most one tab is highlighted at a
 * time. The layout must contain the six text and icon ids, because resetTabColors uses those views
 * directly with no null checks.
 */
package com.fenvatia.fastfitness.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenvatia.fastfitness.R;

public class MainTabLayout extends LinearLayout {


    private Context context = null;

    private LinearLayout exerciseTab = null;
    private AppCompatTextView exerciseText = null;
    private AppCompatImageView exerciseIcon = null;


    private LinearLayout findTab = null;
    private AppCompatTextView findText = null;
    private AppCompatImageView findIcon = null;


    private LinearLayout dataTab = null;
    private AppCompatTextView dataText = null;
    private AppCompatImageView dataIcon = null;


    public MainTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public MainTabLayout(Context context) {
        this(context, null);
    }

    public MainTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        exerciseTab = (LinearLayout) findViewById(R.id.main_tab_exercise);
        exerciseText = (AppCompatTextView) findViewById(R.id.id_exercise_tv);
        exerciseIcon = (AppCompatImageView) findViewById(R.id.id_exercise_iv);

        findTab = (LinearLayout) findViewById(R.id.main_tab_find);
        findText = (AppCompatTextView) findViewById(R.id.id_find_tv);
        findIcon = (AppCompatImageView) findViewById(R.id.id_find_iv);

        dataTab = (LinearLayout) findViewById(R.id.main_tab_data);
        dataIcon = (AppCompatImageView) findViewById(R.id.id_data_iv);
        dataText = (AppCompatTextView) findViewById(R.id.id_data_tv);

        // Runs after the lookups so the bar starts with no tab highlighted.
        resetTabColors();
    }

    public void resetTabColors() {
        // Unselected tabs use the "#cbd0dc" color literal together with the _n icon for each tab.
        exerciseText.setTextColor(Color.parseColor("#cbd0dc"));
        exerciseIcon.setImageResource(R.drawable.ic_main_exercise_n);

        findText.setTextColor(Color.parseColor("#cbd0dc"));
        findIcon.setImageResource(R.drawable.ic_main_find_n);

        dataText.setTextColor(Color.parseColor("#cbd0dc"));
        dataIcon.setImageResource(R.drawable.ic_main_data_n);
    }

    /**
     * Takes a tab container id; any other id leaves all three tabs unselected. Returns this so
     * calls can be chained.
     */
    public MainTabLayout selectTab(int id) {
        resetTabColors();
        // The switch on R.id values works because they are constant fields in the app module.
        switch (id) {
            case R.id.main_tab_exercise:
                // The selected tab uses the "#007aff" color literal together with the _p icon for
                // that tab.
                exerciseText.setTextColor(Color.parseColor("#007aff"));
                exerciseIcon.setImageResource(R.drawable.ic_main_exercise_p);
                break;
            case R.id.main_tab_find:
                findText.setTextColor(Color.parseColor("#007aff"));
                findIcon.setImageResource(R.drawable.ic_main_find_p);
                break;
            case R.id.main_tab_data:
                dataText.setTextColor(Color.parseColor("#007aff"));
                dataIcon.setImageResource(R.drawable.ic_main_data_p);
                break;
            default:
                resetTabColors();
        }

        return this;
    }

}
