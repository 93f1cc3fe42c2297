/*
 * Connects DataFragment's view fields to the views of its inflated layout and routes clicks on
 * seven of them to the fragment's clickEvent. The constructor looks up each view by id in source,
 * casts it to the field's type and stores it on target, keeping the clickable views in its own
 * fields. unbind reverses this by nulling the target's fields, removing the listeners and clearing
 * target, so it can run only once per binding.
 */
package com.fenvatia.fastfitness.ui.activity.main.data;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.view.ImageDraweeView;
import com.fenvatia.fastfitness.ui.view.rectrecycleview.RecycleItemView;

public class DataFragment_ViewBinding<T extends DataFragment> implements Unbinder {
    /**
     * Non-null while bound; unbind clears it and treats null as already unbound.
     */
    protected T target;
    /**
     * Clickable views kept only so unbind can detach their listeners; two of them, the share image
     * and the right button, have no field on the fragment.
     */
    private View avatarView;
    private View rightBtnView;
    private View shareView;
    private View nameLayoutView;
    private View lastWeekView;
    private View nextWeekView;
    private View noLoginView;

    /**
     * Must run on the UI thread. Every lookup is required: a missing id or a view of the wrong
     * type makes ButterKnife throw, with the quoted field and method names in its message.
     */
    @UiThread
    public DataFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.findTitleRl = Utils.findRequiredViewAsType(source, R.id.main_title_rl, "field 'findTitleRl'", RelativeLayout.class);
        target.findTitleTv = Utils.findRequiredViewAsType(source, R.id.main_title_tv, "field 'findTitleTv'", TextView.class);
        target.findTitleLine = Utils.findRequiredView(source, R.id.main_title_line, "field 'findTitleLine'");
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
        // The view is found once and used both as the mNoLoginLayout field and as a click source.
        View view = Utils.findRequiredView(source, R.id.not_login_ll, "field 'mNoLoginLayout' and method 'clickEvent'");
        target.mNoLoginLayout = Utils.castView(view, R.id.not_login_ll, "field 'mNoLoginLayout'", ConstraintLayout.class);
        noLoginView = view;
        // Debounced listener: rapid repeat clicks are dropped before they reach clickEvent, which
        // receives the clicked view and can tell the seven sources apart by it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.name_rl, "field 'mNameLayout' and method 'clickEvent'");
        target.mNameLayout = Utils.castView(view, R.id.name_rl, "field 'mNameLayout'", LinearLayout.class);
        nameLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.avatar_iv, "field 'mAvatarIv' and method 'clickEvent'");
        target.mAvatarIv = Utils.castView(view, R.id.avatar_iv, "field 'mAvatarIv'", ImageDraweeView.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mTotalDaysTv = Utils.findRequiredViewAsType(source, R.id.tv_total_days, "field 'mTotalDaysTv'", TextView.class);
        target.mTotalMinutesTv = Utils.findRequiredViewAsType(source, R.id.tv_total_minutes, "field 'mTotalMinutesTv'", TextView.class);
        target.mTotalCaloriesTv = Utils.findRequiredViewAsType(source, R.id.tv_total_calories, "field 'mTotalCaloriesTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_last_week, "field 'mLastWeekFl' and method 'clickEvent'");
        target.mLastWeekFl = Utils.castView(view, R.id.fl_last_week, "field 'mLastWeekFl'", FrameLayout.class);
        lastWeekView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_next_week, "field 'mNextWeekFl' and method 'clickEvent'");
        target.mNextWeekFl = Utils.castView(view, R.id.fl_next_week, "field 'mNextWeekFl'", FrameLayout.class);
        nextWeekView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        target.mLastWeekIv = Utils.findRequiredViewAsType(source, R.id.img_last_week, "field 'mLastWeekIv'", ImageView.class);
        target.mNextWeekIv = Utils.findRequiredViewAsType(source, R.id.img_next_week, "field 'mNextWeekIv'", ImageView.class);
        target.mWeekRecyItemView = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mWeekRecyItemView'", RecycleItemView.class);
        target.mWeekDateRange = Utils.findRequiredViewAsType(source, R.id.tv_week_date, "field 'mWeekDateRange'", TextView.class);
        target.mCourseRv = Utils.findRequiredViewAsType(source, R.id.recycle_course, "field 'mCourseRv'", RecyclerView.class);
        target.mWeekMinutesTv = Utils.findRequiredViewAsType(source, R.id.tv_week_minutes, "field 'mWeekMinutesTv'", TextView.class);
        target.mWeekDaysTv = Utils.findRequiredViewAsType(source, R.id.tv_week_days, "field 'mWeekDaysTv'", TextView.class);
        target.mWeekNumbersTv = Utils.findRequiredViewAsType(source, R.id.tv_week_numbers, "field 'mWeekNumbersTv'", TextView.class);
        target.mWeekCaloriesTv = Utils.findRequiredViewAsType(source, R.id.tv_week_calories, "field 'mWeekCaloriesTv'", TextView.class);
        // The share image and right button are bound only for clicks; the fragment holds no
        // reference to them.
        view = Utils.findRequiredView(source, R.id.img_share, "method 'clickEvent'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_btn, "method 'clickEvent'");
        rightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.findTitleRl = null;
        target.findTitleTv = null;
        target.findTitleLine = null;
        target.scrollView = null;
        target.mNoLoginLayout = null;
        target.mNameLayout = null;
        target.mAvatarIv = null;
        target.mNameTv = null;
        target.mTotalDaysTv = null;
        target.mTotalMinutesTv = null;
        target.mTotalCaloriesTv = null;
        target.mLastWeekFl = null;
        target.mNextWeekFl = null;
        target.mLastWeekIv = null;
        target.mNextWeekIv = null;
        target.mWeekRecyItemView = null;
        target.mWeekDateRange = null;
        target.mCourseRv = null;
        target.mWeekMinutesTv = null;
        target.mWeekDaysTv = null;
        target.mWeekNumbersTv = null;
        target.mWeekCaloriesTv = null;

        // Listeners are removed so the views no longer hold the fragment through the listener
        // objects.
        noLoginView.setOnClickListener(null);
        noLoginView = null;
        nameLayoutView.setOnClickListener(null);
        nameLayoutView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
        lastWeekView.setOnClickListener(null);
        lastWeekView = null;
        nextWeekView.setOnClickListener(null);
        nextWeekView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        rightBtnView.setOnClickListener(null);
        rightBtnView = null;

        // Marks the binding as cleared for the check at the top of unbind.
        this.target = null;
    }
}
