/*
 * A dialog with a title and left and right buttons from new_ymdialog_yes_no. Chainable setters
 * change the title text and size and the buttons' text, color and visibility. Both buttons share
 * one View.OnClickListener, so the caller tells them apart by the clicked view. display and close
 * show and hide the dialog, and each does nothing if it is already in that state.
 */
package com.fenvatia.fastfitness.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.fenvatia.fastfitness.R;
import com.fenvatia.library.util.ViewInflateUtil;

/**
 * 是否弹框
 *
 */
public class YesNoDialog extends Dialog {
    private Context context = null;

    private AppCompatTextView titleText = null;
    private View dividerCenter = null;
    private View bottomLine = null;
    private AppCompatTextView leftButton = null;
    private AppCompatTextView rightButton = null;

    private View.OnClickListener clickListener = null;

    private View contentView = null;


    public YesNoDialog(@NonNull Context context, int themeResId) {
        // R.style.dialog is passed to Dialog whatever themeResId holds. The views are inflated
        // right away, so the setters work before display.
        super(context, R.style.dialog);
        this.context = context;
        initView();
    }

    public YesNoDialog(@NonNull Context context) {
        this(context, 0);
        this.context = context;
    }

    private void initView() {
        this.contentView = ViewInflateUtil.inflate(context, null, R.layout.new_ymdialog_yes_no);
        titleText = contentView.findViewById(R.id.id_title_tv);
        dividerCenter = contentView.findViewById(R.id.id_center_divider_line);
        bottomLine = contentView.findViewById(R.id.id_below_center_line);
        leftButton = contentView.findViewById(R.id.id_left_tv);
        rightButton = contentView.findViewById(R.id.id_right_tv);
        bindClickListeners();
    }

    private void bindClickListeners() {
        // The constructor calls this before any listener exists, so this early return leaves the
        // buttons without a handler until setClickListener is called.
        if (clickListener == null) {
            return;
        }
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
    }

    public YesNoDialog setTitleText(String title) {
        titleText.setText(title);
        return this;
    }

    /**
     * The size is read as sp; for example, 18 gives an 18 sp title.
     */
    public YesNoDialog setTitleSize(int title) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, title);
        return this;
    }

    public YesNoDialog setRightText(String rightBtnStr) {
        rightButton.setText(rightBtnStr);
        return this;
    }

    public YesNoDialog setRightTextColor(@ColorInt int rightBtnStr) {
        rightButton.setTextColor(rightBtnStr);
        return this;
    }

    public YesNoDialog setLeftText(String leftBtnStr) {
        leftButton.setText(leftBtnStr);
        return this;
    }

    public YesNoDialog setRightVisibility(int visibilityStatus) {
        rightButton.setVisibility(visibilityStatus);
        return this;
    }


    /**
     * Passing null stores null but keeps the listener bound earlier, because bindClickListeners
     * returns early.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        bindClickListeners();
    }

    public void display() {
        if (isShowing()) {
            return;
        }
        // The content is set each time just before showing, and the isShowing check above prevents
        // a second show while the dialog is visible.
        setContentView(contentView);
        show();
        VdsAgent.showDialog(this);
    }

    public void close() {
        if (!isShowing()) {
            return;
        }

        dismiss();
    }

}
