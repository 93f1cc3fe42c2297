/*
 * A NestedScrollView that reports every scroll position change to a single registered listener.
 * The listener is called after the parent class has handled the change.
 */
package com.fenvatia.fastfitness.ui.activity.course;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class CourseExerciseScrollView extends NestedScrollView {
    private OnScrollChangeListener scrollListener;


    public CourseExerciseScrollView(Context context) {
        super(context);

    }

    public CourseExerciseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseExerciseScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


    }


    /**
     * Replaces any earlier listener, and null stops reporting. Because it takes this class's own
     * interface, it overloads NestedScrollView's setter of the same name instead of overriding it.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {

        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }


    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
