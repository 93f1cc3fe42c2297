/*
 * A bottom sheet with camera, album and exit rows, built and shown by Builder.create. The caller
 * sets one click listener per row on the builder. Tapping a row dismisses the dialog and then
 * forwards the tapped view to that row's listener. The window is stretched to the display width
 * and pinned to the bottom edge.
 */
package com.fenvatia.fastfitness.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.fenvatia.fastfitness.R;

/**
 * 图片修改弹框
 *
 */
public class PhotoDialog extends Dialog {

    public PhotoDialog(Context context) {
        super(context);
    }

    public PhotoDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private View.OnClickListener cameraListener;
        private View.OnClickListener albumListener;
        private View.OnClickListener exitListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setExitListener(View.OnClickListener listener) {
            exitListener = listener;
            return this;
        }

        public Builder setCameraListener(View.OnClickListener listener) {
            cameraListener = listener;
            return this;
        }

        public Builder setAlbumListener(View.OnClickListener listener) {
            albumListener = listener;
            return this;
        }

        /**
         * Shows the dialog before returning it, so the caller gets a dialog that is already on
         * screen.
         */
        public PhotoDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final PhotoDialog dialog = new PhotoDialog(context,
                    R.style.dialog);
            View layout = inflater.inflate(R.layout.ymdialog_take_photo,
                    null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView camera = (TextView) layout.findViewById(R.id.txCamera);
            TextView album = (TextView) layout.findViewById(R.id.txAlbum);
            TextView exit = (TextView) layout.findViewById(R.id.txtExit);
            camera.setOnClickListener(v -> {
                        onCameraClick(dialog, v);
                    }
            );
            album.setOnClickListener(v -> {
                        onAlbumClick(dialog, v);
                    }
            );
            exit.setOnClickListener(v -> {
                        onExitClick(dialog, v);
                    }
            );

            dialog.setContentView(layout);
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // The width is read in pixels from the default display and becomes the window width,
            // so the sheet spans the full screen width.
            int width = display.getWidth();

            WindowManager.LayoutParams lp = dialog.getWindow()
                    .getAttributes();
            lp.y = 0;
            lp.x = 0;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = width;
            // Both the attributes and setGravity pin the window to the bottom, and x and y of 0
            // keep it flush with that edge.
            lp.gravity = Gravity.BOTTOM;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setAttributes(lp);
            // Touching outside closes the sheet without calling any row listener.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            VdsAgent.showDialog(dialog);

            return dialog;
        }

        /**
         * Each row listener must be set before its row is tapped, because it is called after the
         * dismiss without a null check.
         */
        private void onCameraClick(PhotoDialog mDialog, View view) {
            mDialog.dismiss();
            cameraListener.onClick(view);
        }

        private void onAlbumClick(PhotoDialog mDialog, View view) {
            mDialog.dismiss();
            albumListener.onClick(view);
        }

        private void onExitClick(PhotoDialog mDialog, View view) {
            mDialog.dismiss();
            exitListener.onClick(view);
        }

    }

}
