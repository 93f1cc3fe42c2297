package com.fenvatia.fastfitness.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenvatia.fastfitness.MainApplication;
import com.fenvatia.library.util.ValueCallback;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Takes a photo with the camera app or picks one from the album and hands back a local file path.
 * The activity that started the pick must pass its onActivityResult here; codes other than this
 * class's two are ignored. The callback gets null when the pick is cancelled or fails.
 */
public class CameraPicker {
    public static final int REQUEST_CAMERA = 1001;
    public static final int REQUEST_ALBUM = 1002;

    private static CameraPicker instance;

    private ValueCallback<String> callback;
    private File photoFile;

    public static CameraPicker getInstance() {
        if (instance == null) {
            instance = new CameraPicker();
        }
        return instance;
    }

    private CameraPicker() {
    }

    /**
     * The camera app writes the photo straight into a new file under DCIM/fenvatia.
     */
    public void takePhoto(Activity activity, ValueCallback<String> callback) {
        this.callback = callback;
        photoFile = FileUtils.createPhotoFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(activity, photoFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void pickFromAlbum(Activity activity, ValueCallback<String> callback) {
        this.callback = callback;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) || callback == null) {
            return;
        }
        ValueCallback<String> pending = callback;
        callback = null;
        String path = null;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                path = photoFile.getAbsolutePath();
            } else if (data != null && data.getData() != null) {
                path = copyToPhotoFile(data.getData());
            }
        }
        pending.onValue(path);
    }

    /**
     * The album returns a content Uri, so the image is copied into a new local file.
     */
    private String copyToPhotoFile(Uri uri) {
        File file = FileUtils.createPhotoFile();
        try {
            if (FileUtils.writeStreamToFile(file, MainApplication.appContext.getContentResolver().openInputStream(uri))) {
                return file.getAbsolutePath();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
