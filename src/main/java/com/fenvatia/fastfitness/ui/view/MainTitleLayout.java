/*
 * Title bar with a centered title and, on each side, an icon and a text button, all found by id
 * once inflation finishes. The side text buttons start hidden; callers chain setters, each
 * returning this, to set icons, texts, colors, sizes and visibility. Every setter except
 * setBackgroundColorValue and setBottomLineVisibility first checks its view for null, so calls
 * made before inflation finishes do nothing. One click listener set through setOnClickListener is
 * shared by the layout itself and all four side views, so the handler has to tell them apart by
 * view id.
 */
package com.fenvatia.fastfitness.ui.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.fastfitness.R;

public class MainTitleLayout extends ConstraintLayout {

    private Context context = null;
    private ImageDraweeView leftIcon = null;
    private AppCompatTextView leftText = null;
    private ImageDraweeView rightIcon = null;
    private AppCompatTextView rightText = null;
    private AppCompatTextView titleText = null;

    /**
     * The listener last passed to setOnClickListener, kept so it can be handed to the side views.
     */
    private OnClickListener clickListener = null;

    public MainTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public MainTitleLayout(@NonNull Context context) {
        this(context, null);
        this.context = context;
    }

    public MainTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        leftIcon = (ImageDraweeView) findViewById(R.id.id_left_iv);
        rightIcon = (ImageDraweeView) findViewById(R.id.id_right_iv);
        titleText = (AppCompatTextView) findViewById(R.id.id_title_tv);
        leftText = (AppCompatTextView) findViewById(R.id.id_left_tv);
        rightText = (AppCompatTextView) findViewById(R.id.id_right_tv);

        // Runs after the lookups; the side texts appear only after setLeftTextVisibility or
        // setRightTextVisibility is called.
        hideSideTexts(); // 默认不显示文字按钮
    }


    /**
     * 隐藏左右文字按钮
     */
    private void hideSideTexts() {
        // GONE rather than INVISIBLE, so the hidden buttons take up no space in the constraint
        // layout.
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
    }

    /**
     * 给文字图标设置监听器
     */
    private void applyClickListeners() {
        // A null listener makes this return early, so the four side views keep whatever listener
        // they had before.
        if (clickListener == null) {
            return;
        }

        leftIcon.setOnClickListener(clickListener);
        rightIcon.setOnClickListener(clickListener);

        leftText.setOnClickListener(clickListener);
        rightText.setOnClickListener(clickListener);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // super is called first so the layout itself also responds to clicks outside the side
        // views.
        super.setOnClickListener(l);

        clickListener = l;
        applyClickListeners();
    }

    // ------------------------------------逻辑方法---------------------------------------------

    /**
     * 设置背景颜色
     *
     * @param color 颜色值
     */
    public MainTitleLayout setBackgroundColorValue(@ColorInt int color) {
        setBackgroundColor(color);
        return this;
    }

    /**
     * 设置左侧图标
     *
     * @param iconResId resource id
     */
    public MainTitleLayout setLeftIconResId(int iconResId) {
        if (leftIcon == null) {
            return this;
        }
        leftIcon.setImageResourceId(iconResId);
        return this;
    }

    /**
     * 设置左侧图标的可见性
     *
     * @param visibility VISIBLE INVISIBLE GONE
     */
    public MainTitleLayout setLeftIconVisibility(int visibility) {
        if (leftIcon == null) {
            return this;
        }
        leftIcon.setVisibility(visibility);
        return this;
    }

    /**
     * 设置左侧文字按钮
     *
     * @param textResId resource id
     */
    public MainTitleLayout setLeftTextResId(int textResId) {
        if (leftText == null) {
            return this;
        }
        leftText.setText(textResId);
        return this;
    }

    /**
     * 设置左侧文字按钮可见性
     *
     * @param visibility VISIBLE INVISIBLE GONE
     */
    public MainTitleLayout setLeftTextVisibility(int visibility) {
        if (leftText == null) {
            return this;
        }
        leftText.setVisibility(visibility);
        return this;
    }

    /**
     * 设置右侧图标
     *
     * @param resourceId resource id
     */
    public MainTitleLayout setRightIconResId(int resourceId) {
        if (rightIcon == null) {
            return this;
        }
        rightIcon.setImageResourceId(resourceId);
        return this;
    }

    /**
     * 设置右侧图标大小
     *
     * @param width  宽
     * @param height 高
     */
    public MainTitleLayout setRightIconSize(int width, int height) {
        if (rightIcon == null) {
            return this;
        }
        // The existing ConstraintLayout params object is edited in place; the cast requires
        // rightIcon to be a direct child of this layout.
        LayoutParams params = (LayoutParams) rightIcon.getLayoutParams();
        params.width = width;
        params.height = height;
        return this;
    }

    /**
     * 设置右侧图标的可见性
     *
     * @param visibility VISIBLE INVISIBLE GONE
     */
    public MainTitleLayout setRightIconVisibility(int visibility) {
        if (rightIcon == null) {
            return this;
        }
        rightIcon.setVisibility(visibility);
        return this;
    }

    /**
     * 设置右侧图标的透明度
     *
     * @param alpha 0-1
     */
    public MainTitleLayout setRightIconAlpha(float alpha) {
        if (rightIcon == null) {
            return this;
        }
        rightIcon.setAlpha(alpha);
        return this;
    }

    public MainTitleLayout setRightIconEnabled(boolean enable) {
        if (rightIcon == null) {
            return this;
        }
        // A disabled icon does not deliver clicks to the shared listener.
        rightIcon.setEnabled(enable);
        return this;
    }

    /**
     * 设置右侧文字按钮
     *
     * @param textResId resource id
     */
    public MainTitleLayout setRightTextResId(int textResId) {
        if (rightText == null) {
            return this;
        }
        rightText.setText(textResId);
        return this;
    }

    public MainTitleLayout setRightTextColorResId(int colorResId) {
        if (rightText == null) {
            return this;
        }
        // Takes a color resource id, not a color value, and resolves it through the resources.
        rightText.setTextColor(getResources().getColor(colorResId));
        return this;
    }

    /**
     * 设置右侧文字按钮可见性
     *
     * @param visibility VISIBLE INVISIBLE GONE
     */
    public MainTitleLayout setRightTextVisibility(int visibility) {
        if (rightText == null) {
            return this;
        }
        rightText.setVisibility(visibility);
        return this;
    }

    /**
     * 设置标题
     *
     * @param titleResId resource id
     */
    public MainTitleLayout setTitleResId(int titleResId) {
        if (titleText == null) {
            return this;
        }
        titleText.setText(titleResId);
        return this;
    }

    /**
     * 设置标题可见性
     *
     * @param visibility VISIBLE INVISIBLE GONE
     */
    public MainTitleLayout setTitleVisibility(int visibility) {
        if (titleText == null) {
            return this;
        }
        titleText.setVisibility(visibility);
        return this;
    }

    public MainTitleLayout setTitleWithColor(int titleResId, int textColor) {
        if (titleText == null) {
            return this;
        }
        // Reuses setTitleResId for the text. A textColor of 0 then leaves the current color, so
        // fully transparent black cannot be set this way.
        setTitleResId(titleResId);

        if (textColor == 0) {
            return this;
        }

        titleText.setTextColor(textColor);

        return this;
    }

    public MainTitleLayout setTitleColor(int textColor) {
        if (titleText == null) {
            return this;
        }
        // As in setTitleWithColor, 0 means the current color is kept.
        if (textColor == 0) {
            return this;
        }
        titleText.setTextColor(textColor);

        return this;
    }


    public MainTitleLayout setTitleText(String title) {
        if (titleText == null) {
            return this;
        }
        // Unlike setTitleResId, this method takes a plain string.
        titleText.setText(title);
        return this;
    }

    public MainTitleLayout setBottomLineVisibility(int visibility) {
        // The layout must contain id_bottom_line; the line is looked up again on every call.
        View bottomLine = findViewById(R.id.id_bottom_line);
        bottomLine.setVisibility(visibility);
        return this;
    }
}
