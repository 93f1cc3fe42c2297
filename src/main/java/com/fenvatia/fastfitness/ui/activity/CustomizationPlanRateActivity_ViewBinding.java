/*
 * Binds CustomizationPlanRateActivity's views and click handlers. The constructor looks up every
 * id in source, assigns the typed view to the matching activity field, and attaches click
 * listeners for the low, middle, height, back and next views that call the activity's handlers. It
 * keeps those five clickable views so unbind can strip their listeners. unbind then nulls every
 * bound field and may run only once.
 */
package com.fenvatia.fastfitness.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;

public class CustomizationPlanRateActivity_ViewBinding<T extends CustomizationPlanRateActivity> implements Unbinder {
    /**
     * The bound activity. It is null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Holds the low-rate button only so unbind can clear its listener. The fields below play the
     * same role for the middle, height, back and next views.
     */
    private View view2131296715;

    private View view2131296716;

    private View view2131296714;

    private View view2131296309;

    private View view2131296670;

    @UiThread
    public CustomizationPlanRateActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Views without a handler are fetched and type-checked in one call.
        target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.sub_title_tv, "field 'subTitleTv'", TextView.class);
        target.resetSubTitleTv = Utils.findRequiredViewAsType(source, R.id.reset_sub_title_tv, "field 'resetSubTitleTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        // Views with a handler are fetched untyped first, then cast with a type check. The same
        // instance is stored, given a listener and kept for unbind.
        view = Utils.findRequiredView(source, R.id.rate_low_btn, "field 'rateLowBtn' and method 'onClickLow'");
        target.rateLowBtn = Utils.castView(view, R.id.rate_low_btn, "field 'rateLowBtn'", Button.class);
        view2131296715 = view;
        // Debouncing drops a repeat tap that lands before the previous click has been handled, so
        // a rapid double tap stores the rate once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLow();
            }
        });
        view = Utils.findRequiredView(source, R.id.rate_middle_btn, "field 'rateMiddleBtn' and method 'onClickMiddle'");
        target.rateMiddleBtn = Utils.castView(view, R.id.rate_middle_btn, "field 'rateMiddleBtn'", Button.class);
        view2131296716 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMiddle();
            }
        });
        view = Utils.findRequiredView(source, R.id.rate_height_btn, "field 'rateHeightBtn' and method 'onClickHeight'");
        target.rateHeightBtn = Utils.castView(view, R.id.rate_height_btn, "field 'rateHeightBtn'", Button.class);
        view2131296714 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHeight();
            }
        });
        // contentLl is only bound, because onCreate changes its top margin in the reset flow.
        target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClickBack'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", AppCompatImageView.class);
        view2131296309 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
        // The next control is an image view rather than a button, yet it still gets a click
        // listener that calls onClickNext.
        view = Utils.findRequiredView(source, R.id.next_iv, "field 'nextIv' and method 'onClickNext'");
        target.nextIv = Utils.castView(view, R.id.next_iv, "field 'nextIv'", AppCompatImageView.class);
        view2131296670 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNext();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws if bindings were already cleared, so unbind cannot run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Drops the activity's references to its views.
        target.subTitleTv = null;
        target.resetSubTitleTv = null;
        target.nameTv = null;
        target.rateLowBtn = null;
        target.rateMiddleBtn = null;
        target.rateHeightBtn = null;
        target.contentLl = null;
        target.backIv = null;
        target.titleNameTv = null;
        target.nextIv = null;

        // Removes each stored listener before dropping the view, so the views no longer point back
        // to the activity.
        view2131296715.setOnClickListener(null);
        view2131296715 = null;
        view2131296716.setOnClickListener(null);
        view2131296716 = null;
        view2131296714.setOnClickListener(null);
        view2131296714 = null;
        view2131296309.setOnClickListener(null);
        view2131296309 = null;
        view2131296670.setOnClickListener(null);
        view2131296670 = null;

        // Cleared last; a later call now hits the check above.
        this.target = null;
    }
}
