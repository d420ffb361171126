/*
 * Background step run before a download: it requests the APK URL to learn its length. If the
 * length is zero or less it posts a type 10 event; otherwise it stores the length on the model,
 * ensures the download directory exists and posts a type 9 event. Exceptions are only printed, so
 * no event follows them.
 */
package com.sollalix.zhuishushenqi.api.download.task2;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.api.download.event.DownloadEvent;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadAppModel;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class DownloadInitTask extends Thread {

	private DownLoadAppModel model;
	private int position;

	public DownloadInitTask(DownLoadAppModel app, int position) {
		this.model = app;
		this.position = position;
	}

	@Override
	public final void run() {
		try {
			// 初始化，获取对应Model的文件大小
			long size = getFileLength(this.model.getApk().getUrl());
			if (size <= 0) {
				// 该文件无法下载
				DownloadEvent event = new DownloadEvent(10, this.model, position);
				EventBus.getDefault().post(event);
			} else {
				// 完成初始化工作
				File file = new File(AppConstants.DOWNLOAD_DIR);
				if (!file.exists()) {
					file.mkdir();
				}
				this.model.setLength(size);
				DownloadEvent event = new DownloadEvent(9, this.model, position);
				EventBus.getDefault().post(event);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the response body's Content-Length, which OkHttp reports as -1 when unknown, or 0 on
	 * a failed status or IOException; the body is closed without being read.
	 */
	private static long getFileLength(String path) {
		OkHttpClient client = new OkHttpClient();
		//请求
		Request request = new Request.Builder().url(path).build();
		try {
			Response response = client.newCall(request).execute();
			if (response!=null&&response.isSuccessful()) {
				long length = response.body().contentLength();
				response.body().close();
				return length;
			}
			if (response!=null&&response.body()!=null) {
				response.body().close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}
}
