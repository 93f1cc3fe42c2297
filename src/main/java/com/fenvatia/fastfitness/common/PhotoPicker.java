package com.fenvatia.fastfitness.common;

import android.app.Activity;

import com.fenvatia.fastfitness.ui.UiManager;
import com.fenvatia.fastfitness.ui.dialog.PhotoDialog;
import com.fenvatia.library.util.ValueCallback;

import java.io.File;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

/**
 * Shows the camera / album sheet over the top activity and hands back the local path of the
 * picked image, compressed to at most MAX_SIZE_KB, or null when the sheet or the pick is
 * cancelled. The top activity must pass its onActivityResult to CameraPicker.
 */
public class PhotoPicker {
    private static final int MAX_SIZE_KB = 200;

    public static void showPickerDialog(final ValueCallback<String> callback) {
        final Activity activity = UiManager.getInstance().getTopActivity();
        final ValueCallback<String> compressing = path -> compress(activity, path, callback);
        PhotoDialog dialog = new PhotoDialog.Builder(activity)
                .setCameraListener(v -> CameraPicker.getInstance().takePhoto(activity, compressing))
                .setAlbumListener(v -> CameraPicker.getInstance().pickFromAlbum(activity, compressing))
                .setExitListener(v -> callback.onValue(null))
                .create();
        // A tap outside the sheet cancels it without calling any of its listeners.
        dialog.setOnCancelListener(d -> callback.onValue(null));
    }

    /**
     * An image that cannot be compressed is handed back as it is.
     */
    private static void compress(Activity activity, final String path, final ValueCallback<String> callback) {
        if (path == null) {
            callback.onValue(null);
            return;
        }
        // Gear 4 is Luban's custom gear, the one that honours setMaxSize (as ShareImageHelper).
        Luban.compress(activity, new File(path)).putGear(4).setMaxSize(MAX_SIZE_KB)
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        callback.onValue(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onValue(path);
                    }
                });
    }
}
