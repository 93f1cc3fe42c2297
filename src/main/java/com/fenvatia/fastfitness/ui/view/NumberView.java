/*
 * Draws one string centred in the view and animates it with a ValueAnimator. The animator's
 * progress, kept in fraction, drives both scale and alpha in onDraw. The setters only change
 * state, so callers set the number and then call start() to play the animation. On detach the
 * animator is cancelled and fraction reset to 1, so a reattached view draws the number at full
 * size and opacity.
 */
package com.fenvatia.fastfitness.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.fenvatia.fastfitness.common.NumberFonts;

/**
 * The big countdown number (3, 2, 1) over the video. start() shows the number set last with a
 * short zoom-in and fade-in; the number then stays until the next start() or until the view is
 * hidden. Nothing waits for the animation.
 */
public class NumberView extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Animation length in milliseconds.
     */
    private static final long DURATION = 400;
    /**
     * The text starts 1.6 times its size and shrinks to normal as the animation runs.
     */
    private static final float START_SCALE = 1.6f;

    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Never null, because setNumber replaces null with an empty string.
     */
    private String number = "";

    // 动画进度 0..1
    private float fraction = 1f;

    private ValueAnimator animator;

    public NumberView(Context context) {
        this(context, null);
    }

    public NumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#3390f5"));
        textPaint.setTypeface(NumberFonts.getTypeface(context));
        // Set through setNumberSize so the default is converted from sp like any later size.
        setNumberSize(180);
    }

    public NumberView setNumber(String number) {
        this.number = number == null ? "" : number;
        return this;
    }

    public NumberView setNumberColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    /**
     * @param size text size in sp
     */
    public NumberView setNumberSize(int size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        return this;
    }

    public void start() {
        if (animator != null) {
            // Only one animator runs at a time. A fresh one is built on each call, so a repeated
            // start() restarts from 0.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(this);
        // fraction drops to 0 at once, and invalidate() draws that first frame. So the number is
        // not shown at full size before the first update arrives.
        fraction = 0f;
        animator.start();
        invalidate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        fraction = (float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        // Without this reset, a view detached mid-animation would come back drawn faint and
        // enlarged at the progress where it stopped.
        fraction = 1f;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Linear from START_SCALE down to 1: scale is 1.6 at fraction 0, 1.3 at 0.5 and 1.0 at 1.
        float scale = START_SCALE + (1f - START_SCALE) * fraction;
        int alpha = textPaint.getAlpha();
        // Alpha follows fraction from the paint's own alpha. For example, 255 at fraction 0.5
        // draws at 127.
        textPaint.setAlpha((int) (alpha * fraction));
        canvas.save();
        canvas.scale(scale, scale, cx, cy);
        // Vertically centred on the glyph box, not the baseline.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(number, cx, baseline, textPaint);
        canvas.restore();
        // The paint's alpha is restored after drawing, so the next frame scales from the full
        // value again and not from an already-faded one.
        textPaint.setAlpha(alpha);
    }
}
