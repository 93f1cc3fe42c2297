/*
 * Uploads byte data to Alibaba Cloud OSS through one lazily built uploader per BlucktType, and
 * runs batches of image files one at a time on a background thread. A caller constructs it with a
 * Context and calls init, which builds the credential provider, client configuration and default
 * endpoint. It then calls upload or uploadWithCallback, which create an OSSClient on demand and
 * hand it to the matching uploader. For batches, ImageUploadScheduler turns ImageItems into tasks
 * for BatchUploader, whose worker thread takes tasks from a locked queue, retries failures and
 * reports successes to a ResultCallback. clearDownloadCache deletes the files under a fixed
 * external-storage folder.
 */
package com.fenvatia.fastfitness.logic.oss;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.fenvatia.fastfitness.logic.oss.callback.ResultCallback;
import com.fenvatia.fastfitness.logic.oss.callback.UploadCallback;
import com.fenvatia.fastfitness.logic.oss.upload.AvatarUploader;
import com.fenvatia.fastfitness.logic.oss.upload.BaseUploader;
import com.fenvatia.fastfitness.logic.oss.upload.BatchImageUploader;
import com.fenvatia.fastfitness.logic.oss.upload.CardUploader;
import com.fenvatia.fastfitness.logic.oss.upload.LogUploader;
import com.fenvatia.fastfitness.logic.oss.upload.UploadParams;
import com.fenvatia.fastfitness.logic.oss.upload.UserBgUploader;
import com.fenvatia.fastfitness.logic.oss.upload.VideoUploader;
import com.fenvatia.library.util.StringUtil;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class OssManager {
    protected static String logTag = "OssManager" + OssManager.class.getName();
    private String endpoint;

    private int connectTimeout = 1000 * 15; // 连接超时，默认15秒
    private int socketTimeout = 1000 * 15; // socket超时，默认15秒
    /**
     * Besides setting the error retry limit, init also uses this value as the client's maximum
     * number of concurrent requests.
     */
    private int maxRetries = 5; // 失败后最大重试次数

    private OssConfig ossConfig;
    /**
     * Stays null after init. Each upload branch that creates an uploader, and every
     * uploadWithCallback call, assigns a new client here, so this field holds only the most recent
     * one. Each uploader was constructed with whichever client was current at that moment.
     */
    private OSS ossClient = null;

    private OSSCredentialProvider credentialProvider;
    private ClientConfiguration clientConfig;
    private Context context;

    private CardUploader cardUploader;
    private AvatarUploader avatarUploader;
    private UserBgUploader userInfoBgUploader;
    private BatchImageUploader topicsUploader;
    private LogUploader fileUploader;
    private VideoUploader videoUploader;


    public OssManager(Context context)
    {
        this.context = context;
    }

    /**
     * Builds the credentials and configuration only while ossClient is null, so calling it again
     * after an upload has created a client changes nothing, including the endpoint. It must run
     * before upload, which reads credentialProvider, clientConfig and endpoint. When
     * StringUtil.isNotEmpty rejects the argument, the Qingdao endpoint is used instead.
     */
    public void init(String endpoint)
    {
        if(ossClient == null) {
            credentialProvider = new OSSPlainTextAKSKCredentialProvider(OssConfig.getPrimaryEndpoint(context), OssConfig.getSecondaryEndpoint(context));

            clientConfig = new ClientConfiguration();
            clientConfig.setConnectionTimeout(connectTimeout);
            clientConfig.setSocketTimeout(socketTimeout);
            clientConfig.setMaxConcurrentRequest(maxRetries);
            clientConfig.setMaxErrorRetry(maxRetries);
            this.endpoint = StringUtil.isNotEmpty(endpoint) ? endpoint : OssConfig.qingdaoEndpoint;

        }
    }

    /**
     * Clears the client and context but not the uploader fields. A later upload for a type whose
     * uploader already exists still goes through that uploader, while an uploader created after
     * this call receives a null context.
     */
    public void release()
    {
        ossClient = null;
        context = null;
    }
    public static final String downloadPath = "/appdata/download" ;
    /**
     * 实际的上传逻辑
     */
    public void upload(final byte[] data, int retryCount, BlucktType type, final UploadCallback callback)
    {
        // Each type keeps one uploader, created on first use together with a new OSSClient. Avatar
        // and file use the endpoint chosen in init; every other handled type uses Hangzhou.
        // retryCount and callback are passed to the uploader on every call. BlucktType.main has no
        // branch, so uploading with it does nothing and the callback is never called.
        if(type == BlucktType.avatar) {
            if(avatarUploader == null) {
                ossClient = new OSSClient(context, endpoint, credentialProvider, clientConfig);
                avatarUploader = new AvatarUploader(context, ossClient);
                avatarUploader.uploadAvatar(retryCount, data, callback);
            }
            else {
                avatarUploader.uploadAvatar(retryCount, data, callback);
            }
        }
        else if(type == BlucktType.card) {
            if(cardUploader == null) {
                ossClient = new OSSClient(context, OssConfig.hangzhouEndpoint, credentialProvider, clientConfig);
                cardUploader = new CardUploader(context, ossClient);
                cardUploader.upload(retryCount, data, callback);
            }
            else {
                cardUploader.upload(retryCount, data, callback);
            }
        }
        else if(type == BlucktType.userInfoBg) {
            if(userInfoBgUploader == null) {
                ossClient = new OSSClient(context, OssConfig.hangzhouEndpoint, credentialProvider, clientConfig);
                userInfoBgUploader = new UserBgUploader(context, ossClient);
                userInfoBgUploader.upload(retryCount,data, callback);
            }
            else {
                userInfoBgUploader.upload(retryCount,data, callback);
            }
        }else if(type == BlucktType.topics_batch){
            if(topicsUploader == null){
                ossClient = new OSSClient(context, OssConfig.hangzhouEndpoint, credentialProvider, clientConfig);
                topicsUploader = new BatchImageUploader(context, ossClient);
                topicsUploader.upload(retryCount, data, callback);
            }
            else {
                topicsUploader.upload(retryCount,data, callback);
            }
        }else if(type == BlucktType.topics) {
            if(topicsUploader == null) {
                ossClient = new OSSClient(context, OssConfig.hangzhouEndpoint, credentialProvider, clientConfig);
                topicsUploader = new BatchImageUploader(context, ossClient);
                topicsUploader.upload(retryCount,data, callback);
            }
            else {
                topicsUploader.upload(retryCount,data, callback);
            }
        }else if(type == BlucktType.file) {
            if(fileUploader == null) {
                ossClient = new OSSClient(context, endpoint, credentialProvider, clientConfig);
                fileUploader = new LogUploader(context, ossClient);
                fileUploader.upload(retryCount,data, callback);
            }
            else {
                fileUploader.upload(retryCount,data, callback);
            }
        }
        else if(type == BlucktType.video) {
            if(videoUploader == null) {
                ossClient = new OSSClient(context, OssConfig.hangzhouEndpoint, credentialProvider, clientConfig);
                videoUploader = new VideoUploader(context, ossClient);
                videoUploader.upload(retryCount,data, callback);
            }
            else {
                videoUploader.upload(retryCount,data, callback);
            }
        }
    }

    /**
     * Always creates a new Hangzhou client and stores it in ossClient, even when an existing
     * uploader is reused and the new client is not passed to it. params reach an uploader only
     * when this call creates it; an uploader created earlier, here or by upload, keeps whatever
     * params it already had. Types other than card and video upload nothing.
     */
    public void uploadWithCallback(byte[] data, int retryCount, BlucktType type, UploadParams params, UploadCallback callback){
        ossClient = new OSSClient(context, OssConfig.hangzhouEndpoint, credentialProvider, clientConfig);
        if(type == BlucktType.card) {
            if(cardUploader == null) {
                cardUploader = new CardUploader(context, ossClient);
                cardUploader.setParams(params);
                cardUploader.upload(retryCount,data,callback);
            }
            else {
                cardUploader.upload(retryCount,data,callback);
            }
        }
        else if(type == BlucktType.video) {
            if(videoUploader == null) {
                videoUploader = new VideoUploader(context, ossClient);
                videoUploader.setParams(params);
                videoUploader.upload(retryCount, data, callback);
            }
            else {
                videoUploader.upload(retryCount,data, callback);
            }
        }
    }

    /**
     * Deletes only files, found recursively under downloadPath on external storage; folders
     * remain. Returns without acting when external storage is not mounted or the root folder
     * cannot be listed.
     */
    public void clearDownloadCache()
    {
        String path = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = Environment.getExternalStorageDirectory() + downloadPath;
        }
        if (path == null) {
            return;
        }
        File rootFile = new File(path);
        List<File> files = collectFiles(rootFile);
        if(files != null) {
            for (File file : files) {
                if (file != null && file.isFile()) {
                    file.delete();
                }
            }
        }
    }
    /**
     * Walks the tree depth first and returns every regular file below the given directory. Returns
     * null when listFiles does, as for a path that is not a readable directory. An unlistable
     * subdirectory therefore adds nothing, while a null for the root makes the caller skip
     * deleting.
     */
    protected List<File> collectFiles(File file) {
        List<File> result = new ArrayList<File>();
        File[] fileList = file.listFiles();
        if(fileList != null) {
            for (File subFile : fileList) {
                if (subFile != null && subFile.isFile()) {
                    result.add(subFile);
                } else if (subFile != null) {
                    List<File> subFiles = collectFiles(subFile);
                    if (subFiles != null) {
                        result.addAll(subFiles);
                    }
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Turns ImageItems into upload tasks for one BatchUploader. That uploader is created on the
     * first schedule call with that call's retryCount and batchListener; later calls reuse it and
     * ignore their own retryCount.
     */
    class ImageUploadScheduler
    {
        BatchUploader batchUploader;
        ResultCallback batchListener;
        OSS ossClient;
        ImageUploadScheduler(ResultCallback batchListener, OSS ossClient)
        {
            this.batchListener = batchListener;
            this.ossClient = ossClient;
        }

        public void schedule(ArrayList<ImageItem> filepathList, int retryCount)
        {
            synchronized (this)
            {
                if (batchUploader == null)
                {
                    batchUploader = new BatchUploader(context, batchListener, retryCount);
                }
                // Replaces the pending, failed and success collections with empty ones on every
                // call. Any tasks and results still held from an earlier batch are dropped before
                // the new tasks are added.
                batchUploader.initQueues();

                ArrayList<BaseUploader> taskList = new ArrayList<BaseUploader>();
                // An IOException while reading a file skips only that file; the other tasks are
                // still enqueued.
                //迭代数据源
                for (ImageItem bean: filepathList) {
                    try {
                        if(bean!=null&&bean.getPath()!=null) {
                            File file = new File(bean.getPath());
                            if (file.exists()) {
                                BaseUploader task = new BatchImageUploader(context, ossClient, bean);
                                // The file path becomes the object key, which also keys
                                // successMap, and the whole file is read into memory before the
                                // task is queued.
                                task.setObjectKey(bean.getPath());
                                task.setData(FileUtils.readFileToByteArray(file));
                                task.setCallback(batchListener);
                                taskList.add(task);
                            } else {
                                Log.d("dddd", "imagebean file no exist!" + (file != null ? file.getPath() : ""));
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Nothing is queued when no item had an existing, readable file, because enqueue
                // returns early on an empty list.
                batchUploader.enqueue(taskList);
            }
        }
    }

    /**
     * 批量上传,带队列逻辑,后台异步单张上传
     */
    class BatchUploader {

        private Lock lock = new ReentrantLock();
        /**
         * The worker waits on this condition when idle and after starting each upload. Both
         * enqueue and WakeupTask signal it while holding lock.
         */
        private final Condition notEmpty = lock.newCondition();
        /**
         * Only startThread sets this, and only to true, so once started the worker keeps looping
         * and parks on notEmpty whenever it has nothing to do.
         */
        private boolean running = false;
        private ArrayList<BaseUploader> pendingQueue = null; // 上传队列
        private ArrayList<BaseUploader> failedQueue = null; // 失败的任务队列
        private HashMap<String, BaseUploader> successMap = null; // 成功的任务队列
        private ArrayList<BaseUploader> successList = null; // 成功的任务队列
        /**
         * new Handler() binds to the Looper of the thread that constructs BatchUploader, which is
         * the thread calling schedule. That thread must have a prepared Looper or construction
         * throws, and WakeupTask runs on it.
         */
        private Handler handler = new Handler();
        int retryCount = 0;
        ResultCallback callback;

        BatchUploader(Context context, ResultCallback listeners, int retryCount)
        {
            this.callback = listeners;
            this.retryCount = retryCount;
        }

        public void initQueues()
        {
            pendingQueue = new ArrayList<BaseUploader>();
            failedQueue = new ArrayList<BaseUploader>();
            successMap = new HashMap<String, BaseUploader>();
            successList = new ArrayList<BaseUploader>();
            Log.d(logTag, "queryUploadlist:" + pendingQueue.size());
        }

        public void clearPending()
        {
            if (pendingQueue != null)
            {
                pendingQueue.clear();
            }
        }

        /**
         * Adds the tasks under lock, then either starts the worker on the first call or signals
         * it, which wakes it from either of its waits.
         */
        public void enqueue(ArrayList<BaseUploader> uploadTasks)
        {

            if (uploadTasks == null || uploadTasks.size() == 0)
            {
                return;
            }
            lock.lock();
            pendingQueue.addAll(uploadTasks); // 加到待传队列
            if(running) {
                if (uploadThread == null) {
                    uploadThread = new Thread(new QueueRunner(), "BatchUploadThread");
                    uploadThread.start();
                }
                notEmpty.signal();
            }
            else{
                startThread();
            }
            lock.unlock();
        }

        /**
         * Posted through handler by scheduleNow and scheduleDelayed. It signals only once the
         * worker has started, and a signal sent while no thread is waiting is lost.
         */
        class WakeupTask implements Runnable {

            @Override
            public void run() {
                lock.lock();
                if (running) {
                    notEmpty.signal();
                }
                lock.unlock();
            }
        }

        WakeupTask wakeupTask;
        /**
         * Called only from enqueue while lock is held, so the new thread's first lock in runLoop
         * waits until enqueue has added the tasks and unlocked.
         */
        private void startThread()
        {
            if (running)
            {
                return;
            }
            running = true;
            uploadThread = new Thread(new QueueRunner(), "BatchUploadThread");
            uploadThread.start();
        }

        // 工作线程
        protected class QueueRunner implements Runnable
        {

            @Override
            public void run()
            {
                runLoop();
            }
        }

        private Thread uploadThread; // 上传线程

        /**
         * Each pass takes one task from the head of pendingQueue, starts it, and waits for its
         * result or the 10 s fallback before the next pass. When pending is empty, failed tasks
         * are moved back in; successes are reported and the loop parks only when both queues are
         * empty. A task that keeps failing is retried every round and delays the report. Example:
         * with tasks A and B, where B fails once, the order is A, B, B, then one report holding A
         * and B.
         */
        private void runLoop()
        {
            // 循环拉去队列任务执行
            while (running)
            {
                lock.lock();
                try
                {
                    if (pendingQueue.size() > 0)
                    {
                        // 依旧还有留. 线程停不下来.
                    }
                    else
                    {
                        // 检查失败任务表.如果有失败的进行再次尝试.
                        if (failedQueue != null && failedQueue.size() > 0)
                        {
                            // lock is reentrant, so this nested lock and unlock leave the loop's
                            // outer hold in place.
                            lock.lock();
                            pendingQueue.addAll(failedQueue);
                            Log.d("dddd", "run failUploadlist is no null.size:" + failedQueue.size());
                            failedQueue.clear();
                            Log.d("dddd", "run failUploadlist is no null123.size:" + failedQueue.size());
                            lock.unlock();
                        }
                        else {
                            // The callback receives copies, so clearing or refilling the internal
                            // collections later does not change what it holds. successMap and
                            // successList are cleared after reporting.
                            if (callback != null) {
                                HashMap<String, BaseUploader> map = new HashMap<String, BaseUploader>();
                                map.putAll(successMap);
                                callback.onResultMap(map);
                                ArrayList<BaseUploader> list = new ArrayList<BaseUploader>();
                                list.addAll(successList);
                                callback.onResults(list);
                                successMap.clear();
                                successList.clear();
                                Log.d("dddd", "run failUploadlist null, success.....");
                            }
                            // 其他情况, notEmpty.await() 尝试进入等待阻塞.
                            notEmpty.await();
                        }
                    }

                    BaseUploader uploadTask = null;
                    if(pendingQueue.size() > 0) {
                        uploadTask = pendingQueue.remove(0);// 取出第一个上传任务
                    }
                    // The lock is released before the upload starts, so result callbacks and
                    // enqueue can take it while the task runs.
                    lock.unlock();

                    // 每次只处理一个任务, 结果由任务的回调通知.
                    uploadTask(uploadTask);

                    // After an upload starts, arm a 10 s fallback wakeup, then wait for a signal
                    // from the result callback or a new batch.
                    if(uploadTask != null) {
                        // 确认有上传任务才触发循环
                        if (pendingQueue.size() >= 0) {
                            // If no result or enqueue signal comes, the delayed wakeup releases
                            // this await after 10 s.
                            scheduleDelayed();

                            // 等待唤醒: 上传回调结束或有新的任务入队.
                            lock.lock();
                            notEmpty.await();
                            lock.unlock();
                        }
                    }
                    // 线程休眠
                    Thread.sleep(5);

                }
                catch (InterruptedException e)
                {
                    // 已经获取了锁，对中断进行收尾.
                    lock.unlock();
                }
            }
        }

        /**
         * 上传单个任务
         */
        BaseUploader currentTask = null;
        /**
         * Stores the task in currentTask, and the result callback records against the task it was
         * started for. A null task returns without uploading.
         */
        private void uploadTask(final BaseUploader task){
            currentTask = task;
            if(currentTask == null) {
                return;
            }
            currentTask.upload(retryCount, currentTask.getData(), new UploadCallback() {
                @Override
                public void onSuccess(String bucketName, String objectKey, String url) {
                    task.getConfig().setName(url);
                    recordSuccess(task);
                    Log.d("dddd", "asycUploadFile onSuccess:" + url);
                    // scheduleNow cancels the pending 10 s wakeup, so the worker moves on as soon
                    // as this result has been recorded.
                    scheduleNow();
                }

                @Override
                public void onFailure(String errMsg) {
                    recordFailure(task);
                    Log.d("dddd", "asycUploadFile onFailure:" + errMsg);
                    scheduleNow();
                }

                @Override
                public void onProgress(String path, int currentSize, int totalSize) {

                }
            });
        }

        /**
         * 记录成功的任务
         */
        private void recordSuccess(BaseUploader task){
            lock.lock();
            try {
            // The containsValue and contains checks stop a task that compares equal from being
            // recorded twice. Two distinct tasks with the same objectKey, such as two items with
            // one path, leave one map entry for the later task but two list entries.
            if(!successMap.containsValue(task)) {
                successMap.put(task.objectKey, task);
            }
            if(!successList.contains(task)) {
                successList.add(task);
            }
            } finally {
                lock.unlock();
            }
        }

        /**
         * 记录失败的任务
         */
        private void recordFailure(BaseUploader task){
            lock.lock();
            try {
            // A task already in failedQueue by contains is not added again, so it is retried at
            // most once per round.
            if(!failedQueue.contains(task))
            failedQueue.add(task);
            } finally {
                lock.unlock();
            }
        }

        /**
         * 立即唤醒阻塞
         */
        public void scheduleNow() {
            // Only one wakeup is tracked, so this cancels any pending delayed wakeup before
            // posting an immediate signal to the handler's thread.
            if (wakeupTask != null) {
                handler.removeCallbacks(wakeupTask);
            }
            // 重新创建一个唤醒任务并post到消息队列。
            wakeupTask = new WakeupTask();
            handler.post(wakeupTask);

        }

        /**
         * 延时唤醒阻塞
         */
        public void scheduleDelayed() {
            // Replaces any pending wakeup with one that fires after 10000 ms. This is the fallback
            // that frees the worker's await when no result arrives.
            if (wakeupTask != null) {
                handler.removeCallbacks(wakeupTask);
            }
            // 重新创建一个唤醒任务并post到消息队列。
            wakeupTask = new WakeupTask();
            handler.postDelayed(wakeupTask, 10000);
        }

    }

}
