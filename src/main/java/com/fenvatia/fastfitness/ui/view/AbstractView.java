/*
 * Base view that keeps the Context it was built with in a public field and gives subclasses a
 * ready-made Paint with anti-aliasing and dithering turned on.
 */
package com.fenvatia.fastfitness.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public abstract class AbstractView extends View {
    public Context context = null;

    public AbstractView(Context context) {
        super(context);
        this.context = context;
    }

    public AbstractView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AbstractView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Returns a new Paint on each call, so a caller can change it without affecting other callers.
     */
    public Paint getBasePaint(){
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        return paint;
    }

}
