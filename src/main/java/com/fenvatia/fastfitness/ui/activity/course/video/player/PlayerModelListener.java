/*
 * Callbacks announcing a changed player model, one form also giving its index.
 */
package com.fenvatia.fastfitness.ui.activity.course.video.player;

public interface PlayerModelListener {
    void onModelIndexChanged(FenvatiaPlayerModel model, int index);
    void onModelChanged(FenvatiaPlayerModel model);
}
