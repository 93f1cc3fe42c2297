/*
 * Nested scroll view that lets its first child be dragged past the top or bottom scroll limit, at
 * a third of the finger's movement, and snaps it back when the finger is lifted. onTouchEvent
 * watches each event and still passes it on to NestedScrollView, so normal scrolling keeps
 * working. On release, if the child's top is at 200 px or more, an optional listener receives
 * onScrollTop.
 */
package com.fenvatia.fastfitness.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

public class DialogScrollView extends NestedScrollView {

    private static final int SCROLL_DIVISOR = 3;

    private float lastTouchY;
    private View contentView;
    /**
     * Child bounds saved on the first move at an edge. An empty rect means the child sits where
     * layout put it.
     */
    private Rect originalRect = new Rect();
    private OnScrollTopListener scrollListener;

    private Context context;

    public DialogScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setScrollListener(OnScrollTopListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public DialogScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DialogScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // This is the only place contentView is set, so a view built in code and never
            // inflated keeps it null and acts as a plain NestedScrollView.
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (contentView == null) {
            return super.onTouchEvent(e);
        }
        handleTouch(e);
        return super.onTouchEvent(e);
    }

    private void handleTouch(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float nowY = e.getY();
                // The cast happens before the division, and integer division truncates. Moving
                // from y=500 to y=530 gives (int)(-30)/3 = -10, so the child shifts 10 px down.
                int deltaY = (int) (lastTouchY - nowY) / SCROLL_DIVISOR;
                lastTouchY = nowY;
                if (isAtScrollEdge()) {
                    if (originalRect.isEmpty()) {
                        // The first move at an edge only records the resting bounds and does not
                        // move the child, so the saved rect holds the child's layout position.
                        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                        return;
                    }

                    int newTop = contentView.getTop() - deltaY;
                    contentView.layout(contentView.getLeft(), newTop, contentView.getRight(), contentView.getBottom() - deltaY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The 200 is compared with the child's current top, in pixels, before the child is
                // put back.
                if (scrollListener != null && contentView.getTop() >= 200) {
                    scrollListener.onScrollTop();
                }
                if (isContentMoved()) {
                    resetContentPosition();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isContentMoved()) {
                    resetContentPosition();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchY = e.getY();
                break;
        }
    }

    private void resetContentPosition() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
        animation.setDuration(200);
        contentView.startAnimation(animation);
        // keep content view in rect
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        // Emptying the rect marks the child as back in place, so the next drag at an edge records
        // fresh bounds.
        originalRect.setEmpty();
    }

    public boolean isContentMoved() {
        return !originalRect.isEmpty();
    }

    public boolean isAtScrollEdge() {
        // The range is the child's height minus this view's height. If the child is shorter than
        // the view, the range is negative, getScrollY never equals it, and only the top check can
        // match.
        int contentMoveRange = contentView.getMeasuredHeight() - getHeight();
        int nowScrollY = getScrollY();
        return nowScrollY == 0 || nowScrollY == contentMoveRange;
    }

    public interface OnScrollTopListener {
        void onScrollTop();
    }
}
