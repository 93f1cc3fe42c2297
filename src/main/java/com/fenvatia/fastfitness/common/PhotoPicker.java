package com.fenvatia.fastfitness.common;

import android.app.Activity;

import com.fenvatia.fastfitness.ui.UiManager;
import com.fenvatia.fastfitness.ui.dialog.PhotoDialog;
import com.fenvatia.library.util.ValueCallback;

/**
 * Shows the camera / album sheet over the top activity and hands back the picked image's local
 * path, or null when the sheet or the pick is cancelled. The top activity must pass its
 * onActivityResult to CameraPicker.
 */
public class PhotoPicker {

    public static void showPickerDialog(final ValueCallback<String> callback) {
        final Activity activity = UiManager.getInstance().getTopActivity();
        PhotoDialog dialog = new PhotoDialog.Builder(activity)
                .setCameraListener(v -> CameraPicker.getInstance().takePhoto(activity, callback))
                .setAlbumListener(v -> CameraPicker.getInstance().pickFromAlbum(activity, callback))
                .setExitListener(v -> callback.onValue(null))
                .create();
        // A tap outside the sheet cancels it without calling any of its listeners.
        dialog.setOnCancelListener(d -> callback.onValue(null));
    }
}
