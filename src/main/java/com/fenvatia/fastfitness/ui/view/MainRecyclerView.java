/*
 * RecyclerView that paints a vertical LinearGradient rectangle behind its items. onSizeChanged
 * rebuilds the shader for the new size, and onDraw fills the whole view with it before the items
 * draw.
 */
package com.fenvatia.fastfitness.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.ResourceUtils;

public class MainRecyclerView extends RecyclerView {

    private int viewHeight;
    private int viewWidth;

    private int fadeDistance = (int) ResourceUtils.getDimension(R.dimen.qb_px_460);
    private Paint gradientPaint;

    public MainRecyclerView(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; clearing willNotDraw lets the background rectangle be
        // painted.
        this.setWillNotDraw(false);
        this.initPaint(context);
    }

    public MainRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);
        this.initPaint(context);
    }

    public MainRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setWillNotDraw(false);
        this.initPaint(context);
    }

    private void initPaint(Context context) {
        this.gradientPaint = new Paint();
        this.gradientPaint.setAntiAlias(true);
        this.gradientPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A change to zero height is ignored, so the last shader and sizes stay in place.
        if (h == 0) return;

        this.viewHeight = h;
        this.viewWidth = w;
        // The middle stop is fadeDistance as a fraction of half the height, capped at 1. With
        // fadeDistance 300 px and a height of 1000, 300 / 500 = 0.6. With a height of 400, 300 /
        // 200 = 1.5, which is capped to 1.
        float ratio = (float) this.fadeDistance / ((float) this.viewHeight / 2.0F);
        ratio = ratio > 1.0F ? 1.0F : ratio;
        // The gradient spans only the top half of the view; CLAMP extends its last color down to
        // the bottom.
        LinearGradient gradient = new LinearGradient(0.0F, 0.0F, 0.0F, (float) (this.viewHeight / 2), new int[]{ResourceUtils.getColor(R.color.bg_card), ResourceUtils.getColor(R.color.bg_card), ResourceUtils.getColor(R.color.bg_card)}, new float[]{0.0F, ratio, 1.0F}, Shader.TileMode.CLAMP);
        this.gradientPaint.setShader(gradient);

    }

    @Override
    public void onDraw(Canvas canvas) {
        // The rectangle is drawn before super.onDraw, so it sits underneath anything the
        // RecyclerView itself draws.
        canvas.drawRect(0.0F, 0.0F, (float) this.viewWidth, (float) this.viewHeight, this.gradientPaint);
        super.onDraw(canvas);
    }

}
