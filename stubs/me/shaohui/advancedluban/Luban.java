// Stand-in for the AdvancedLuban image compressor: writes the image as a JPEG in the cache dir,
// lowering the quality until the file is at most the max size (in KB) or the quality floor is
// reached. Only this max-size compression is done, whatever the gear.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban {

    private static final int MIN_QUALITY = 10;

    private final Context mContext;
    private final File mFile;
    private int mMaxSize;

    private Luban(Context context, File file) {
        mContext = context;
        mFile = file;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(context, file);
    }

    public Luban putGear(int gear) {
        return this;
    }

    public Luban setMaxSize(int maxSize) {
        mMaxSize = maxSize;
        return this;
    }

    public void launch(OnCompressListener listener) {
        listener.onStart();
        File out;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(mFile.getPath());
            if (bitmap == null) {
                throw new IOException("cannot decode " + mFile);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            while (bytes.size() > mMaxSize * 1024 && quality > MIN_QUALITY) {
                quality -= 10;
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
            bitmap.recycle();
            out = new File(mContext.getCacheDir(), "luban_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream stream = new FileOutputStream(out);
            try {
                bytes.writeTo(stream);
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            listener.onError(e);
            return;
        }
        listener.onSuccess(out);
    }
}
