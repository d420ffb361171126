/*
 * Android service that tracks active app downloads in a static list, which its static queries also
 * read. An ACTION_START intent is checked against that list by model id, then a DownloadInitTask
 * runs on the pool to fetch the file size. Its type 9 event comes back through the bus, and
 * OnStartEvent then creates and records the DownloadTask. ACTION_PAUSE cancels and drops the
 * matching task, events of type 6, -1 and 2 drop it, and onDestroy pauses every task and empties
 * the list.
 */
package com.sollalix.zhuishushenqi.api.download.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.api.download.event.DownloadEvent;
import com.sollalix.zhuishushenqi.api.download.task.DownloadTask;
import com.sollalix.zhuishushenqi.api.download.task2.DownloadInitTask;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadAppModel;
import com.sollalix.zhuishushenqi.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadService extends Service {

	/**
	 * Static so isDownloading and isFull can read it without a service instance; entries are
	 * matched by the model's _id, and a second task for the same id is refused.
	 */
	private static List<DownloadTask> runningTasks = new ArrayList<DownloadTask>();

	// 创建一个默认的线程池
	public static ExecutorService executor = Executors.newCachedThreadPool();

	@Override
	public void onCreate() {
		super.onCreate();
		EventBus.getDefault().register(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// Any exception here, such as a null intent, action or extra, is caught and ignored,
			// so a bad intent just falls through to the default return.
			if (intent.getAction().equals("ACTION_START")) {
				DownLoadAppModel model = (DownLoadAppModel) intent.getSerializableExtra("FileBean");
				int position = intent.getIntExtra("position", -1);
				// A download already in the list is not restarted; a new task is only created
				// later, when the init event arrives.
				for (DownloadTask task : runningTasks) {
					if (task.getApp().get_id().equals(model.get_id())) {
						Logger.logError("DownloadService", "该下载任务存在");
						return super.onStartCommand(intent, flags, startId);
					}
				}
				//开始下载前，先获取文件大小
				executor.execute(new DownloadInitTask(model,position));
			} else if (intent.getAction().equals("ACTION_PAUSE")) {
				DownLoadAppModel model = (DownLoadAppModel) intent.getSerializableExtra("FileBean");
				for (DownloadTask task : runningTasks) {
					if (task.getApp().get_id().equals(model.get_id())) {
						task.cancel();
						Logger.logError("DownloadService", "暂停下载");
						// The removal inside the for-each is followed at once by break, so the
						// iterator is never advanced after the list changes.
						runningTasks.remove(task);
						break;
					}
				}
			}
		} catch (Exception e) {
			// ignored
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Otto hands each DownloadEvent to both subscriber methods, and each one reacts only to its
	 * own type codes.
	 */
	@Subscribe
	public void OnStartEvent(DownloadEvent event) {
		switch (event.getType()) {
		case 6:
		case -1:
			// 从正在运行的任务中移除
			DownLoadAppModel model = (DownLoadAppModel)event.getData();
			for (DownloadTask task : runningTasks) {
				if (task.getApp().get_id().equals(model.get_id())) {
					runningTasks.remove(task);
					break;
				}
			}
			break;
		case 9:
			DownLoadAppModel model1 = (DownLoadAppModel)event.getData();
			int position = event.getPosition();
			// Checked again here because two start intents for one id can both pass the check in
			// onStartCommand before either init task posts its event.
			boolean exists = false;
			for (DownloadTask running : runningTasks) {
				if (running.getApp().get_id().equals(model1.get_id())) {
					exists = true;
					break;
				}
			}
			if (exists) {
				break;
			}
			DownloadTask task = new DownloadTask(this, model1,position);
			runningTasks.add(task);
			break;
		default:
			break;
		}
		
	}

	@Subscribe
	public void OnRefreshEvent(DownloadEvent event) {
		switch (event.getType()) {
		case 2:
			// 从正在运行的任务中移除
			DownLoadAppModel model = (DownLoadAppModel)event.getData();
			DownloadTask task = null;
			for (DownloadTask tas : runningTasks) {
				if (tas.getApp().get_id().equals(model.get_id())) {
					task = tas;
					break;
				}
			}
			// If no task matched, task stays null and ArrayList.remove(null) leaves the list
			// unchanged.
			runningTasks.remove(task);
			break;
		default:
			break;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 销毁服务，先停止下载
		EventBus.getDefault().unregister(this);
		Logger.logError(getClass().getSimpleName(), "服务销毁，停止下载");
		for(DownloadTask task:runningTasks){
			// Tasks are paused, then the list is cleared so a later start is accepted.
			task.pause();
		}
		runningTasks.clear();
	}

	/**
	 * Matches on the APK URL rather than on the _id used elsewhere in this class.
	 */
	public static boolean isDownloading(String url) {
		for (DownloadTask task : runningTasks) {
			if (task.getApp().getApk().getUrl().equals(url)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isFull() {
		// True only when exactly three tasks are in the list.
		return runningTasks.size() == 3;
	}
}
