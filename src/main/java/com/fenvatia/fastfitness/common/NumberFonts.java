package com.fenvatia.fastfitness.common;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The digit font for counters and timers, loaded once from assets/fonts/number.ttf and shared.
 */
public class NumberFonts {

    private static final String FONT_PATH = "fonts/number.ttf";

    private static Typeface typeface;

    public static synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
        }
        return typeface;
    }
}
