/*
 * Text view that builds its text from an ordered list of SpanItem pieces, each with its own size,
 * color, style and typeface. Callers add items with addSpanItem and then call applySpanItems. That
 * method joins the text of every piece into one string, lays spans over the character range of
 * each piece, and sets the result as spannable text. Items stay in the list after they are
 * applied, so clearSpanItems must be called before building new text, or the old pieces appear
 * again in front of the new ones.
 */
package com.fenvatia.fastfitness.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenvatia.fastfitness.common.NumberFonts;

import java.util.ArrayList;
import java.util.List;

public class AlignBottomTextView extends AppCompatTextView {

    /**
     * Pieces in display order; their order decides where each piece's span starts.
     */
    private List<SpanItem> spanItems = new ArrayList<>();

    public AlignBottomTextView(Context context) {
        super(context);
    }

    public AlignBottomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlignBottomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 添加子项
     * @param spanItem 子项
     */
    public void addSpanItem(SpanItem spanItem) {
        spanItems.add(spanItem);
    }

    /**
     * 清空子项
     */
    public void clearSpanItems() {
        spanItems.clear();
    }


    /**
     * 应用样式
     */
    public void applySpanItems() {
        // Runs two passes over the same list. The first pass builds the full string so the
        // SpannableString can exist. The second keeps a running offset so each span covers exactly
        // its own piece: for pieces "12" and "kg", the spans cover 0–2 and 2–4.
        int textSpanCount = spanItems.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < textSpanCount; i++) {
            SpanItem spanItem = spanItems.get(i);
            sb.append(spanItem.text);
        }
        SpannableString spannableString = new SpannableString(sb.toString());
        int pos = 0;
        for (int i = 0; i < textSpanCount; i++) {
            SpanItem spanItem = spanItems.get(i);
            int start = pos;
            int end = pos + spanItem.text.length();
            applySpanItem(spanItem, spannableString, start, end);
            pos += spanItem.text.length();
        }
        setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * 应用子项
     * @param spanItem       子项
     * @param spannableString 子项字符串
     * @param start          字符串切割开始位置
     * @param end            字符串切割结束位置
     */
    private void applySpanItem(SpanItem spanItem, SpannableString spannableString, int start, int end) {
        TextStyleSpan textStyleSpan = new TextStyleSpan();
        textStyleSpan.setTextColor(spanItem.textColor);
        textStyleSpan.setTextStyle(spanItem.textStyle);
        if (spanItem.backgroundColor != 0) {
            textStyleSpan.setBackgroundColor(spanItem.backgroundColor);
        } else {
            textStyleSpan.setBackgroundColor(getCurrentTextColor());
        }
        if (spanItem.typeface != null) {
            textStyleSpan.setTypeface(spanItem.typeface);
        }
        // A textSize of 0 means unset: no AbsoluteSizeSpan is added and the piece keeps the view's
        // own size. The single-argument AbsoluteSizeSpan reads its value in pixels.
        if (spanItem.textSize != 0) {
            textStyleSpan.setTextSize(spanItem.textSize);
            spannableString.setSpan(new AbsoluteSizeSpan(spanItem.textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted later at either edge does not take on this
        // piece's style.
        spannableString.setSpan(textStyleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 初始化
     */
    private void init() {

    }

    /**
     * 子项
     */
    public static class SpanItem {
        // 子项文本内容
        String text;

        // 文本字号
        int textSize;
        // 背景颜色
        int backgroundColor;
        // 文本颜色
        int textColor;
        // 字体
        Typeface typeface;
        // 样式
        int textStyle;

        /**
         * Only text is required. Every other field keeps its default of 0 or null until its setter
         * is called, and each setter returns this so calls can be chained.
         */
        public SpanItem(String text) {
            this.text = text;
        }

        public SpanItem setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public SpanItem setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Takes the typeface from NumberFonts for the given context. Without this call, typeface
         * stays null and applySpanItem sets none.
         */
        public SpanItem setTypefaceFromContext(Context context) {
            this.typeface = NumberFonts.getTypeface(context);
            return this;
        }

        public SpanItem setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public SpanItem setTextStyle(int textStyle) {
            this.textStyle = textStyle;
            return this;
        }
    }

}
