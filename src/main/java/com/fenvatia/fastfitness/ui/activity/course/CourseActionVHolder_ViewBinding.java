/*
 * Connects CourseActionVHolder's four view fields to the views in its row layout and clears them
 * again. The constructor fills the fields from the source view, and unbind nulls them.
 */
package com.fenvatia.fastfitness.ui.activity.course;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.view.ImageDraweeView;

public class CourseActionVHolder_ViewBinding<T extends CourseActionVHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CourseActionVHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception that names the field if the id is absent or the view has
        // a different type.
        target.idItemIv = Utils.findRequiredViewAsType(source, R.id.id_item_iv, "field 'idItemIv'", ImageDraweeView.class);
        target.idInfoTv = Utils.findRequiredViewAsType(source, R.id.id_info_tv, "field 'idInfoTv'", AppCompatTextView.class);
        target.idStatusTv = Utils.findRequiredViewAsType(source, R.id.id_status_tv, "field 'idStatusTv'", AppCompatTextView.class);
        target.lockIv = Utils.findRequiredViewAsType(source, R.id.lock_iv, "field 'lockIv'", ImageDraweeView.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        T target = this.target;
        // Target is cleared at the end of unbind, so a second call throws here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.idItemIv = null;
        target.idInfoTv = null;
        target.idStatusTv = null;
        target.lockIv = null;

        this.target = null;
    }
}
