/*
 * Checks the server for a newer training-music zip and, when one is needed, deletes the local
 * music folder, downloads the zip, checks its MD5, unzips it into the music folder and stores the
 * MD5. Control runs checkNewMusic, then handleResponse, then downloadZip, then downloadFile, which
 * starts the task on a new thread; the file downloader then reports to ZipDownloadListener. All of
 * these share the one instance's callback, downloadTask and taskId. The callback gets onStart when
 * a check begins, then onSuccess or onFailure. If no download is needed or the JSON cannot be
 * parsed, onStart is the only call it gets.
 */
package com.fenvatia.fastfitness.ui.activity.course.music;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.fenvatia.fastfitness.MainApplication;
import com.fenvatia.fastfitness.common.ErrorObserver;
import com.fenvatia.fastfitness.common.FileUtils;
import com.fenvatia.fastfitness.common.HttpResponse;
import com.fenvatia.fastfitness.common.Logger;
import com.fenvatia.fastfitness.common.StorageUtils;
import com.fenvatia.fastfitness.common.file.ZipUtils;
import com.fenvatia.fastfitness.logic.prefs.MusicPrefs;
import com.fenvatia.fastfitness.ui.activity.course.CourseRepository;
import com.fenvatia.library.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicDownloader {
    /**
     * The one shared instance. It keeps the Context from whichever caller created it first.
     */
    private static MusicDownloader sInstance;
    private String logTag = "robin musicDown";
    private Context context = null;
    private DownloadCallback callback;
    /**
     * The most recently started task. It stays set after that task ends, and downloadZip uses it
     * together with taskId to stop and clear that task before starting another.
     */
    private BaseDownloadTask downloadTask;
    private int taskId;

    /**
     * Double-checked locking builds the instance only once. On later calls the context argument is
     * ignored.
     */
    public static MusicDownloader getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MusicDownloader.class) {
                if (sInstance == null) {
                    sInstance = new MusicDownloader(context);
                }
            }
        }
        return sInstance;
    }

    private MusicDownloader(Context context) {
        this.context = context;
    }

    /**
     * Replaces any earlier callback for every later event, and returns this so calls chain, as in
     * getInstance(ctx).setCallback(cb).checkNewMusic().
     */
    public MusicDownloader setCallback(DownloadCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * onStart fires before the request is sent, so a UI can show progress even if the fetch fails
     * at once.
     */
    public void checkNewMusic() {
        if (callback != null) {
            callback.onStart();
        }

        new CourseRepository().fetchTrainMusic()
                .subscribe(new ErrorObserver(MainApplication.appContext) {
                    @Override
                    public void onNext(Object value) {
                        // The observer is raw-typed, so each emitted value is cast to HttpResponse
                        // here.
                        handleResponse((HttpResponse) value);
                    }

                    public void handleResponse(HttpResponse<String> httpResult) {
                        // The base observer's onNext runs before the response is parsed.
                        super.onNext(httpResult);
                        if (httpResult != null && httpResult.getData() != null) {
                            Logger.logDebug(logTag, "checkNewMusic httpResult = " + httpResult.toString());
                            String result = httpResult.getData();
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(result);
                                // A download is considered only when both the URL key and the MD5
                                // key are present; otherwise nothing more happens and no callback
                                // fires.
                                if (jsonObject.has("gwlZipUrl") && jsonObject.has("gwlZipMd5")) {
                                    String md5 = jsonObject.optString("gwlZipMd5");
                                    String url = jsonObject.optString("gwlZipUrl");
                                    // A download starts if no MD5 is stored yet, if the stored MD5
                                    // differs from the server's, or if the background files are
                                    // missing. For example, stored "abc", server "abc" and files
                                    // present means the check is skipped.
                                    if (StringUtil.isEmpty(MusicPrefs.getFileMd5())
                                            || !MusicPrefs.getFileMd5().equals(md5)
                                            || !StorageUtils.hasTrainBackground()) {
                                        // md5不相同，代表配置文件已更新
                                        MusicPackageInfo musicPackageInfo = new MusicPackageInfo();
                                        musicPackageInfo.setUrl(url);
                                        musicPackageInfo.setMd5(md5);
                                        StorageUtils.getTrainMusicDirPath();
                                        String zipPath = StorageUtils.getTrainMusicZipPath();
                                        musicPackageInfo.setPath(zipPath);
                                        downloadZip(musicPackageInfo);
                                    }
                                }

                            } catch (JSONException e) {
                                // A malformed body is only printed, and the callback hears nothing
                                // after onStart.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request is reported as onFailure.
                        super.onError(throwable);
                        Logger.logDebug(logTag, "checkNewMusic onError = " + throwable.getMessage());
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                });
    }

    /**
     * The order matters. Any earlier task is paused and its data cleared at the new zip path, then
     * the whole music folder is deleted so old tracks cannot mix with new ones, and only then does
     * the new download start.
     */
    private void downloadZip(MusicPackageInfo musicPackageInfo) {
        Logger.logDebug(logTag, "dowmZip ");
        if (downloadTask != null) {
            FileDownloader.getImpl().pause(taskId);
            FileDownloader.getImpl().clear(taskId, musicPackageInfo.getPath());
        }
        String musicPath = StorageUtils.getTrainMusicDirPath();
        // A delete failure is printed and the download still goes ahead.
        if (StringUtil.isNotEmpty(musicPath)) {
            try {
                File file = new File(musicPath);
                StorageUtils.deleteRecursive(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        downloadFile(musicPackageInfo);
    }

    /**
     * The package is emitted on the io scheduler and consumed on a fresh thread, so the download
     * is created and started off the caller's thread.
     */
    private void downloadFile(final MusicPackageInfo musicInfo) {
        Logger.logDebug(logTag, "downloadFile ");
        Observable.create(new ObservableOnSubscribe<MusicPackageInfo>() {
            @Override
            public void subscribe(ObservableEmitter<MusicPackageInfo> e) throws Exception {
                e.onNext(musicInfo);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        startDownload((MusicPackageInfo) o);
                    }


                    public void startDownload(MusicPackageInfo musicInfo) throws Exception {
                        String folderPath = StorageUtils.getTrainMusicDirPath();

                        String zipPath = musicInfo.getPath();
                        String url = musicInfo.getUrl();
                        // Without a music folder path no task is created, and the caller gets
                        // onFailure.
                        if (folderPath != null) {
                            // The listener keeps musicInfo so that completed can check the file
                            // against the MD5 the server sent. taskId is kept for the next pause
                            // and clear.
                            downloadTask = FileDownloader.getImpl().create(url).setPath(zipPath).setListener(new ZipDownloadListener(musicInfo));
                            taskId = downloadTask.start();
                        } else {
                            Logger.logDebug(logTag, "folderPath = null ");
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    }
                });
    }

    /**
     * The callback may run on a background or download thread, not only the UI thread.
     */
    public interface DownloadCallback {
        void onSuccess();

        void onStart();

        void onFailure();
    }


    /**
     * Reacts to the events of one zip download. Only completed and error reach the callback; the
     * other events are only logged.
     */
    private class ZipDownloadListener extends FileDownloadListener {
        MusicPackageInfo musicInfo;

        public ZipDownloadListener(MusicPackageInfo musicInfo) {
            this.musicInfo = musicInfo;
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.logDebug(logTag, "pending ");
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.logDebug(logTag, "progress " + soFarBytes + "  " + totalBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            Logger.logDebug(logTag, "completed " + task.getTargetFilePath());
            Logger.logDebug(logTag, "completed " + musicInfo.getMd5());
            // This is the same zip path that was set on the task, so the MD5 check below and the
            // unzip read the same file.
            String zipPath = task.getPath();
            // On a match the zip is unpacked into the music directory. An unzip exception is
            // logged and reported as onFailure, and no MD5 is stored.
            if (FileUtils.verifyMd5(new File(musicInfo.getPath()), musicInfo.getMd5())) {
                // verify success
                String musicPath = StorageUtils.getTrainMusicDirPath();
                try {
                    ZipUtils.unzip(zipPath, musicPath);
                    Logger.logDebug(logTag, "UnZipFolder " + musicPath);
                } catch (Exception e) {
                    Logger.logDebug(logTag, "UnZipFolder erro " + e.getMessage());
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure();
                    }
                    return;
                }
                // The MD5 is stored only after a successful unzip, so a later check with the same
                // server MD5 and the files present skips the download.
                MusicPrefs.setFileMd5(musicInfo.getMd5());
                // The zip is deleted once its contents are unpacked.
                StorageUtils.deleteRecursive(new File(musicInfo.getPath()));
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                // On a mismatch the stored MD5 is left unchanged, so the next checkNewMusic tries
                // again.
                Logger.logDebug(logTag, "completed fileErro ");
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.logDebug(logTag, "paused " + task.getTargetFilePath());
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // A download error is reported as onFailure, and no MD5 is stored.
            Logger.logDebug(logTag, "error " + e.getMessage());
            if (callback != null) {
                callback.onFailure();
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            Logger.logDebug(logTag, "warn ");
        }
    }

}
