/*
 * Downloads each URL in a list, one after another, into a folder under the courses directory that
 * takes its name from the zip URL's file name, and emits true once per URL. startDownloadMisspk
 * feeds the URLs through concatMap, so only one download runs at a time. Each download wraps a
 * FileDownloader task in an Observable: the first failure is retried after 100 ms, and a second
 * failure is treated as done. After each URL, updateProgress logs its position and a 10 ms delay
 * follows before the next one starts.
 */
package com.fenvatia.fastfitness.ui.activity.course

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.fenvatia.fastfitness.common.Logger
import com.fenvatia.fastfitness.common.StorageUtils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource

import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * The list is kept by reference, so later changes the caller makes to datalist change what
 * startDownloadMisspk iterates.
 */
class MissPackageHelper(datalist : ArrayList<String>, zipUrl: String) {
    lateinit var urlList: ArrayList<String>
    lateinit var zipUrl: String
    init{
        urlList = datalist
        this.zipUrl = zipUrl
        Logger.logDebug("jdoe15","MissPackageHandler init:"+urlList.size+" zipurl:"+zipUrl)
    }

    /**
     * Nothing downloads until subscription, and each subscription walks the whole list again; an
     * empty list completes without items. indexOf gives duplicates their first position, e.g.
     * ["a","b","a"] logs indices 0, 1, 0.
     */
    fun startDownloadMisspk(): Observable<Boolean> {
        return Observable.fromIterable(urlList)
                .concatMap{
                    downloadUrl->
                    downloadPackageInQueue(downloadUrl,urlList.indexOf(downloadUrl),urlList.size)
                }
    }

    /**
     * flatMap swaps downloadOne's single true for updateProgress's true; delay holds back both
     * that item and completion by 10 ms, so concatMap starts the next URL at least 10 ms later.
     */
    private fun downloadPackageInQueue(downloadUrl: String, index: Int, size: Int): ObservableSource<out Boolean> {
        return downloadOne(downloadUrl,size)
                .flatMap{
                updateProgress(index,size)
        }.delay(10, TimeUnit.MILLISECONDS)
    }

    /**
     * index is zero-based, e.g. the third of five URLs logs index:2 size:5.
     */
    private fun updateProgress(index: Int,size:Int) : ObservableSource<out Boolean>
    {
        Logger.logDebug("jdoe15","updateProgress index:"+index+" size:"+size)
        return Observable.just(true)
    }

    private fun downloadOne(url: String,size: Int): Observable<Boolean> {
        // Created once per downloadOne call and captured by the listener, so it survives
        // resubscription: the first error takes it 2→1 and signals onError("1"), causing one
        // retry; a second error reaches 0 and completes with true, so the chain moves on to the
        // next URL.
        var retryCounter = AtomicInteger(2)
        return Observable.just(url)
                .flatMap{
                    // Text between the last "/" and the last "." of zipUrl, e.g. "a/b.zip" gives
                    // "b", the folder the zip was unpacked into. zipUrl must have a "." after its last "/".
                    val URL_Local_Header= zipUrl.substring(zipUrl.lastIndexOf("/")+1,zipUrl.lastIndexOf("."))
                    // Everything after the last "/", e.g. "x/y/z.mp4" gives "z.mp4". With no
                    // "/" it is the whole URL.
                    val saveName :String = url.substring(url.lastIndexOf("/")+1)
                    // E.g. zipUrl "a/b.zip" with url "x/z.mp4" gives
                    // getCoursesDirPath()+"/b/z.mp4".
                    val savePath : String = StorageUtils.getCoursesDirPath()+"/"+URL_Local_Header+"/"+saveName
                        // The create block runs on every subscription, so each retry builds and
                        // starts a fresh task writing to the same savePath.
                        Observable.create({ e: ObservableEmitter<Boolean> ->
                            val task = FileDownloader.getImpl().create(url)
                                    .setPath(savePath)
                                    .setListener(object : FileDownloadListener() {

                                        // Only completed and error drive the emitter; pending,
                                        // progress, paused and warn do nothing.
                                        override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

                                        }

                                        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

                                        }

                                        override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

                                        }

                                        override fun completed(task: BaseDownloadTask) {
                                            Logger.logDebug("jdoe15","error mp4 download complete! :"+task.url+" saveName:"+saveName)
                                            e.onNext(true)
                                            e.onComplete()
                                        }

                                        override fun error(task: BaseDownloadTask, e_message: Throwable) {
                                            val retrys :String= retryCounter.decrementAndGet().toString()
                                            if (Integer.parseInt(retrys) == 0) {
                                                e.onNext(true)
                                                e.onComplete()
                                                Logger.logDebug("jdoe15","error complete complete complete!")
                                            } else {
                                                Logger.logDebug("jdoe15","error mp4 download error!  saveName:"+saveName)
                                                e.onError(Throwable(retrys))
                                            }

                                        }

                                        override fun warn(task: BaseDownloadTask) {
                                        }

                                    })
                            // Disposing the subscription pauses the running task.
                            e.setCancellable { task.pause() }
                            task.start()
                        }).retryWhen { observable ->
                            // the error message carries the number of tries left
                            observable.flatMap<Any> { error ->
                                val retrys :String= error!!.message.toString()
                                // A positive count emits a timer item, which makes retryWhen
                                // resubscribe to the create block.
                                if (Integer.valueOf(retrys) > 0) {
                                    Logger.logDebug("jdoe15","download error,wait retry!  saveName:"+saveName)
                                    Observable.timer(100, TimeUnit.MILLISECONDS) // retry in 100ms
                                } else {
                                    // Passing the error on ends the stream with it and stops
                                    // retrying.
                                    Observable.error(error)
                                }
                            }
                        }
                }

    }

}
