/*
 * Builder-style base dialog that keeps the title, message, button texts, text sizes and colors in
 * fields and copies them onto its views only when show() runs. Setters return this for chaining.
 * build() delegates to buildDialog(), which returns null in this class and is the hook where a
 * concrete dialog creates its views. The view fields (title, message, buttons, divider, icon) are
 * not assigned in this class, so they must be set before show() for any configured value to reach
 * them. showTimed() shows the dialog and posts a Runnable that dismisses it two seconds later;
 * cancelDismiss() can remove that Runnable first.
 */
package com.fenvatia.fastfitness.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.fenvatia.fastfitness.ui.UiManager;
import com.fenvatia.library.util.StringUtil;

public class AbstractDialog extends Dialog {

    public Context context;

    protected View contentView;
    protected TextView titleView;
    protected TextView messageView;
    protected View dividerView;
    protected TextView positiveButton;
    protected TextView negativeButton;
    protected DialogInterface.OnClickListener positiveListener;
    protected DialogInterface.OnClickListener negativeListener;

    protected String title = null;
    protected String message = null;
    protected String positiveText = null;
    protected String negativeText = null;
    /**
     * show() applies a size only when it is above zero, so both 0 and -1 keep the size the layout
     * already gives the view.
     */
    protected int messageTextSize = -1;//-1表示未初始化
    protected int titleTextSize = -1;
    /**
     * -1 marks the color as unset. Because an ARGB int of -1 is 0xFFFFFFFF, opaque white cannot be
     * applied through these two fields.
     */
    protected int negativeColor = -1;
    protected int positiveColor = -1;
    protected ImageView iconView = null;

    /**
     * Only stored and exposed through getDuration and setDuration; showTimed uses its own fixed
     * delay instead.
     */
    private int duration;

    /**
     * The int goes to Dialog(Context, int), which takes it as the theme resource; the content
     * layout is chosen separately through setLayoutId and inflateContent.
     */
    public AbstractDialog(Context context, int layoutID) {
        super(context, layoutID);
        this.context = context;
    }

    public AbstractDialog(Context context, int layoutID, int duration) {
        super(context, layoutID);
        this.context = context;
        this.duration = duration;
    }

    /**
     * 0 means no layout, and inflateContent then leaves the dialog content untouched.
     */
    protected int layoutId = 0;

    public AbstractDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /**
     * Inflates with a null parent, so the root element's layout_* attributes are not applied. The
     * result becomes both the dialog content and the value getContentView returns.
     */
    public void inflateContent() {
        if (this.layoutId != 0) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(this.layoutId, null);
            setContentView(contentView);
        }
    }

    public AbstractDialog setTitle(String msg) {
        this.title = msg;
        return this;
    }

    public AbstractDialog setTitleTextSize(int sp) {
        this.titleTextSize = sp;
        return this;
    }

    public int getNegativeColor() {
        return negativeColor;
    }

    public void setNegativeColor(int negativeColor) {
        this.negativeColor = negativeColor;
    }

    public int getPositiveColor() {
        return positiveColor;
    }

    public void setPositiveColor(int negativeColor) {
        this.positiveColor = negativeColor;
    }

    public AbstractDialog setMessage(String msg) {
        this.message = msg;
        return this;
    }

    public View getMessageView() {
        return messageView;
    }

    public AbstractDialog setMessageTextSize(int sp) {
        this.messageTextSize = sp;
        return this;
    }

    /**
     * @param listener 点击事件
     */
    public AbstractDialog setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    /**
     * text may be a String or an Integer string resource id, which is resolved through context.
     * Anything else, including null, throws IllegalArgumentException before the listener is
     * stored. Text and listener are only kept in fields here; nothing in this class puts them onto
     * positiveButton.
     */
    public AbstractDialog setPositiveButton(Object text,
                                            DialogInterface.OnClickListener listener) {
        if (text instanceof String) {
            this.positiveText = (String) text;
        } else if (text instanceof Integer) {
            this.positiveText = context.getString((Integer) text);
        } else {
            throw new IllegalArgumentException(
                    "IllegalArgumentException in AbstractDialog, please check it");

        }
        this.positiveListener = listener;
        return this;
    }

    public View getPositiveButton() {
        return positiveButton;
    }

    /**
     * Same String-or-resource-id rule as setPositiveButton. A rejected argument leaves both
     * negativeText and negativeListener unchanged.
     */
    public AbstractDialog setNegativeButton(Object text,
                                            DialogInterface.OnClickListener listener) {
        if (text instanceof String) {
            this.negativeText = (String) text;
        } else if (text instanceof Integer) {
            this.negativeText = context.getString((Integer) text);
        } else {
            throw new IllegalArgumentException(
                    "IllegalArgumentException in AbstractDialog, please check it");

        }

        this.negativeListener = listener;
        return this;
    }

    /**
     * Does nothing while titleView is null, so it only has an effect after the view fields are
     * assigned.
     */
    public AbstractDialog setTitleVisible(boolean b) {
        if (b && null != titleView) {
            titleView.setVisibility(View.VISIBLE);
            return this;
        }
        if (!b && null != titleView)
            titleView.setVisibility(View.GONE);
        return this;
    }

    /**
     * Hiding the button also hides dividerView, but showing it does not bring the divider back.
     * After false and then true, the divider stays gone.
     */
    public AbstractDialog setPositiveVisible(boolean b) {
        if (b && null != positiveButton) {
            positiveButton.setVisibility(View.VISIBLE);
            return this;
        }
        if (!b && null != positiveButton) {
            positiveButton.setVisibility(View.GONE);

            if (null != dividerView)
                dividerView.setVisibility(View.GONE);
        }
        return this;
    }

    public AbstractDialog setNegativeVisible(boolean b) {
        if (b && null != negativeButton) {
            negativeButton.setVisibility(View.VISIBLE);
            return this;
        }
        if (!b && null != negativeButton) {
            negativeButton.setVisibility(View.GONE);

            if (null != dividerView)
                dividerView.setVisibility(View.GONE);
        }
        return this;
    }

    public AbstractDialog setIconVisible(boolean b) {
        if (null == iconView)
            return null;
        if (b) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * 具体实现是由子类实现
     *
     * @return 子类的对象
     */
    public AbstractDialog build() {
        AbstractDialog dialog = null;
        dialog = buildDialog();
        return dialog;
    }

    /**
     * 预留给子类的初始化方法
     */
    public AbstractDialog buildDialog() {
        return null;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 宽度铺满屏幕并居中
     */
    public void setFullWidth() {
        // The width becomes the display width in pixels, and the x/y offsets are cleared so the
        // centered window has no shift. The changed attributes only take effect once they are
        // written back with setAttributes.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = wm.getDefaultDisplay().getWidth();

        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * 设置背景变暗程度
     */
    public void setDimAmount(float dimAmount) {
        // dimAmount runs from 0 (no dimming) to 1 (fully black), as WindowManager.LayoutParams
        // defines it. It acts only while the window has FLAG_DIM_BEHIND.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = dimAmount;
        getWindow().setAttributes(layoutParams);
    }

    public void showTimed(){
        // The delay is fixed at 2 * 1000L = 2000 ms whatever duration holds. The Runnable is a
        // field so that cancelDismiss can remove the very same instance.
        show();
        UiManager.getInstance().postDelayed(dismissTask,2 * 1000L);
    }

    Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public void cancelDismiss(){
        // removeCallbacks matches by Runnable identity, which is why dismissTask is shared rather
        // than created per call. If the task has already run, this has no effect.
        UiManager.getInstance().getHandler().removeCallbacks(dismissTask);
    }

    @Override
    public void show() {
        // super.show() comes first so the window exists before the stored values are applied. Each
        // value is skipped while it is still at its unset marker: null or empty text, a size not
        // above zero, or a color of -1.
        super.show();
        VdsAgent.showDialog((Dialog) this);
        // titleView must be non-null whenever title is non-empty or titleTextSize is positive. The
        // same holds for messageView and for each button whose color is set.
        if (StringUtil.isNotEmpty(title)) {
            titleView.setText(title);
        }
        if (titleTextSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        }
        if (StringUtil.isNotEmpty(message)) {
            messageView.setText(message);
        }
        if (messageTextSize > 0) {
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
        }
        if (negativeColor != -1) {
            negativeButton.setTextColor(negativeColor);
        }
        if (positiveColor != -1) {
            positiveButton.setTextColor(positiveColor);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
