package com.fenvatia.fastfitness.ui.view;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span for one AlignBottomTextView.SpanItem: colour, style, typeface and size in one object.
 * Callers hand the wanted text colour in through setBackgroundColor (AlignBottomTextView fills it
 * with the view's text colour when unset), so backgroundColor is painted as the text colour. A
 * textColor of 0 counts as unset; a non-zero one wins.
 */
public class TextStyleSpan extends MetricAffectingSpan {

    // 文本颜色
    private int textColor;
    // 样式, Typeface.NORMAL / BOLD / ITALIC / BOLD_ITALIC
    private int textStyle;
    // 文字颜色(调用方通过此项传入)
    private int backgroundColor;
    // 字体
    private Typeface typeface;
    // 字号(px), 0为不设置
    private int textSize;

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        if (textColor != 0) {
            tp.setColor(textColor);
        } else if (backgroundColor != 0) {
            tp.setColor(backgroundColor);
        }
        apply(tp);
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        apply(tp);
    }

    private void apply(TextPaint tp) {
        if (textSize != 0) {
            tp.setTextSize(textSize);
        }
        Typeface old = tp.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        Typeface tf = typeface != null ? Typeface.create(typeface, textStyle | oldStyle)
                : Typeface.create(old, textStyle | oldStyle);
        // Styles the font itself lacks are faked, as StyleSpan does.
        int fake = (textStyle | oldStyle) & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            tp.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            tp.setTextSkewX(-0.25f);
        }
        tp.setTypeface(tf);
    }
}
