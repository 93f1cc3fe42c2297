/*
 * Attaches CourseCompleteActivity's bound fields to the views of its layout and routes taps on the
 * finish and share buttons to onViewClicked. unbind reverses all of this, clearing the fields and
 * removing both click listeners. The constructor must run after the layout exists, because every
 * lookup is required and throws if an id is missing.
 */
package com.fenvatia.fastfitness.ui.activity.course;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.activity.main.data.FireworkAnimView;

public class CourseCompleteActivity_ViewBinding<T extends CourseCompleteActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the listeners set on these two views.
     */
    private View overTvView;
    private View shareTvView;

    @UiThread
    public CourseCompleteActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'bgImage'", AppCompatImageView.class);
        target.img7View = Utils.findRequiredViewAsType(source, R.id.img7_view, "field 'img7View'", AppCompatImageView.class);
        target.completeCountTv = Utils.findRequiredViewAsType(source, R.id.complete_count_tv, "field 'completeCountTv'", TextView.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        View view;
        // The view is looked up once and serves both as the overTv field and as the click source,
        // so both refer to the same widget.
        view = Utils.findRequiredView(source, R.id.over_tv, "field 'overTv' and method 'onViewClicked'");
        target.overTv = Utils.castView(view, R.id.over_tv, "field 'overTv'", TextView.class);
        overTvView = view;
        // DebouncingOnClickListener drops a tap that arrives before the previous one has been
        // handled, so a double tap does not trigger finish or share twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_tv, "field 'shareTv' and method 'onViewClicked'");
        target.shareTv = Utils.castView(view, R.id.share_tv, "field 'shareTv'", TextView.class);
        shareTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mCalorieTv = Utils.findRequiredViewAsType(source, R.id.tv_calories, "field 'mCalorieTv'", TextView.class);
        target.mStarAnim = Utils.findRequiredViewAsType(source, R.id.star_anim, "field 'mStarAnim'", FireworkAnimView.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        T target = this.target;
        // Target is cleared at the end of unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.bgImage = null;
        target.img7View = null;
        target.completeCountTv = null;
        target.countTv = null;
        target.timeTv = null;
        target.overTv = null;
        target.shareTv = null;
        target.mCalorieTv = null;
        target.mStarAnim = null;

        // Removing the listeners stops these views from holding a reference to the activity
        // through them.
        overTvView.setOnClickListener(null);
        overTvView = null;
        shareTvView.setOnClickListener(null);
        shareTvView = null;

        this.target = null;
    }
}
