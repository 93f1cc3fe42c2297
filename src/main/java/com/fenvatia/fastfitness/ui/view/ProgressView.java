package com.fenvatia.fastfitness.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows current / total as a filled fraction. A view at most twice as wide as it is high draws a
 * ring filled clockwise from the top (the landscape round progress); a wider one draws a bar
 * filled from the left (the download bar and the portrait time bar). setTotal/setCurrent and
 * setMax/setProgress are the same two values; nothing is drawn anew until refresh().
 */
public class ProgressView extends View {

    // 进度条颜色
    private int progressColor = Color.parseColor("#3390f5");
    // 底色
    private int trackColor = Color.parseColor("#1A000000");

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    private long total;
    private long current;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ProgressView setTotal(long total) {
        this.total = total;
        return this;
    }

    public ProgressView setCurrent(long current) {
        this.current = current;
        return this;
    }

    public ProgressView setMax(long max) {
        return setTotal(max);
    }

    public ProgressView setProgress(long progress) {
        return setCurrent(progress);
    }

    /**
     * Redraws with the values set; safe from any thread.
     */
    public void refresh() {
        postInvalidate();
    }

    private float getFraction() {
        if (total <= 0) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (float) current / total));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float fraction = getFraction();
        if (w <= h * 2) {
            // 圆环
            float stroke = Math.max(2f, Math.min(w, h) / 12f);
            float size = Math.min(w, h) - stroke;
            float left = getPaddingLeft() + (w - size) / 2f;
            float top = getPaddingTop() + (h - size) / 2f;
            rect.set(left, top, left + size, top + size);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setColor(trackColor);
            canvas.drawArc(rect, 0, 360, false, paint);
            paint.setColor(progressColor);
            canvas.drawArc(rect, -90, 360 * fraction, false, paint);
        } else {
            // 长条
            paint.setStyle(Paint.Style.FILL);
            rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
            paint.setColor(trackColor);
            canvas.drawRect(rect, paint);
            rect.right = getPaddingLeft() + w * fraction;
            paint.setColor(progressColor);
            canvas.drawRect(rect, paint);
        }
    }
}
