/*
 * Declares what a course detail screen exposes: a refresh hook, a click listener, whether the
 * video is showing, and accessors for its text views, images, container, list, progress view,
 * loading popup, close button and the video preview dialog. It has no behaviour of its own, and
 * implementers supply every widget.
 */
package com.fenvatia.fastfitness.ui.activity.course;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.fastfitness.ui.base.PresenterView;
import com.fenvatia.fastfitness.ui.dialog.ToastPopup;
import com.fenvatia.fastfitness.ui.view.ImageDraweeView;
import com.fenvatia.fastfitness.ui.view.ProgressView;

public interface CourseDetailView extends PresenterView {
    void refresh();

    View.OnClickListener getClickListener();

    /**
     * Returns the VideoPreviewDialog that the screen uses.
     */
    VideoPreviewDialog getPresenter();

    AppCompatTextView getActionText();

    AppCompatTextView getStatusText();

    TextView getButtonText();

    AppCompatTextView getDurationText();

    AppCompatTextView getSubtitleText();

    boolean isVideoShowing();

    ImageDraweeView getCoverImage();

    AppCompatTextView getInfoText();

    ImageDraweeView getPreviewImage();

    LinearLayout getContainer();

    AppCompatTextView getTitleText();

    ProgressView getProgressView();

    ToastPopup getLoadingDialog();

    AppCompatImageView getCloseButton();

    RecyclerView getRecyclerView();
}
