/*
 * A general dialog with a title, a message and two buttons, based on AbstractDialog. Constructors
 * store the title and message, inflate a layout (ymdialog_yesorno unless another id is given) and
 * look up the views. Labels, texts and click listeners reach the views only through applyContent,
 * which show runs every time. Values set on the dialog before show therefore still appear.
 */
package com.fenvatia.fastfitness.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.fenvatia.fastfitness.R;

import org.apache.commons.lang.StringUtils;

/**
 * 通用消息框
 *
 */
public class MessageDialog extends AbstractDialog {

    protected View centerDividerLine = null;
    private int gravity = 0;
    private boolean enabled = true;


    public MessageDialog(Context context, String title, String message, int layoutId) {
        super(context, R.style.dialog);
        this.title = title;
        this.message = message;
        // 0 selects the default layout and any other id is used as given; for example,
        // MessageDialog(ctx, t, m, 0) inflates ymdialog_yesorno.
        layoutId = (layoutId == 0 ? R.layout.ymdialog_yesorno : layoutId);
        setLayoutId(layoutId);
        inflateContent();
        initViews();
    }

    public MessageDialog(Context context, String message) {
        // A null title ends up as an empty title text in applyContent.
        this(context, null, message);
    }

    public MessageDialog(Context context, String title, String message) {
        this(context, title, message, 0);
    }

    public MessageDialog(Context context, int title, int message) {
        this(context, context.getString(title), context.getString(message));
    }

    /**
     * An id missing from a custom layout leaves its field null; the methods below check for null
     * before touching these views.
     */
    public void initViews() {
        titleView = (TextView) contentView.findViewById(R.id.txtDlgTitle);
        messageView = (TextView) contentView.findViewById(R.id.txtDlgShowMsg);
        centerDividerLine = contentView.findViewById(R.id.center_divider_line);
        dividerView = contentView.findViewById(R.id.btnDivider);
        positiveButton = (TextView) contentView.findViewById(R.id.txtDlgBtnYes);
        negativeButton = (TextView) contentView.findViewById(R.id.txtDlgBtnNo);
    }

    public void setMessageGravity(int gravity) {
        // 0 is Gravity.NO_GRAVITY and is ignored, leaving the layout's own gravity in place.
        if (gravity == 0 || messageView == null) {
            return;
        }
        messageView.setGravity(gravity);
    }

    public AbstractDialog applyContent() {
        title = StringUtils.isEmpty(title) ? "" : title;
        if (titleView != null) {
            titleView.setText(title);
        }

        if (messageView != null) {
            // A null message leaves whatever text the layout already had.
            if (message != null) {
                messageView.setText(message);
            }
        }
        // Given labels are wrapped in tabs, otherwise " 是 " / " 否 " is used. The fields keep the
        // given labels, so each later show wraps them only once.
        String positiveLabel = StringUtils.isEmpty(positiveText) ? " 是 " : "\t" + positiveText + "\t";
        String negativeLabel = StringUtils.isEmpty(negativeText) ? " 否 " : "\t" + negativeText + "\t";
        if (positiveButton != null) {
            positiveButton.setText(positiveLabel);
            // The click handler does not dismiss; the listener receives this dialog and must
            // dismiss it itself, as AppStoreGuide does.
            if (positiveListener != null) {
                final AbstractDialog dialog=this;
                positiveButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
        }
        if (negativeButton != null) {
            negativeButton.setText(negativeLabel);
            if (negativeListener != null) {
                final AbstractDialog dialog=this;
                negativeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
        }
        return this;
    }

    public AbstractDialog setCenterLineVisible(boolean isEnabled) {
        if (centerDividerLine == null) {
            // Returns null instead of this when the layout has no center line, so chaining on the
            // result needs a check.
            return null;
        }
        if (isEnabled) {
            centerDividerLine.setVisibility(View.VISIBLE);
        } else {
            centerDividerLine.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public void show() {
        // Refreshes texts, labels and listeners right before showing.
        applyContent();
        super.show();
    }

    public View getNoButton() {
        return negativeButton;
    }

    @Override
    public AbstractDialog buildDialog() {
        return this;
    }

}
