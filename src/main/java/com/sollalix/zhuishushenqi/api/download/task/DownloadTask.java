/*
 * Drives one app download: the constructor restores or creates its thread_info row, seeds the byte
 * counter from the stored finished count and submits a DownloadThread to DownloadService.executor.
 * That thread calls back into updateProgress, saveThreadInfo and markFailed, which write through
 * ThreadInfoDao and post a DownloadEvent carrying the app and task id. pause and cancel only flag
 * the running thread, and only pause also stores the current count.
 */
package com.sollalix.zhuishushenqi.api.download.task;

import android.content.Context;
import android.util.Log;

import com.sollalix.zhuishushenqi.api.download.db.dao.ThreadInfoDao;
import com.sollalix.zhuishushenqi.api.download.event.DownloadEvent;
import com.sollalix.zhuishushenqi.api.download.services.DownloadService;
import com.sollalix.zhuishushenqi.api.download.task2.DownloadThread;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.model.ThreadBean;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadAppModel;

public class DownloadTask {
    private DownLoadAppModel app;
    private ThreadInfoDao threadDao;
    private ThreadBean threadBean;
    private DownloadThread downloadRunnable;
    //下载完成的字节数
    private long downloadedBytes = 0;
    private int taskId;
    /**
     * Starting at 0 means the first updateProgress call always passes the 600 ms check and writes.
     */
    private long lastNotifyTime = 0;

    public DownLoadAppModel getApp() {
        return app;
    }

    public void saveThreadInfo(ThreadBean threadBean) {
        Log.w("AAA", "保存数据:"+threadBean.toString());
        // Unlike updateProgress, this stores the bean's own finished count rather than
        // downloadedBytes, and posts code 8 on every call with no throttling.
        threadDao.updateProgress(threadBean.getUrl(), threadBean.getStatus(), threadBean.getId(), threadBean.getFinished());
        DownloadEvent event = new DownloadEvent(8, app,taskId);
        EventBus.getDefault().post(event);
    }

    /**
     * 累加已下载字节，超过间隔或下载完成时更新进度
     *
     * @param threadBean
     * @param len
     */
    public void updateProgress(ThreadBean threadBean, int len) {
        downloadedBytes += len;
        // Example: with length 1000, a chunk bringing the total to 400 only 200 ms after the last
        // write is just counted, while the chunk that brings it to exactly 1000 writes and posts
        // code 7 at once.
        if (System.currentTimeMillis() - lastNotifyTime > 600 || downloadedBytes == app.getLength()) {
            app.setFinished(downloadedBytes);
            // The stored finished value is downloadedBytes, the total for the whole task, not the
            // bean's own count.
            threadDao.updateProgress(threadBean.getUrl(), threadBean.getStatus(), threadBean.getId(), downloadedBytes);
            DownloadEvent event = new DownloadEvent(7, app,taskId);
            EventBus.getDefault().post(event);
            lastNotifyTime = System.currentTimeMillis();
        }
    }

    public synchronized void delete() {
        if (app != null && app.getApk() != null) {
            // Deleting by apk url removes every thread row for this download before code 6 is
            // posted.
            threadDao.deleteByUrl(app.getApk().getUrl());
            DownloadEvent event = new DownloadEvent(6, app,taskId);
            EventBus.getDefault().post(event);
        }
    }

    public void markFailed(ThreadBean threadBean) {
        threadDao.updateProgress(threadBean.getUrl(), threadBean.getStatus(), threadBean.getId(), threadBean.getFinished());
        DownloadEvent event = new DownloadEvent(-1, app,taskId);
        EventBus.getDefault().post(event);
    }

    /**
     * @param app    Apk 任务对象
     * @param taskId 任务id
     */
    public DownloadTask(Context context, DownLoadAppModel app, int taskId) {
        this.app = app;
        this.taskId = taskId;
        threadDao = new ThreadInfoDao(context);
        // When app or its apk is null nothing is queried or started, so downloadRunnable and
        // threadBean stay null and pause and cancel do nothing.
        if (this.app != null && this.app.getApk() != null) {
            threadBean = threadDao.queryByUrl(app.getApk().getUrl());
            //第一次创建
            if (threadBean == null) {
                Log.w("AAA", "第一次下载");
                long length = this.app.getLength();
                // A new row spans bytes 0 to the app length with thread id 0 and nothing finished,
                // and is stored with status 9.
                threadBean = new ThreadBean(0, this.app.getApk().getUrl(), 0, length, 0);
                threadBean.setStatus(9);
                threadDao.insert(threadBean);
            }
            // A resumed task counts on from the stored finished value, so the comparison with
            // getLength in updateProgress includes earlier runs.
            downloadedBytes += threadBean.getFinished();
            downloadRunnable = new DownloadThread(this.app, threadBean, this);
            //线程池执行Runnable
            DownloadService.executor.execute(downloadRunnable);
            Log.w("AAA", " 开始下载：" + downloadedBytes);
        }
    }

    public void cancel() {
        if (downloadRunnable != null) {
            // Unlike pause, this writes nothing, so the stored row keeps whatever progress was
            // last recorded.
            downloadRunnable.setPaused(true);
        }
    }

    public void pause() {
        // The isPaused check stops a repeated pause from rewriting the row.
        if (downloadRunnable != null && !downloadRunnable.isPaused()) {
            downloadRunnable.setPaused(true);
            //更新Dao层数据
            threadBean.setFinished(downloadedBytes);
            threadBean.setStatus(8);
            threadDao.updateProgress(threadBean.getUrl(), threadBean.getStatus(), threadBean.getId(), threadBean.getFinished());
        }
    }
}
