/*
 * Keeps one shared download session for a list of course archives: it checks whether each
 * archive's extracted directory holds the expected number of files, then downloads and unzips the
 * ones that do not, reporting to a single FileCallback. startDownload runs one check per FileInfo
 * on an io thread and handles each result on the main thread. With force set, a missing or wrong
 * directory is deleted, its size is added to the batch total and a FileDownloader task is queued.
 * Each task's listener records bytes per task id and posts progress messages that UiManager hands
 * back to onMessageHandled; on completion it unzips, compares the file count and deletes the
 * archive. Started and finished counters decide when the batch is over, and the shared state is
 * then reset. Callers set the context, callback, expected file count and file list before calling
 * startDownload.
 */
package com.fenvatia.fastfitness.common.file;

import android.content.Context;
import android.os.Message;
import android.util.SparseArray;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.Logger;
import com.fenvatia.fastfitness.common.StorageUtils;
import com.fenvatia.fastfitness.ui.UiManager;
import com.fenvatia.library.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：下载 + 判断文件是否存在 + 接口回调
 */

public class DownloadFileHelper implements UiManager.MessageCallback {

    private static final String LOG_TAG = "DownloadFileHelper";
    ///////变量声明区////////////////////////////////////////////////////////////////////////
    private static DownloadFileHelper INSTANCE = null;
    /**
     * Message codes posted through UiManager and switched on in onMessageHandled: storage and
     * create failures become toasts, and progress becomes an onProgress call.
     */
    private static final int MSG_STORAGE_LACK = 1;
    private static final int MSG_CREATE_FAIL = 2;
    private static final int MSG_PROGRESS = 3;
    ///////variable section////////////////////////////////////////////////////////////////////////
    private Context mContext = null;
    /**
     * Single listener shared by every check and task; handleCheckResult and the unzip count check
     * call it without a null test, so set it before startDownload.
     */
    private FileCallback mCallback = null;
    /**
     * Sum of getSize over the files queued in the current batch; zeroed by setFileInfos and grown
     * in handleCheckResult.
     */
    private int mTotalSize = 0;
    private List<FileInfo> mFileInfos = null;
    /**
     * Bytes received so far per task, keyed by task.getId(). The progress handler sums all entries
     * against mTotalSize.
     */
    private SparseArray<Integer> mDownloadedSizes = null;
    /**
     * mStartedCount counts files queued by the check, mFinishedCount the tasks that ended. When
     * mFinishedCount reaches mStartedCount, the whole batch is treated as done and all state is reset.
     */
    private int mStartedCount = 0;
    private int mFinishedCount = 0;
    /**
     * Set true as soon as a file is queued and cleared by resetState and cancelDownload;
     * startDownload reads it to choose between pausing and checking.
     */
    private boolean mDownloading = false; // 当前是否正在下载中
    /**
     * Set by cancelDownload and cleared again as soon as any task reports progress.
     */
    private boolean mPaused = false; // 是否暂停过

    ///////函数区////////////////////////////////////////////////////////////////////////
    private DownloadFileHelper() {
        mFileInfos = new ArrayList<>();
        mDownloadedSizes = new SparseArray<>();
    }

    /**
     * Lazily creates the one shared instance under a class lock; every setter returns it so calls
     * can be chained.
     */
    public static DownloadFileHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (DownloadFileHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadFileHelper();
                }
            }
        }
        return INSTANCE;
    }

    public DownloadFileHelper setContext(Context context) {
        mContext = context;
        return INSTANCE;
    }

    public DownloadFileHelper setCallback(FileCallback callback) {
        this.mCallback = callback;
        return INSTANCE;
    }


    /**
     * Number of entries an extracted course directory must contain; both the existence check and
     * the post-unzip check compare against it.
     */
    public DownloadFileHelper setFileCount(int courseCount) {
        expectedFileCount = courseCount;
        return INSTANCE;
    }

    /**
     * Replaces the file list. When a list is already held and any new URL is absent from it, the
     * flags are reset first: old [a, b] and new [b, c] resets because c is new, while an empty old
     * list never resets. The batch total is zeroed either way.
     */
    public DownloadFileHelper setFileInfos(List<FileInfo> fileInfos) {
        boolean newData = false;
        if (mFileInfos.size() > 0) {
            for (int i = 0; i < fileInfos.size(); ++i) {
                boolean has = false;
                for (int j = 0; j < mFileInfos.size(); ++j) {
                    if (mFileInfos.get(j).getUrl().equals(fileInfos.get(i).getUrl())) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    newData = true;
                    break;
                }
            }
        }
        if (newData) {
            // 新数据，则先取消上个任务
            resetState();
        }
        mFileInfos.clear();
        mFileInfos.addAll(fileInfos);
        mTotalSize = 0;

        return INSTANCE;
    }

    /**
     * Clears only the two flags; counters, per-task sizes and running tasks are left as they are.
     */
    public void resetState() {
        mDownloading = false;
        mPaused = false;
    }

    /*下载文件逻辑:
    * 先判断文件是否存在
    * 不存在则下载
    * 在下载时再次判断是否能下载,
    * 能下载则下载任务入列, 不能下载则发送消息弹出 toast
    * 下载完成后解压文件, 并校验解压出的文件数量*/
    public static final int STATUS_NONE = 0;
    /**
     * STATUS_SUCCESS is passed to onStatusChange when the last task of a batch completes.
     */
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_START = 1001;
    public static final int STATUS_PAUSE = 1002;
    public static final int STATUS_RESUME = 1003;
    public static final int STATUS_STOP = 1004;

    public static final int RESULT_EMPTY = 0;
    public static final int RESULT_OK = 1;
    public static final int RESULT_FAIL = 2;
    public static final int RESULT_SKIP = 3;
    public static final int RESULT_RETRY = 4;
    /**
     * RESULT_INVALID is sent when unzipping yields fewer files than expected, RESULT_ERROR when it
     * yields more.
     */
    public static final int RESULT_INVALID = 6;
    public static final int RESULT_ERROR = 7;

    /**
     * 文件状态定义:
     * 0	文件正常
     * 1	文件错误
     */
    private void checkFileStatus(final boolean checked, final FileInfo fileInfo) {
        // Without a courses directory the file is neither reported nor downloaded.
        if (StorageUtils.getCoursesDir() == null) return;
        Logger.logDebug(LOG_TAG, " checkedFileStatus " + fileInfo);
        String url = fileInfo.getUrl();
        // The course name is the last URL segment cut at its first dot, so .../abc.v2.zip gives
        // abc, which names the extracted directory.
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        if (fileName.contains(".")) {
            fileName = fileName.substring(0, fileName.indexOf("."));
        }
        final File courseFile = StorageUtils.getCourseFile(fileName);

        // The File is emitted on an io thread, and handleCheckResult then runs on the Android main
        // thread.
        Observable.<File>create(emitter -> emitFile(courseFile, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> handleCheckResult(fileInfo, checked, file));
    }

    private static void emitFile(File courseFile, ObservableEmitter<File> fileObservableEmitter) throws Exception {
        fileObservableEmitter.onNext(courseFile);
    }

    private int expectedFileCount;
    /**
     * With checked false this only reports status; with true, a missing or wrong course is
     * deleted, counted into the batch and downloaded.
     */
    private void handleCheckResult(FileInfo fileInfo, boolean checked, File file) throws Exception {
        if (file == null) return;
        boolean isExist = file.exists();
        File[] files = file.listFiles();
        // listFiles is null for a missing path or a plain file, which counts as zero; with
        // expectedFileCount 3, a directory of 3 entries passes and one of 2 does not.
        boolean isCorrect = (files != null ? files.length : 0) == expectedFileCount;
        Logger.logDebug(LOG_TAG, " s file path " + file.getAbsolutePath() + " ischeckOk:" + isCorrect);
        if (isExist && isCorrect) {
            // 文件存在, 则不下载
            mCallback.onFileStatus(fileInfo, 0);
        } else {
            // 文件不存在或文件不正确, 需要时删除文件后重新下载
            mCallback.onFileStatus(fileInfo, 1);
            if (checked) {
                StorageUtils.deleteRecursive(file);
                file.delete();
                mTotalSize += fileInfo.getSize(); // 只要执行下载操作, 那么需要新增总的下载量
                // Each queued file raises mStartedCount; the listener raises mFinishedCount, and
                // the batch ends when the two meet.
                mStartedCount++;
                downloadFile(fileInfo);
            }
        }
    }

    public boolean isPaused() {
        return mPaused;
    }

    public boolean isDownloading() {
        return mDownloading;
    }

    /**
     * pauseAll pauses every FileDownloader task in the process, not only this helper's; their
     * listeners then receive paused callbacks.
     */
    public void cancelDownload() {
        FileDownloader.getImpl().pauseAll();
        mPaused = true;
        mDownloading = false;
    }

    /**
     * Counters and per-task sizes are cleared first, even on the pausing branch. Because
     * cancelDownload clears mDownloading, the next call checks the files again.
     */
    public void startDownload(boolean force) {
        mStartedCount = 0;
        mFinishedCount = 0;
        mDownloadedSizes.clear();
        if (mDownloading) {
            if (mCallback != null) {
                // Reports status 4 with no task before pausing.
                mCallback.onStatusChange(null, 4);
            }
            // 处于下载中, 则停止下载
            cancelDownload();
        } else {
            for (int i = 0; i < mFileInfos.size(); ++i) {
                // force is passed as checked, so only a forced start deletes and downloads;
                // otherwise each file only gets an onFileStatus.
                checkFileStatus(force, mFileInfos.get(i));
            }
        }
    }

    private void downloadFile(final FileInfo fileInfo) {
        mDownloading = true;
        // The FileInfo is re-emitted so that the path lookups and the storage check run on a new
        // thread, off the main thread.
        Observable.create(new ObservableOnSubscribe<FileInfo>() {
            @Override
            public void subscribe(ObservableEmitter<FileInfo> e) throws Exception {
                e.onNext(fileInfo);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   startFileDownload((FileInfo) o);
                               }

                               public void startFileDownload(FileInfo fileInfo) throws Exception {
                                   String url = fileInfo.getUrl();
                                   int size = fileInfo.getSize();
                                   String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
                                   if (fileName.contains(".")) {
                                       fileName = fileName.substring(0, fileName.indexOf("."));
                                   }
                                   // saveName is the text after the URL's last dot, so
                                   // .../abc.v2.zip is saved as abc.zip in the courses directory,
                                   // and FileSavePath is the same path without the extension.
                                   String saveName = url.substring(url.lastIndexOf(".") + 1, url.length());
                                   String path = StorageUtils.getCoursesDirPath();
                                   if (path != null) {
                                       // The task is queued only if free storage exceeds the size
                                       // the FileInfo declares; otherwise a message is posted that
                                       // shows a toast.
                                       if (StorageUtils.getAvailableStorage() > size) {
                                           String fileSavePath = path + "/" + fileName + "." + saveName;
                                           fileInfo.setFileSavePathSuffix(fileSavePath);
                                           fileInfo.setFileSavePath(path+"/"+fileName);
                                           FileDownloader.getImpl().create(url)
                                                   .setPath(fileSavePath)
                                                   .setListener(new DownloadListener(fileInfo))
                                                   .start();
                                       } else {
                                           Message msg = new Message();
                                           msg.what = MSG_STORAGE_LACK;
                                           UiManager.getInstance().postMessage(msg, DownloadFileHelper.this);
                                       }
                                   } else {
                                       // A null courses path is reported as a create failure.
                                       Message msg = new Message();
                                       msg.what = MSG_CREATE_FAIL;
                                       UiManager.getInstance().postMessage(msg, DownloadFileHelper.this);
                                   }
                               }
                           }
                );
    }

    /**
     * Looks up the extracted course for a URL by the same name rule the check and download paths
     * use.
     */
    public File getFileByUrl(String url) {
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        if (fileName.contains(".")) {
            fileName = fileName.substring(0, fileName.indexOf("."));
        }
        return StorageUtils.findCourseFile(fileName);
    }

    // 获取这个url 的文件大小
    public int getContentLength(String url) {
        // Opens a connection on the calling thread, so it must not be called on the main thread.
        // It returns 0 when the URL is malformed or the connection fails, and -1 when the server
        // sends no length.
        int lengthOfFile = 0;
        try {
            URL url1 = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) url1.openConnection();
            lengthOfFile = urlConnection.getContentLength();
            urlConnection.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lengthOfFile;
    }

    @Override
    public void onMessageSent(Message msg) {

    }

    @Override
    public void onMessageHandled(Message msg) {
        switch (msg.what) {
            case MSG_STORAGE_LACK:
                ToastUtils.showResource(R.string.course_storage_space_lack, mContext);
                break;
            case MSG_CREATE_FAIL:
                ToastUtils.showResource(R.string.course_file_create_fail, mContext);
                break;
            case MSG_PROGRESS:
                if (mCallback == null) return;
                // Sums the latest byte count of every task; tasks at 300 and 500 bytes with a
                // total of 1000 report onProgress(1000, 800).
                int downloadedSize = 0;
                for (int i = 0; i < mDownloadedSizes.size(); ++i) {
                    int key = mDownloadedSizes.keyAt(i);
                    downloadedSize += mDownloadedSizes.get(key);
                }
                mCallback.onProgress(mTotalSize, downloadedSize);
                // Once the sum reaches the total, the map is emptied, so later progress counts
                // only new entries.
                if (downloadedSize >= mTotalSize) {
                    mDownloadedSizes.clear();
                }
                break;
        }
    }

    /**
     * One listener per FileInfo; every instance shares the helper's counters, sizes and callback.
     */
    private class DownloadListener extends FileDownloadListener {
        ///////下载监听///////////////////////////////////////////////////////////////////////////////////////

        private FileInfo fileInfo = null;

        public DownloadListener(FileInfo fileInfo) {
            this.fileInfo = fileInfo;
        }

        @Override
        protected void started(BaseDownloadTask baseDownloadTask) {
            super.started(baseDownloadTask);
            if (mCallback == null) return;
            mCallback.onStatusChange(baseDownloadTask, 0);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // A failed task still closes its slot in the batch. If it is the last one, counters
            // and flags reset, but the file list is kept, unlike after a completed batch.
            mFinishedCount++;
            if (mFinishedCount >= mStartedCount) {
                mDownloadedSizes.clear();
                mStartedCount = 0;
                mFinishedCount = 0;
                resetState();
            }
            if (mCallback == null) return;
            // Status 3 is sent for every failure, including unzip failures routed here from
            // completed.
            mCallback.onStatusChange(task, 3);
        }

        // 处于下载进度中
        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            mPaused = false; // 代表正在继续下载
            // Keyed by task id, so each callback overwrites that task's count instead of adding to
            // it.
            mDownloadedSizes.put(task.getId(), soFarBytes);
            Message msg = new Message();
            msg.what = MSG_PROGRESS;
            UiManager.getInstance().postMessage(msg, DownloadFileHelper.this);
        }

        // 下载暂停
        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (mCallback == null) return;
            mCallback.onStatusChange(task, 2);

        }

        @Override
        protected void completed(BaseDownloadTask task) {
            String fileName = task.getPath();
            // Unzips next to the archive, into the directory that holds it.
            String path = fileName.substring(0, fileName.lastIndexOf("/"));
            // 下载完成则解压
            try {
                ZipUtils.unzip(fileName, path);
                // 校验文件是否正常
                final File courseFile = new File(path + File.separator + fileName.substring(fileName.lastIndexOf("/") + 1, fileName.lastIndexOf(".")));
                Logger.logDebug("unzip", "docede file fileName：" + fileName + " path:" + path);
                if (courseFile.isDirectory()) {
                    // A count mismatch is reported, but the task still counts as finished below.
                    if (courseFile.listFiles().length != expectedFileCount) {
                        // 解压出来的文件数量和期望的文件数量对比
                        Logger.logDebug("unzip", "docede file error!");
                        if (courseFile.listFiles().length > expectedFileCount) {
                            // 代表解压出来的文件比期望的多
                            mCallback.onStatusChange(task, RESULT_ERROR);
                        } else {
                            mCallback.onStatusChange(task, RESULT_INVALID);
                        }
                    }
                }
            } catch (Exception e) {
                // Unzip failures delete the archive and are then handled like a failed download.
                e.printStackTrace();
                new File(fileName).delete();
                error(task, e);
                return;
            }

            // After a successful unzip the archive is deleted and only the extracted directory is
            // kept.
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
            mFinishedCount++;
            // The last completion of a batch also clears mFileInfos, so a later startDownload
            // without a new setFileInfos checks nothing.
            if (mFinishedCount >= mStartedCount) {
                mDownloadedSizes.clear();
                mStartedCount = 0;
                mFinishedCount = 0;
                mFileInfos.clear();
                resetState();
                if (mCallback == null) return;
                mCallback.onStatusChange(task, STATUS_SUCCESS);
            }
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

    }
}
