/*
 * Fresco SimpleDraweeView with chained helpers for rounding, placeholder and failure images, plus
 * a small load API. setLoadListener wraps the caller's OnImageLoadListener in a Fresco
 * ControllerListener and keeps it in a field. Each load method then builds a fresh controller,
 * attaches that listener if one is set, passes in the old controller and installs the result, so
 * the listener only applies to loads started after it was set. setCornerRadius and setCornerRadii
 * replace the RoundingParams outright, while setRoundAsCircle edits the existing params and keeps
 * any radii already set.
 */
package com.fenvatia.fastfitness.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class ImageDraweeView extends SimpleDraweeView {

    private ControllerListener controllerListener;

    public ImageDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public ImageDraweeView(Context context) {
        super(context);
        // The constructors without a hierarchy set the background to transparent; the hierarchy
        // constructor leaves the background as it is.
        setBackgroundColor(Color.TRANSPARENT);
    }

    public ImageDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public ImageDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public ImageDraweeView(Context context, AttributeSet attrs, int defStyle, int defStyleInner) {
        super(context, attrs, defStyle, defStyleInner);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 通过drawable id来显示图片
     *
     * @param resId image resource id
     */
    public void setImageResourceId(int resId) {
        setImageURI("res:///" + resId);
    }

    /**
     * 设置圆角
     *
     * @param roundAsCircle 是否以圆角显示
     */
    public ImageDraweeView setRoundAsCircle(boolean roundAsCircle) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        RoundingParams params;
        // Reusing existing params keeps earlier settings such as corner radii; only the circle
        // flag changes.
        if (hierarchy.getRoundingParams() != null) {
            params = hierarchy.getRoundingParams();
        } else {
            params = new RoundingParams();
        }
        params.setRoundAsCircle(roundAsCircle);
        hierarchy.setRoundingParams(params);
        return this;
    }

    /**
     * 设置默认图片
     *
     * @param resId image resource id
     */
    public ImageDraweeView setPlaceholderResId(int resId) {
        // Both -1 and 0 count as "no image" and leave the current placeholder untouched.
        if (resId != -1 && resId != 0) {
            getHierarchy().setPlaceholderImage(resId);
        }
        return this;
    }

    /**
     * 设置加载图片失败时显示的图片
     *
     * @param resId image resource id
     */
    public ImageDraweeView setFailureResId(int resId) {
        if (resId != -1 && resId != 0) {
            // Unlike the placeholder setter, this one turns the id into a Drawable before passing
            // it to the hierarchy.
            getHierarchy().setFailureImage(getResources().getDrawable(resId));
        }
        return this;
    }

    /**
     * 设置圆角半径
     *
     * @param radius 圆角半径
     */
    public ImageDraweeView setCornerRadius(float radius) {
        // Replaces any existing params, so a circle set earlier through setRoundAsCircle is
        // dropped.
        RoundingParams params = RoundingParams.fromCornersRadii(radius, radius, radius, radius);
        getHierarchy().setRoundingParams(params);
        return this;
    }

    /**
     * 设置圆角半径
     * P1是左上角的半径，P2是右上角的半径，P3是右下角的半径，P4是左下角的半径
     */
    public ImageDraweeView setCornerRadii(float P1, float P2, float P3, float P4) {
        RoundingParams params = RoundingParams.fromCornersRadii(P1, P2, P3, P4);
        getHierarchy().setRoundingParams(params);
        return this;
    }

    /**
     * 设置图片加载监听器
     *
     * @param listener 图片加载监听器
     */
    public ImageDraweeView setLoadListener(final OnImageLoadListener listener) {
        // Only stores the listener; it is attached when one of the load methods builds the next
        // controller.
        controllerListener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
                // Fresco passes the image info as an Object, so it is cast to ImageInfo before
                // width and height are read.
                notifyImageSize(id, (ImageInfo) imageInfo, anim);
            }

            public void notifyImageSize(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                // A null image info produces no size callback.
                if (listener != null && imageInfo != null) {
                    listener.onImageSize(id, imageInfo.getWidth(), imageInfo.getHeight());
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                if (listener != null) {
                    listener.onImageFailure(id, throwable);
                }
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
                super.onSubmit(id, callerContext);
            }
        };
        return this;
    }

    /**
     * 调用此方法，真正进行网络请求
     *
     * @param uri 网络地址
     */
    public void loadImage(String uri) {
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // setOldController lets Fresco reuse the current controller instead of making a new one
        // for each load.
        if (controllerListener != null) builder.setControllerListener(controllerListener);
        DraweeController controller = builder
                .setOldController(getController())
                .setUri(uri)
                .build();

        setController(controller);
    }

    /**
     * 调用此方法，真正进行网络请求
     *
     * @param uri    网络地址
     * @param width  加载到imageview中的宽度
     */
    public void loadImageWithSize(String uri, int width) {
        // The width goes through buildUri, which returns the URI unchanged, so this method loads
        // the same address that loadImage would.
        String path = buildUri(uri, width, false);
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        if (controllerListener != null) builder.setControllerListener(controllerListener);
        DraweeController controller = builder
                .setOldController(getController())
                .setUri(path)
                .build();

        setController(controller);
    }

    public void loadImageWithOptions(String uri, int width, boolean isCircle) {
        String path = buildUri(uri, width, isCircle);
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        if (controllerListener != null) builder.setControllerListener(controllerListener);
        DraweeController controller = builder
                .setOldController(getController())
                .setUri(path)
                .build();

        setController(controller);
    }

    public void setOverlay(Drawable overlay) {
        getHierarchy().setOverlayImage(overlay);
    }

    /**
     * Returns uri as given; width and isCircle do not change it.
     */
    public String buildUri(String uri, int width, boolean isCircle) {
        return uri;
    }

    /**
     * Callback that receives the width and height of the final image, or the id and Throwable of a
     * failed load.
     */
    public interface OnImageLoadListener {
        void onImageSize(String id, int width, int height);

        void onImageFailure(String id, Throwable throwable);
    }
}
