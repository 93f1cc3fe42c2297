/*
 * Contract for a background-music picker screen: it receives a list adapter and supplies the click
 * listener for rows.
 */
package com.fenvatia.fastfitness.ui.activity.course.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvatia.fastfitness.ui.base.PresenterView;

public interface BackgroundMusicView extends PresenterView {
    void setAdapter(RecyclerView.Adapter adapter);

    View.OnClickListener getClickListener();
}
