// Stands in for the list-holder adapter library, which the app names four ways (com.b.a,
// com.recycler.adapter, com.holder.adapter, com.base.adapter). Written from how the app calls it.
package com.recycler.adapter;

import android.view.View;
import android.widget.TextView;

import com.recycler.adapter.annotation.LayoutId;

/**
 * One list item that is also its own holder. The adapter sets itemView and rootView (the same
 * view) before each onBind.
 */
public abstract class Item {
    public View itemView;
    public View rootView;

    /** The row layout, read from the class's @LayoutId unless a subclass overrides it. */
    public int getLayoutId() {
        return getClass().getAnnotation(LayoutId.class).value();
    }

    public void onBind(View view, int position) {
    }

    /** Binds one value to a view; returns whether it was bound. */
    public boolean bindData(View v, Object data) {
        if (v instanceof TextView && data instanceof CharSequence) {
            ((TextView) v).setText((CharSequence) data);
            return true;
        }
        return false;
    }
}
