/*
 * Fills the whole screen with a fixed number of small, randomly shaped and colored quadrilaterals,
 * each moving along its own random cubic Bézier curve from just above the top edge to the bottom
 * edge over five seconds. Construction records the display size and the four interpolators;
 * inflation from XML then triggers addParticles, which creates, attaches and starts each particle.
 * A particle builds its ValueAnimator at its first pre-draw, and a BezierEvaluator turns the
 * animated fraction into a position applied with setX and setY. stopAnimation walks the children
 * and cancels each particle.
 */
package com.fenvatia.fastfitness.ui.activity.main.data;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * 烟花动画 控件
 */
public class FireworkAnimView extends FrameLayout {

    // 上下文
    private Context context = null;
    // 屏幕 宽高
    private int screenWidth = 0;
    /**
     * Display size, not parent size: onMeasure forces the view to it, and addParticles passes it
     * as the area the particles cross.
     */
    private int screenHeight = 0;
    // 不同类型差值器
    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Built in initInterpolators; addParticles picks an entry with nextInt(4), so the array must
     * hold at least four entries, and only the first four are ever chosen.
     */
    private Interpolator[] interpolators = null;
    // 随机数工具
    private Random random = new Random();
    // 粒子数目
    private int particleCount = 20;
    // 是否继续
    private boolean running = true;

    /**
     * Field initializers run after super returns and before this body, so context is set here
     * before initScreenSize, which needs it for the window service.
     */
    public FireworkAnimView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // 初始化屏幕 尺寸
        initScreenSize();
        // 初始化差值器
        initInterpolators();
    }

    public FireworkAnimView(@NonNull Context context) {
        this(context, null);
        this.context = context;
    }

    public FireworkAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }


    /**
     * 获取屏幕尺寸
     */
    private void initScreenSize() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * 初始化差值器
     */
    private void initInterpolators() {
        interpolators = new Interpolator[]{linearInterpolator, accelerateInterpolator, decelerateInterpolator, accelerateDecelerateInterpolator};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super still measures the children against the incoming specs; only this view's own size
        // is then replaced by the full display size, whatever the layout params ask for.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 设置控件大小为屏幕尺寸
        setMeasuredDimension(screenWidth, screenHeight);
    }

    @Override
    protected void onFinishInflate() {
        // Only called when the view is inflated from XML; a view built in code shows no particles
        // until addParticles is called.
        super.onFinishInflate();
        // 添加粒子动画
        addParticles();
    }

    /**
     * 添加指定数目的粒子
     */
    public void addParticles() {
        // 添加固定数目的粒子
        for (int i = 0; i < particleCount; i++) {
            // Each particle is added to this layout before it starts, so its pre-draw listener
            // fires when the layout draws with it; the interpolator is chosen per particle.
            AnomalyView anomalyView = new AnomalyView(context);
            addView(anomalyView);
            // 开始动画
            anomalyView.startFalling(interpolators[random.nextInt(4)], screenWidth, screenHeight);
        }
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        // Cancels running animators, and particles stay where they stopped. A particle whose first
        // pre-draw has not come yet has no animator, and is marked so it never starts falling.
        running = false;
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if (child instanceof AnomalyView) {
                ((AnomalyView) child).cancelAnimation();
            }
        }
    }

    /**
     * A 30 by 30 pixel view that draws one filled four-sided shape; its position comes only from
     * setX and setY in the animator's update listener.
     */
    private static class AnomalyView extends View {
        // 形状的 宽、高
        private int width = 30, height = 30;
        // 顶点在边缘附近的随机范围
        private int radius = 10;
        // 画笔
        private Paint paint = null;
        // 颜色
        private String[] colors;
        // 关键点
        private PointF[] points = null;
        // 路径
        private Path path = null;
        // 随机数 工具
        private Random random = null;
        // 动画
        private ValueAnimator animator;
        // 是否已取消
        private boolean cancelled = false;

        AnomalyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);


            // 初始化形状，即四边形
            initShape();
        }

        AnomalyView(Context context) {
            this(context, null);
        }

        AnomalyView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // 设置控件的宽、高为形状的宽、高
            setMeasuredDimension(width, height);
        }

        /**
         * 初始化 形状
         */
        private void initShape() {
            // 初始化工具
            path = new Path();
            random = new Random();
            colors = new String[]{"#ef56c3", "#fffd6d", "#e7efff",
                    "#8c9ae4", "#98e9f4", "#7697ff"};

            // 随机数水平 范围 基本在 可见 控件区域 内 初始化随机四个点
            points = new PointF[4];
            // One vertex is placed near each edge of the 30 by 30 box: left with x 0..9 and y
            // 0..19, top with x 10..29 and y 0..9, right with x 20..29 and y 10..29.
            points[0] = new PointF(random.nextInt(radius), random.nextInt(height - radius));
            points[1] = new PointF(random.nextInt(width - radius) + radius, random.nextInt(radius));
            points[2] = new PointF(random.nextInt(radius) + width - radius, random.nextInt(height - radius) + radius);
            // This bottom vertex has y 20..29 and x from -10 to 19, so part of the shape can lie
            // left of the view's bounds, where the parent's child clipping cuts it off.
            points[3] = new PointF(random.nextInt(width) - radius, random.nextInt(radius) + height - radius);

            // 初始化 画笔
            paint = new Paint();
            paint.setDither(true);
            paint.setAntiAlias(true);
            int colorIndex = random.nextInt(colors.length);
            paint.setColor(Color.parseColor(colors[colorIndex]));
            paint.setStyle(Paint.Style.FILL_AND_STROKE);

            // 按四个点连成 不规则形状
            path.reset();
            path.moveTo(points[0].x, points[0].y);
            path.lineTo(points[1].x, points[1].y);
            path.lineTo(points[2].x, points[2].y);
            path.lineTo(points[3].x, points[3].y);
            path.close();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        /**
         * 开始移动
         *
         * @param viewWidth  控件宽度
         * @param viewHeight 控件高度
         */
        public void startFalling(final Interpolator interpolator, final int viewWidth, final int viewHeight) {
            // The listener removes itself first, so the animator is built only once, and returning
            // true lets that frame draw.
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    AnomalyView.this.getViewTreeObserver().removeOnPreDrawListener(this);
                    // The particle never gets an animator and stays where layout placed it.
                    if (cancelled) {
                        return true;
                    }
                    // 起点
                    PointF startPoint = new PointF();
                    // A y of -50 with a 30 pixel tall shape places the particle at -50 to -20,
                    // wholly above the top edge; nextInt needs viewWidth above 0.
                    startPoint.set(random.nextInt(viewWidth), -50);
                    // 终点
                    PointF endPoint = new PointF();
                    endPoint.set(random.nextInt(viewWidth), viewHeight);
                    // 数学贝塞尔曲线的 差值器
                    BezierEvaluator evaluator = new BezierEvaluator();
                    // 设置控制点
                    evaluator.setControlPoints(randomPoint(1, viewWidth, viewHeight), randomPoint(2, viewWidth, viewHeight));

                    // 创建动画
                    animator = ValueAnimator.ofObject(evaluator, startPoint, endPoint);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // 当前点
                            PointF currentPoint = (PointF) animation.getAnimatedValue();
                            // 不规则形状移动
                            setX(currentPoint.x);
                            setY(currentPoint.y);
                        }
                    });
                    // 传入差值器
                    animator.setInterpolator(interpolator);
                    animator.setDuration(5000);
                    animator.start();
                    return true;
                }
            });
        }

        /**
         * 随机控制点
         *
         * @param scale      纵向范围的倍数
         * @param viewWidth  控件宽度
         * @param viewHeight 控件高度
         * @return 控制点
         */
        private PointF randomPoint(int scale, int viewWidth, int viewHeight) {
            // x runs from -viewWidth/2 to 1.5 * viewWidth; for 1080 that is -540..1619. y is below
            // (viewHeight/2) * scale; for 1920 that is 0..959 with scale 1 and 0..1919 with scale
            // 2. viewHeight under 2 gives nextInt a bound of 0, which throws.
            PointF controlPoint = new PointF();
            controlPoint.x = random.nextInt(2 * viewWidth) - viewWidth / 2;
            controlPoint.y = random.nextInt((viewHeight / 2) * scale);
            return controlPoint;
        }

        /**
         * 取消动画
         */
        public void cancelAnimation() {
            cancelled = true;
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    /**
     * 数学贝塞尔差值器
     */
    private static class BezierEvaluator implements TypeEvaluator {
        // 两个控制点
        private PointF startControl = null;
        private PointF endControl = null;
        // 结果点
        private PointF result = new PointF();

        /**
         * Returns the same result PointF on every call, overwritten each frame; the update
         * listener reads its x and y at once, before the next frame changes them.
         */
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return interpolate(fraction, (PointF) startValue, (PointF) endValue);
        }

        // 设置两个控制点，用于实现不规则运动
        public void setControlPoints(PointF controlPoint1, PointF controlPoint2) {
            // Must be called before the animator starts, because interpolate reads both control
            // points and throws a NullPointerException while they are null.
            this.startControl = controlPoint1;
            this.endControl = controlPoint2;
        }

        /**
         * 求取 两个移动点之间的 差值点
         *
         * @param t          两个移动点之间 的 差值点比例
         * @param startPoint 移动的 开始点
         * @param endPoint   移动的 结束点
         * @return 移动点 和 结束点 之间的 差值点
         */
        public PointF interpolate(float t, PointF startPoint, PointF endPoint) {
            // Cubic Bézier weights (1-t)^3, 3t(1-t)^2, 3t^2(1-t) and t^3 sum to 1. At t = 0.5 they
            // are 0.125, 0.375, 0.375 and 0.125. t is the interpolated fraction, so the
            // interpolator changes the speed along the curve, not its shape.
            result.x = startPoint.x * (1 - t) * (1 - t) * (1 - t)
                    + 3 * startControl.x * t * (1 - t) * (1 - t)
                    + 3 * endControl.x * t * t * (1 - t)
                    + endPoint.x * t * t * t;

            result.y = startPoint.y * (1 - t) * (1 - t) * (1 - t)
                    + 3 * startControl.y * t * (1 - t) * (1 - t)
                    + 3 * endControl.y * t * t * (1 - t)
                    + endPoint.y * t * t * t;

            return result;
        }

    }
}
