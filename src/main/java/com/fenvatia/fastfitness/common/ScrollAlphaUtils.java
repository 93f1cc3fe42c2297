/*
 * Fades a title bar in as content scrolls. The scroll distance is mapped to an alpha between 0 and
 * 1 over the first 50 dp, the view's background is interpolated from transparent to the given
 * color, and the back icon switches image once the bar is fully opaque.
 */
package com.fenvatia.fastfitness.common;

import android.animation.ArgbEvaluator;
import android.view.View;

import com.fenvatia.fastfitness.MainApplication;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.view.ImageDraweeView;
import com.fenvatia.library.util.DensityUtil;

public class ScrollAlphaUtils {
    /**
     * Computed once when the class loads, so MainApplication.appContext must already be set by
     * then.
     */
    private static final float ALPHA_SCROLL_DISTANCE = DensityUtil.dpToPx(MainApplication.appContext,50);
    private static final int WHITE_COLOR = ResourceUtils.getColor(R.color.white);
    private static final ArgbEvaluator ARGB_EVALUATOR = new ArgbEvaluator();

    /**
     * @param view
     * @param scorllDistence 滚动的高度
     * @return
     */
    public static float applyScrollAlpha(View view, float scorllDistence) {
        return applyScrollAlpha(view, WHITE_COLOR, scorllDistence);
    }

    public static float applyScrollAlpha(View view, int maxColor, float scorllDistence) {
        // The cast drops the fraction. For example, with 100 px as the limit, a scroll of 50.7
        // becomes 50 and gives an alpha of 0.5.
        float overallXScroll = (int) scorllDistence;
        float alpha;

        if (overallXScroll < 0) {
            alpha = 0;
        } else if (overallXScroll > ALPHA_SCROLL_DISTANCE) {
            alpha = 1;
        } else {
            alpha = overallXScroll / ALPHA_SCROLL_DISTANCE;
        }
        //设置背景色
        view.setBackgroundColor((Integer) ARGB_EVALUATOR.evaluate(alpha, 0, maxColor));

        ImageDraweeView backIcon = (ImageDraweeView) view.findViewById(R.id.id_left_iv);
        if (backIcon != null) {
            if (alpha >= 1) {
                backIcon.setImageResourceId(R.drawable.common_back_blue);
            } else {
                backIcon.setImageResourceId(R.drawable.watch_common_back);
            }
        }
        return alpha;
    }
}
