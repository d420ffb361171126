/*
 * Runnable that downloads one byte range into a shared temp file, resuming after the bytes its
 * ThreadBean records as finished. Each chunk is written at its offset, the finished count and
 * status 7 are stored, and DownloadTask.updateProgress is told. setPaused from another thread
 * stops the loop and status 8 is saved. A normal end calls delete and renames the temp file to the
 * final name, and any exception sets status -1 and calls markFailed.
 */
package com.sollalix.zhuishushenqi.api.download.task2;

import com.activeandroid.util.Log;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.api.download.task.DownloadTask;
import com.sollalix.zhuishushenqi.model.ThreadBean;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadAppModel;
import com.sollalix.zhuishushenqi.util.Logger;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载线程 
 *
 */
public final class DownloadThread implements Runnable {

	private DownloadTask listener;
	private DownLoadAppModel model;
	private ThreadBean threadInfo;

	public DownloadThread(DownLoadAppModel model, ThreadBean threadInfo, DownloadTask listener) {
		this.model = model;
		this.threadInfo = threadInfo;
		this.listener = listener;
	}

	private volatile Boolean paused = false;

	public final void setPaused(Boolean paused) {
		this.paused = paused;
	}

	public final Boolean isPaused() {
		return paused;
	}
	
	private String tag = "DownloadThread";

	@Override
	public final void run() {
		RandomAccessFile raf = null;
		InputStream is = null;
		try {
			String path = threadInfo.getUrl();
			OkHttpClient client = new OkHttpClient();
			// 开始下载位置
			long start = threadInfo.getStart() + threadInfo.getFinished();
			Logger.logError(tag, "Start:" + threadInfo.getStart());
			Logger.logError(tag, "Finished:" + threadInfo.getFinished());
			Request request = new Request.Builder()
					.addHeader("RANGE", "bytes=" + start + "-" + threadInfo.getEnd())
					.url(path).build();
			Response response = client.newCall(request).execute();
			if (!response.isSuccessful()) {
				response.body().close();
				throw new Exception("HTTP " + response.code());
			}
			if (response != null) {
				is = response.body().byteStream();
				File file = new File(AppConstants.DOWNLOAD_DIR, model.getTempFileName());
				// Mode rwd writes each change to the file content synchronously to the storage
				// device.
				raf = new RandomAccessFile(file, "rwd");
				Logger.logError(tag, "start:" + start);
				raf.seek(start);
				byte[] buffer = new byte[1024];
				int length = -1;
				while ((length = is.read(buffer)) != -1) {
					// Checked after a read but before writing, so a chunk read at pause time is
					// neither written nor counted, and the next resume fetches it again.
					if (paused) {
						break;
					}
					raf.write(buffer, 0, length);
					threadInfo.setFinished(threadInfo.getFinished() + length);
					threadInfo.setStatus(7);
					listener.updateProgress(threadInfo, length);
				}
				Logger.logError(tag, "isPause:" + paused);
				if (paused) {
					Log.e("AAA", "下载暂停");
					threadInfo.setStatus(8);
					listener.saveThreadInfo(threadInfo);
				} else {
					Log.w("AAA", "下载完成");
					listener.delete();
					// 修改后缀名
					file.renameTo(new File(file.getParent(), model.getFileName()));
				}
				response.body().close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			threadInfo.setStatus(-1);
			listener.markFailed(threadInfo);
		}finally {
			try {
				if (is!=null) {
					is.close();
				}
				if (raf!=null) {
					raf.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
