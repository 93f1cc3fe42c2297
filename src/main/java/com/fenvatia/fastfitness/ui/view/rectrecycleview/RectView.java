/*
 * Draws a seven-column bar chart with a label under each column. The weekday switches put Monday
 * in column 0 and Sunday in column 6. setData stores a week's DayEntry list, records its largest
 * value and a lower bound, and flags animation. onDraw then takes one of two paths. It can build
 * and start one ValueAnimator per weekday that has an entry, growing from the baseline up to a
 * target y. Or it can compute fixed top y values into heights. valueToY turns each value into a y
 * measured from the view's top, and columns without data show a short grey cap at the baseline.
 */
package com.fenvatia.fastfitness.ui.view.rectrecycleview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.DateTimeUtils;
import com.fenvatia.fastfitness.common.Logger;
import com.fenvatia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class RectView extends View implements ValueAnimator.AnimatorUpdateListener {

    private ArrayList<DayEntry> data;

    // 进场动画tag值
    private Boolean animateMode = false;

    /**
     * Set in onMeasure; all column and height math reads these, so it is meaningful only after the
     * first measure.
     */
    private int measuredWidth;
    private int measuredHeight;

    // 柱状图离两端的距离
    private int paddingLeft = 0;

    // 一个条的宽度
    private int barWidth = 16;
    // 一个条的高度
    private int barCapHeight = 6;

    // 坐标字体大小
    private int textSize = DensityUtil.dpToPx(getContext(), 12);

    // 柱状图渐变色由浅到深
    private int colorLight = Color.parseColor("#3CA6F8");
    private int colorDark = Color.parseColor("#3377F5");
    /**
     * Index 0 is dark and 1 is light. Each gradient runs from the bar's bottom to its top, so bars
     * are dark at the base and lighter toward the top.
     */
    private int[] gradientColors;

    // 坐标字体颜色
    private int textColor = Color.parseColor("#BF000000");
    /**
     * The largest entry value of the current data. If it is 0, valueToY returns one fixed height
     * for every bar.
     */
    private float maxValue = 0;
    private float minValue = 0;
    /**
     * Scales the narrowed range in valueToY; setData always resets it to 0.5 through updateScale.
     */
    private float decayFactor = 3 / 4f;

    private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    // 底部基线(变量...)
    private int baseline;

    // 圆角
    private int cornerRadius;

    /**
     * Space under the baseline for the labels; baseline is measured height minus this.
     */
    private int bottomMargin;

    /**
     * Gap between the baseline and the bottom of each label.
     */
    private int labelMargin;

    /**
     * Label strings for columns 0 to 6, indexed like heights and animators.
     */
    private int[] weekLabelIds;
    {
        weekLabelIds = new int[]{
                R.string.week_one,
                R.string.week_two,
                R.string.week_three,
                R.string.week_four,
                R.string.week_five,
                R.string.week_six,
                R.string.week_seven
        };
    }

    // 进场动画
    private ValueAnimator[] animators = new ValueAnimator[7];

    /**
     * Top y of each column for static drawing; null marks a column with no entry.
     */
    private Float[] heights = new Float[7];

    /**
     * True means the next animated draw must rebuild the animators. onDraw clears it, so bars
     * restart once per setData rather than on every frame.
     */
    private Boolean animationPending = true;

    public RectView(Context context) {
        this(context, null);
    }

    public RectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Field values are in dp until converted here. paddingLeft starts at 0 dp and barWidth at
        // 16 dp, and both hold pixels afterwards.
        bottomMargin = DensityUtil.dpToPx(getContext(),30);
        labelMargin = DensityUtil.dpToPx(getContext(),9);
        barCapHeight = DensityUtil.dpToPx(getContext(), 6);
        cornerRadius = DensityUtil.dpToPx(getContext(), 2);

        paddingLeft = DensityUtil.dpToPx(getContext(), paddingLeft);
        barWidth = DensityUtil.dpToPx(getContext(), barWidth);

        initPaints();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidth = measureSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        measuredHeight = measureSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // Layout rule: bars stand on this line, and labels hang below it.
        baseline = measuredHeight - bottomMargin;

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    // 测量视图大小
    public int measureSize(int defaultSize, int measureSpec) {
        // EXACTLY uses the spec size, AT_MOST caps the suggested minimum, and UNSPECIFIED keeps
        // it. With a suggested minimum of 0 under AT_MOST 500, the result is 0.
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // In animated mode, later frames come from onAnimationUpdate's invalidate and only read
        // the running animator values.
        if(animateMode){
            if (animationPending) {
                cancelAnimators();
                startAnimators();
                animationPending = false;
            }

            drawAnimatedBars(canvas);
        }else {
            // updateHeights ends with postInvalidate, so the static path schedules another draw
            // after each one it makes.
            updateHeights();
            drawStaticBars(canvas);
        }

        drawWeekLabels(canvas);

    }

    private void initPaints() {

        textPaint.setTextSize(textSize);

        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);

        gradientColors = new int[2];
        gradientColors[0] = colorDark;
        gradientColors[1] = colorLight;

        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setStrokeWidth(1);

        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setStrokeWidth(1);

    }

    // 画柱状图背景条
    private void drawAnimatedBars(Canvas canvas) {

        int barWidth = RectView.this.barWidth;
        // Splits the width into seven equal integer slots and centers a bar in each. For width
        // 700, padding 0 and bar width 48, a slot is 100, the side gap is 26, and column 2 starts
        // at x = 226.
        int barRegionWidth = (measuredWidth - (2 * paddingLeft)) / 7;
        int paddingAroundBar = (barRegionWidth - RectView.this.barWidth) / 2;

        for (int i = 0; i <= 6; i++) {

            // A column without an animator gets the grey no-data cap; a column with one gets a
            // dark cap under its bar.
            if(animators[i] == null){
                bgPaint.setColor(getResources().getColor(R.color.week_null_rect_color));
            }else{
                bgPaint.setColor(colorDark);
            }

            barWidth = RectView.this.barWidth;

            float rectLeft = paddingLeft + paddingAroundBar + i * barRegionWidth;
            float rectRight = rectLeft + barWidth;
            float rectTop = baseline - barCapHeight;
            float rectBottom = baseline;

            RectF rectF = new RectF(rectLeft, rectTop, rectRight, rectBottom);

            canvas.drawRoundRect(rectF, 10, 10, bgPaint);


        }

        for(int i = 0; i < 7; i++){
            if(animators[i] == null){
                continue;
            }

            // The animated value is the bar's current top y. It moves from the baseline to the
            // target, and smaller y means a taller bar.
            float value = (float) animators[i].getAnimatedValue();
            float bottom = baseline;
            float top = value;
            float left = paddingLeft + paddingAroundBar + i * barRegionWidth;
            float right = left + barWidth;

            RectF rect = new RectF(left, top, right, bottom);

            // A new gradient each frame spans the bar's current height, so the color ramp
            // stretches as it grows.
            LinearGradient mGradient = new LinearGradient(
                    0,
                    bottom,
                    0,
                    top,
                    gradientColors, null, Shader.TileMode.CLAMP);

            barPaint.setShader(mGradient);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, barPaint);

        }
    }

    // 画柱状图背景条
    private void drawStaticBars(Canvas canvas) {
        // drawing the bars
        for (int i = 0; i < heights.length; i++) {
            // A null height means no entry fell on this weekday, so only the grey cap is drawn.
            if(null == heights[i]){
                bgPaint.setColor(getResources().getColor(R.color.week_null_rect_color));
                RectF rectBg = new RectF(
                        barLeft(i),
                        baseline - barCapHeight,
                        barRight(i),
                        baseline);
                canvas.drawRoundRect(rectBg, cornerRadius, cornerRadius, bgPaint);
            }else {
                float top = heights[i];
                float bottom = baseline;
                float left = barLeft(i);
                float right = barRight(i);

                RectF rect = new RectF(left, top, right, bottom);

                LinearGradient mGradient = new LinearGradient(
                        0,
                        bottom,
                        0,
                        top,
                        gradientColors, null, Shader.TileMode.CLAMP);

                barPaint.setShader(mGradient);
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, barPaint);
            }
        }

    }

    // 画坐标系标签：周一到周日
    private void drawWeekLabels(Canvas canvas) {

        textPaint.setColor(textColor);

        // Each label is centered in its slot, because the text align is CENTER. With slot 100 and
        // padding 0, label 2 is centered at x = 250, its text height plus labelMargin below the
        // baseline.
        int barRegionWidth = (measuredWidth - (2 * paddingLeft)) / 7;

        Rect textBounds;

        for (int i = 0; i <= 6; i++) {
            textBounds = new Rect();
            String weekDay = getResources().getString(weekLabelIds[i]);
            textPaint.getTextBounds(weekDay, 0, weekDay.length(), textBounds);
            canvas.drawText(weekDay, paddingLeft + (barRegionWidth / 2) + (i * barRegionWidth), (float) baseline + textBounds.height() + labelMargin, textPaint);
        }


    }

    // 设置数据及是否使用进场动画
    public void setData(ArrayList<DayEntry> data, Boolean animate, int currentWeekTimestamp) {
        // maxValue starts again from 0 for every week, so it is the largest value of this data.
        // minValue starts at the last entry's value; if that is 0 it stays 0, because lowering
        // requires minValue != 0, and valueToY then uses the plain scale.
        this.data = data;
        this.animateMode = animate;
        maxValue = 0;

        // A null or empty list leaves minValue unchanged, but maxValue is then 0 and valueToY
        // ignores it. The list itself is kept by reference.
        if(data != null && data.size() > 0){
            minValue = data.get(data.size() - 1).getValue();

            for(int i = 0; i < data.size(); i++){
                DayEntry entry = data.get(i);

                if(entry.getValue() > maxValue){
                    maxValue = entry.getValue();
                }


                if(entry.getValue() < minValue && minValue != 0){
                    minValue = entry.getValue();
                }
            }
        }

        updateScale();

        // This sets the rebuild flag even when animate is false. In that case onDraw takes the
        // static path and the flag waits for a later animated draw.
        this.setAnimating(true);

    }

    /**
     * Passing false cancels and clears every animator, so an animated draw then shows only grey
     * caps until true is set again.
     */
    public void setAnimating(Boolean pending) {
        this.animationPending = pending;
        if (!pending) {
            cancelAnimators();
        }
        postInvalidate();
    }

    private void updateScale() {

        decayFactor = .5f;

    }

    /**
     * 每个条的进场动画
     */
    public void animateBar(float value, int index) {

        animators[index] = ValueAnimator.ofFloat(baseline, value);
        animators[index].setDuration(1000);
        animators[index].addUpdateListener(this);
    }


    private void startAnimators() {

        if (data != null) {
            Logger.logDebug("fitlog", "startAnimator");
            for (int i = 0; i < data.size(); i++) {
                DayEntry entry = data.get(i);

                float value = valueToY(entry.getValue());
                // Refreshes baseline before animateBar reads it as the animation's start.
                baseline = measuredHeight - bottomMargin;

                int dayOfWeek = DateTimeUtils.getDayOfWeek(new Date(((long) entry.getTimestamp()) * 1000));

                // Calendar weekdays map to columns Monday = 0 through Sunday = 6; any other result
                // adds no bar.
                switch (dayOfWeek){
                    case Calendar.SUNDAY:
                        animateBar(value, 6);
                        break;
                    case Calendar.MONDAY:
                        animateBar(value, 0);
                        break;
                    case Calendar.TUESDAY:
                        animateBar(value, 1);
                        break;
                    case Calendar.WEDNESDAY:
                        animateBar(value, 2);
                        break;
                    case Calendar.THURSDAY:
                        animateBar(value, 3);
                        break;
                    case Calendar.FRIDAY:
                        animateBar(value, 4);
                        break;
                    case Calendar.SATURDAY:
                        animateBar(value, 5);
                        break;
                }

            }
        }

        // All animators start together after the loop, so bars on different days grow in step.
        for (int i = 0; i < animators.length; i++) {
            if (animators[i] != null) {
                animators[i].start();
            }
        }
    }


    public void updateHeights() {

        // Clearing first means a day absent from the new data shows as empty rather than keeping
        // an old height. A later entry on the same weekday overwrites an earlier one.
        Arrays.fill(heights, null);

        if(data != null){
            for(int i = 0; i < data.size(); i++){
                DayEntry entry = data.get(i);

                float value = valueToY(entry.getValue());
                baseline = measuredHeight - bottomMargin;

                int dayOfWeek = DateTimeUtils.getDayOfWeek(new Date(((long) entry.getTimestamp()) * 1000));


                switch (dayOfWeek){
                    case Calendar.SUNDAY:
                        heights[6] = value;
                        break;
                    case Calendar.MONDAY:
                        heights[0] = value;
                        break;
                    case Calendar.TUESDAY:
                        heights[1] = value;
                        break;
                    case Calendar.WEDNESDAY:
                        heights[2] = value;
                        break;
                    case Calendar.THURSDAY:
                        heights[3] = value;
                        break;
                    case Calendar.FRIDAY:
                        heights[4] = value;
                        break;
                    case Calendar.SATURDAY:
                        heights[5] = value;
                        break;
                }

            }
        }

        postInvalidate();
    }


    /**
     * Returns a top y measured from the view's top, inside the upper three quarters of the height.
     * With height 400, the default is 300 (int division). With max 10 and min 0, a value of 5
     * gives 150, 10 gives 0 and 0 gives 300. With min 4, max 10 and decayFactor 0.5, a value of 4
     * gives 150, 7 gives 75 and 10 gives 0.
     */
    public float valueToY(float value) {
        float defaultHeight = (measuredHeight * 3) / 4;

        float range = maxValue;
        float decayRangeMin = minValue;

        if(range == 0){
            return defaultHeight;
        }

        if(decayRangeMin == 0 || decayRangeMin >= range){
            return defaultHeight * (1 - (value / range));
        }else {
            return (measuredHeight * 3) / 4 * decayFactor * (1- (value - decayRangeMin) / (range-decayRangeMin));
        }

    }

    /**
     * Same slot math as drawAnimatedBars; for width 700, padding 0 and bar width 48, index 2 gives
     * 226 and barRight gives 274.
     */
    public float barLeft(int index) {
        int barRegionWidth = (measuredWidth - (2 * paddingLeft)) / 7;
        int paddingAroundBar = (barRegionWidth - barWidth) / 2;

        return (float) (paddingLeft + paddingAroundBar + index * barRegionWidth);
    }

    public float barRight(int index) {
        return barLeft(index) + barWidth;
    }


    /**
     * Nulling each slot makes drawAnimatedBars treat the column as having no data until animators
     * are rebuilt.
     */
    private void cancelAnimators() {
        for (int i = 0; i < animators.length; i++) {
            if (animators[i] != null) {
                animators[i].cancel();
                animators[i] = null;
            }
        }
    }

    /**
     * All seven animators share this listener, and each tick redraws the whole chart.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidate();
    }
}
