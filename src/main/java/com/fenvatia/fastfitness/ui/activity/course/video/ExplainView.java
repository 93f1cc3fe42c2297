package com.fenvatia.fastfitness.ui.activity.course.video;

import android.support.v7.widget.RecyclerView;

import com.fenvatia.fastfitness.ui.base.PresenterView;

/**
 * View that only receives the adapter for the explanation list.
 */
public interface ExplainView extends PresenterView {
    void setAdapter(RecyclerView.Adapter adapter);
}
