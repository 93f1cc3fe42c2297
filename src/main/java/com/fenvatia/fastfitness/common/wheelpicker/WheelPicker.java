/*
 * Keeps one scroll value, offset in pixels, that every path writes and onDraw reads: drags change
 * it directly in onTouchEvent, while flings and snaps run on the OverScroller and copy its
 * position into offset in computeScroll. When a gesture or scroll ends, settle either starts a
 * snap to the nearest row or, already on a row, commits it as currentPosition. setData and
 * setSelectedItemPosition stop any scroll and set offset from the position, so offset equals
 * currentPosition * itemHeight whenever nothing moves.
 */
package com.fenvatia.fastfitness.common.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of items (shown with String.valueOf), the selected one in the middle row. Drag or
 * fling to scroll; it always comes to rest on an item, and the listener is told when that item
 * differs from the selected one. setSelectedItemPosition moves at once and does not call the
 * listener; positions are clamped to the data.
 */
public class WheelPicker extends View {

    /**
     * The measured height fits five rows, so two show above and two below the middle one.
     */
    private static final int VISIBLE_ITEM_COUNT = 5;
    /**
     * Duration of the snap to the nearest row, in milliseconds.
     */
    private static final int SNAP_DURATION = 200;

    private List<?> data = new ArrayList<>();

    private int currentPosition;

    // 当前滚动距离(px), 选中项为 offset / itemHeight
    private int offset;

    private int itemHeight;

    private int selectedColor = Color.parseColor("#333333");
    private int normalColor = Color.parseColor("#B3B3B3");
    private int lineColor = Color.parseColor("#E5E5E5");

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OverScroller scroller;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private float lastY;

    private OnItemSelectedListener onItemSelectedListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        // Rows are 2.2 times the text size, e.g. 18 sp at 36 px gives 79 px. The row height is at
        // least 1, so the divisions by itemHeight never divide by zero.
        itemHeight = Math.max(1, (int) (textSize * 2.2f));

        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Keeps the selected position (clamped to the new size).
     */
    public void setData(List<?> data) {
        // A null list becomes empty, so data is never null for the loops and size checks.
        this.data = data == null ? new ArrayList<>() : data;
        // A running fling or snap is stopped, so it cannot write an offset meant for the old list.
        scroller.forceFinished(true);
        currentPosition = clamp(currentPosition);
        offset = currentPosition * itemHeight;
        // Layout is requested because the measured width depends on the widest item text.
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        currentPosition = clamp(position);
        offset = currentPosition * itemHeight;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private int clamp(int position) {
        // With empty data the upper bound is -1, and the outer max turns the result into 0.
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    private int maxOffset() {
        // Offset that centres the last row; 0 for empty or single-item data.
        return Math.max(0, data.size() - 1) * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (Object item : data) {
            maxWidth = Math.max(maxWidth, textPaint.measureText(String.valueOf(item)));
        }
        // One row height is added to the widest text as side room.
        int width = (int) maxWidth + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = VISIBLE_ITEM_COUNT * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = itemHeight / 2f;

        canvas.drawLine(getPaddingLeft(), cy - half, getWidth() - getPaddingRight(), cy - half, linePaint);
        canvas.drawLine(getPaddingLeft(), cy + half, getWidth() - getPaddingRight(), cy + half, linePaint);

        // Shifts the baseline so the glyphs are centred vertically on the row's y.
        float textCenter = -(textPaint.descent() + textPaint.ascent()) / 2f;
        // Row i sits at cy + i * itemHeight - offset, so only rows from (offset - cy) / itemHeight
        // to (offset + cy) / itemHeight are drawn, widened by one each way. With itemHeight 80, cy
        // 200 and offset 400 that is rows 1 to 8, capped at the last item.
        int first = Math.max(0, (int) ((offset - cy) / itemHeight) - 1);
        int last = Math.min(data.size() - 1, (int) ((offset + cy) / itemHeight) + 1);
        for (int i = first; i <= last; i++) {
            float y = cy + i * itemHeight - offset;
            float distance = Math.abs(y - cy);
            // The row between the two lines takes the selected colour. setColor also resets the
            // paint's alpha, so the fade has to be set after it.
            textPaint.setColor(distance < half ? selectedColor : normalColor);
            // Rows fade towards the edges.
            float fade = 1f - Math.min(1f, distance / (cy + half));
            // Alpha falls linearly from 255 at the centre to 0 at cy + half. With cy 200 and half
            // 40, a row 120 px away gets 255 * 0.5 = 127.
            textPaint.setAlpha((int) (255 * fade));
            canvas.drawText(String.valueOf(data.get(i)), cx, y + textCenter, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            // Returning false for a disabled or empty wheel lets the touch go to other views.
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A touch stops a running fling or snap, so the row under the finger stays put.
                scroller.forceFinished(true);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                // A downward finger move (positive dy) lowers offset and brings earlier items to
                // the middle. Clamping to 0..maxOffset keeps the drag from passing the first or
                // last item.
                offset = Math.max(0, Math.min(maxOffset(), (int) (offset - dy)));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Velocity is measured in pixels per second and capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocityY) > minFlingVelocity) {
                    // Velocity is negated for the same reason dy is subtracted. The fling stays
                    // within 0..maxOffset, and settle runs from computeScroll once it ends.
                    scroller.fling(0, offset, 0, -velocityY, 0, 0, 0, maxOffset());
                    invalidate();
                } else {
                    settle();
                }
                // The tracker is released at the end of each gesture and obtained again on the
                // next touch event.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                settle();
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame copies the scroller's position into offset and redraws until the scroller
        // stops.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            if (scroller.isFinished()) {
                // When a fling ends off a row, settle starts a snap; when that snap ends, settle
                // runs again, finds offset on the row and commits it. With itemHeight 100, a fling
                // ending at 437 gets target 4, then a -37 px snap, then position 4.
                settle();
            }
            invalidate();
        }
    }

    /**
     * Snaps to the nearest item; once on it, makes it the selection.
     */
    private void settle() {
        // Picks the nearest row by rounding: offset 250 with itemHeight 100 gives row 3.
        int target = clamp(Math.round((float) offset / itemHeight));
        int targetOffset = target * itemHeight;
        if (targetOffset != offset) {
            scroller.startScroll(0, offset, 0, targetOffset - offset, SNAP_DURATION);
            invalidate();
            return;
        }
        // The listener fires only when the row changes; a drag that returns to the selected row
        // calls nothing.
        if (target != currentPosition) {
            currentPosition = target;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this, data.get(target), target);
            }
        }
    }

    /**
     * Called from settle with the item and its index once the wheel rests on a new row.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
