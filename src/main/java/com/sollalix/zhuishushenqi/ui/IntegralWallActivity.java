/*
 * Shows a list of promoted apps that the signed-in user can download, install and open as tasks,
 * and keeps each row's state in step with the server phase, the download record database, the
 * files on disk and the installed packages. onCreate requests the list through the API, and
 * syncLocalStatus works out each model's local status before showAppList hands the list to the
 * adapter. Download progress arrives as a DownloadEvent on the event bus, which postStatus turns
 * into a Message. DownloadHandler then applies that message to the model and to the row, if the
 * row is visible. The package receiver and onResume re-check installs and files, so appList,
 * adapter and downloadDao are state that every path reads and changes.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.IntegralWallAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.download.db.dao.ThreadInfoDao;
import com.sollalix.zhuishushenqi.api.download.event.DownloadEvent;
import com.sollalix.zhuishushenqi.api.download.services.DownloadService;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.listener.DownloadActionListener;
import com.sollalix.zhuishushenqi.model.ThreadBean;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadAppModel;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.Logger;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 积分墙广告
 */
public class IntegralWallActivity extends BaseActivity implements DownloadActionListener {

	@InjectView(R.id.list_wall)
	ListView mListView;
	IntegralWallAdapter adapter;
	@InjectView(R.id.load_error_hint_btn)
	ImageView mErrorView;
	@InjectView(R.id.empty_text)
	TextView mEmptyText;
	/**
	 * This is the list the adapter is given. syncLocalStatus removes installed entries from it in
	 * place, and onResume and the receiver iterate it.
	 */
	List<DownLoadAppModel> appList;
	private ProgressDialog progressDialog;
	private PackageChangeReceiver receiver;

	/**
	 * Created in onCreate. postStatus sends every download-state message through it.
	 */
	IntegralWallActivity.DownloadHandler handler;
	/**
	 * Holds download records by URL. It is read for status and progress, and its records are
	 * deleted when the files are gone.
	 */
	private ThreadInfoDao downloadDao;
	/**
	 * Lets the first onResume skip the file check, because onCreate has only just started loading.
	 */
	private boolean firstResume = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_wall);
		ButterKnife.inject(this);
		// Registration lets OnRefreshEvent receive DownloadEvents. onDestroy unregisters it.
		EventBus.getDefault().register(this);
		setCustomTitle("更多福利");
		handler = new IntegralWallActivity.DownloadHandler(this);
		downloadDao = new ThreadInfoDao(this);
		loadWallData();
		mErrorView.setOnClickListener(new ErrorViewClickListener(this));
		// 注册广播
		if (receiver == null) {
			receiver = new IntegralWallActivity.PackageChangeReceiver();
			IntentFilter filter = new IntentFilter();
			// Package broadcasts carry a package: URI, so the filter needs this data scheme or it
			// matches nothing. onDestroy unregisters the receiver.
			filter.addDataScheme("package");
			filter.addAction("android.intent.action.PACKAGE_ADDED");
			filter.addAction("android.intent.action.PACKAGE_REMOVED");
			registerReceiver(receiver, filter);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Later resumes check whether temp or apk files disappeared while the activity was in the
		// background.
		if (firstResume) {
			firstResume = false;
			return;
		}
		try {
			boolean needRefresh = false;
			Iterator<DownLoadAppModel> iterator = appList.iterator();
			// 查文件列表中时候还有tmp文件存在，不存在即从记录中删除，更新状态
			while (iterator.hasNext()) {
				DownLoadAppModel model = iterator.next();
				int status = model.getApk().getDownloadTaskStatus();
				// Status 12 is the value this loop and the receiver assign to rows they reset, so
				// such rows have nothing left to clean up.
				if (status == 12)
					continue;
				// If the temp file is gone, a status 7 download is paused through the service
				// before its record is deleted, while status 8 only needs the deletion. Both are
				// reset to 12 with local status "get".
				if (!IntegralWallAdapter.isFileExists(model.getTempFileName())) {
					Logger.logError("IntegralWallActivity", "onresume:tmp文件不存在");
					Logger.logError("IntegralWallActivity", "status:" + status);
					if (status == 7) {
						pauseDownload(model);
						Logger.logError("IntegralWallActivity", "onresume:DOWN_PROGRESS删除下载记录");
						deleteDownloadRecord(model.getApk().getUrl());
						model.getApk().setDownloadTaskStatus(12);
						model.setLocalStatus("get");
						needRefresh = true;
					} else if (status == 8) {
						Logger.logError("IntegralWallActivity", "onresume:DOWN_DOWN_PAUSE删除下载记录");
						deleteDownloadRecord(model.getApk().getUrl());
						model.getApk().setDownloadTaskStatus(12);
						model.setLocalStatus("get");
						needRefresh = true;
					}
				}
				// A missing apk is reset only when its package is also not installed and the
				// status is 6. The receiver deletes the apk after an install, so an installed app
				// without its file is normal.
				if (!IntegralWallAdapter.isFileExists(model.getFileName())) {
					Logger.logError("IntegralWallActivity", "onresume:apk文件不存在");
					Logger.logError("IntegralWallActivity", "status:" + status);

					if (!UserManager.isAppInstalled(this, model.getApk().getName())) {
						// 文件不存在,下载是完成的，删除记录
						if (status == 6) {
							Logger.logError("IntegralWallActivity", "onresume:DOWN_SUCCESS删除下载记录");
							deleteDownloadRecord(model.getApk().getUrl());
							model.getApk().setDownloadTaskStatus(12);
							model.setLocalStatus("get");
							needRefresh = true;
						}
					}
				}

			}
			Logger.logError("IntegralWallActivity", "needRefresh:" + needRefresh);
			// The adapter is notified only when at least one row was reset.
			if (needRefresh) {
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		firstResume = false;
	}

	/**
	 * The first call creates the adapter with this activity as download listener and with the
	 * shared dao. Later calls swap the models and notify.
	 */
	private void showAppList(List<DownLoadAppModel> list) {
		appList = list;
		if (adapter == null) {
			adapter = new IntegralWallAdapter(this, list, this, downloadDao);
			mListView.setAdapter(adapter);
		} else {
			adapter.setModels(list);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The wall is requested only when the user is logged in and an account exists. A logged-out
	 * user is sent to the login screen and nothing is loaded.
	 */
	final void loadWallData() {

		if (UserManager.isLoggedIn()) {
			WallLoadCallback onload = new WallLoadCallback(this);
			if (UserManager.getAccount() != null)
				ApiClient.getInstance().getApi().getIntegralWall(UserManager.getAccount().getToken(), onload);
		} else
			startActivity(AuthLoginActivity.createIntent(this));
	}

	private void reportInstalledApps(List<String> lst) {
		// 上报已安装列表

		if (UserManager.getAccount() != null) {
			// The names are copied into an array for the API call. An empty list sends no request.
			String[] packageNames = new String[lst.size()];
			for (int i = 0; i < lst.size(); i++) {
				packageNames[i] = lst.get(i);
			}
			if (packageNames.length > 0) {
				InstalledAppsReportCallback onload = new InstalledAppsReportCallback(this);
				ApiClient.getInstance().getApi().reportInstalledApps(UserManager.getAccount().getToken(), packageNames, onload);
			}
		}
	}

	/**
	 * 根据任务阶段、本地文件和安装情况更新各项状态，最后刷新列表
	 */
	void syncLocalStatus(boolean refresh) {
		// The finally block runs showAppList even after a caught exception or the early return, so
		// the list is shown in whatever state the loop reached.
		try {
			List<String> installedList = new ArrayList<String>();
			for (int i = 0; i < appList.size(); i++) {
				DownLoadAppModel model = appList.get(i);
				String packageName = model.getApk().getName();
				boolean installed = UserManager.isAppInstalled(this, packageName);
				// A model with a server status that is not overdue starts from the server's
				// current phase. The phases "install" and "open" become "install" or "get"
				// depending on whether the package is installed, and other phases besides
				// "download" keep the phase as their local status.
				if (model.getStatus() != null) {
					if (!model.getStatus().isOverdue()) {
						Logger.logError("IntegralWallActivity", "loaddata:" + model);
						String currentPhase = model.getStatus().getCurrentPhase();
						model.setLocalStatus(currentPhase);
						if (!"install".equals(currentPhase) && !"open".equals(currentPhase)) {
							if ("download".equals(currentPhase)) {
								// For the phase "download", a present apk with the package not
								// installed gives local status "download" and task status 6. The
								// same apk with the package installed gives "install".
								if (IntegralWallAdapter.isFileExists(model.getFileName())) {
									if (installed) {
										model.setLocalStatus("install");
									} else {
										model.setLocalStatus("download");
										model.getApk().setDownloadTaskStatus(6);
									}
								} else if (IntegralWallAdapter.isFileExists(model.getTempFileName())) {
									model.setLocalStatus("download");
									if (model.getApk() == null)
										return;
									// Statuses 8 and 9 become paused (8) with their progress, and
									// -1 keeps -1 with its progress. A recorded 7 stays 7 only if
									// DownloadService reports the URL as downloading, otherwise it
									// becomes 8. Any other status, including 0 when there is no
									// record, falls back to "get".
									int[] result = queryDownloadProgress(model.getApk().getUrl());
									Logger.logError("IntegralWallActivity", "result1:" + result[0]);
									Logger.logError("IntegralWallActivity", "result2:" + result[1]);
									int status = result[0];
									if (status != 8 && status != 9) {
										if (status == -1) {
											model.getApk().setDownloadTaskStatus(-1);
											model.getApk().setDownloadProgress(result[1]);
										} else if (status == 7) {
											if (DownloadService.isDownloading(model.getApk().getUrl())) {
												model.getApk().setDownloadTaskStatus(7);
											} else {
												model.getApk().setDownloadTaskStatus(8);
											}
											model.getApk().setDownloadProgress(result[1]);
										} else {
											model.setLocalStatus("get");
										}
									} else {
										model.getApk().setDownloadTaskStatus(8);
										model.getApk().setDownloadProgress(result[1]);
									}
								} else if (installed) {
									model.setLocalStatus("install");
								} else {
									model.setLocalStatus("get");
								}
							}
						} else if (installed) {
							model.setLocalStatus("install");
						} else {
							model.setLocalStatus("get");
						}
					} else {
						// For overdue tasks, only the statuses 7 and 9 are copied from the record,
						// and the local status is left untouched.
						int[] result = queryDownloadProgress(model.getApk().getUrl());
						Logger.logError("IntegralWallActivity", "outofstate_result1:" + result[0]);
						Logger.logError("IntegralWallActivity", "outofstate_result2:" + result[1]);
						int status = result[0];
						if (status == 7)
							model.getApk().setDownloadTaskStatus(7);
						if (status == 9)
							model.getApk().setDownloadTaskStatus(9);
					}
				} else if (installed) {
					installedList.add(packageName);
					appList.remove(model);
					i--;
				} else {
					int[] result = queryDownloadProgress(model.getApk().getUrl());
					Logger.logError("IntegralWallActivity", "nostate_result1:" + result[0]);
					Logger.logError("IntegralWallActivity", "nostate_result2:" + result[1]);
					int status = result[0];
					if (status == 7)
						model.getApk().setDownloadTaskStatus(7);
					if (status == 9)
						model.getApk().setDownloadTaskStatus(9);
				}
			}
			// The report is sent only when something was removed and skipInstalledReport returns
			// false.
			if (!installedList.isEmpty() && !UserManager.skipInstalledReport(this)) {
				reportInstalledApps(installedList);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			showAppList(appList);
		}
	}

	/**
	 * 从数据库查询下载进度
	 */
	private int[] queryDownloadProgress(String url) {
		// The result is {status, percent}. Both stay 0 when there is no dao or no record, and the
		// percent is computed only for statuses 7, 8 and -1 with an end greater than 0.
		int progress[] = new int[2];
		if (downloadDao != null) {
			ThreadBean bean = downloadDao.queryByUrl(url);
			if (bean != null) {
				progress[0] = bean.getStatus();
				if (progress[0] == 7 || progress[0] == 8 || progress[0] == -1) {
					progress[1] = 0;
					long total = bean.getEnd();
					long finished = bean.getFinished();
					if (total > 0) {
						// For example, finished 2,500 of end 10,000 gives 0.25 * 100 = 25. The
						// float cast avoids integer division, which would give 0.
						int percent = (int) (((float) finished / total) * 100);
						Logger.logError("IntegralWallActivity", "dao-progress" + percent);
						// A percent outside 0 to 100 leaves the progress at 0.
						if (percent >= 0 && percent <= 100)
							progress[1] = percent;
					}
				}
			}
		}
		return progress;
	}

	private void deleteDownloadRecord(String url) {
		downloadDao.deleteByUrl(url);
	}

	/**
	 * Message fields are used as follows: what is the state code, arg1 the list position and arg2
	 * the percent. The activity is held weakly, so queued messages don't keep it alive, and
	 * messages are dropped once it has been collected.
	 */
	static final class DownloadHandler extends Handler {
		private WeakReference<IntegralWallActivity> activityRef;

		public DownloadHandler(IntegralWallActivity bookCategory) {
			activityRef = new WeakReference<IntegralWallActivity>(bookCategory);
		}

		@Override
		public final void handleMessage(Message msg) {
			IntegralWallActivity activity = activityRef.get();
			if (activity == null)
				return;
			try {
				int postion = msg.arg1;
				int percent = msg.arg2;
				DownLoadAppModel model = null;
				IntegralWallAdapter.ViewHolder holder = null;
				switch (msg.what) {
				// Codes -1 and 10 both set the model's status to that code and restore a visible
				// row to its download button. They differ only in the toast: download failed for
				// -1, bad download address for 10.
				case -1:
					model = activity.adapter.getModel(postion);
					if (model != null)
						model.getApk().setDownloadTaskStatus(-1);
					holder = activity.findViewHolder(postion);
					if (holder != null) {
						holder.downloadBtn.setVisibility(View.VISIBLE);
						holder.downloadBtn.setText("去下载");
						holder.progressBar.setVisibility(View.GONE);
						if (activity.adapter != null)
							activity.adapter.applyButtonStyle(holder.downloadBtn);
					}
					ToastUtil.show(activity, "下载失败,请稍后再试");
					break;
				// The model's progress is always updated, so a row scrolled out of view shows it
				// when it is bound again. The visible bar is redrawn only when the percent differs
				// from what the bar already shows; a repeated 42 skips the UI work.
				case 7:
					holder = activity.findViewHolder(postion);
					model = activity.adapter.getModel(postion);
					if (model != null) {
						model.getApk().setDownloadTaskStatus(7);
						model.getApk().setDownloadProgress(percent);
					}
					if (holder != null) {
						int progress = Float.valueOf(holder.progressBar.getCurrentProgress()).intValue();
						if (percent == progress) {
							Logger.logError("IntegralWallActivity", "进度相等不提示");
						} else {
							if (holder.downloadBtn.getVisibility() == View.VISIBLE)
								holder.downloadBtn.setVisibility(View.GONE);
							if (holder.progressBar.getVisibility() == View.GONE)
								holder.progressBar.setVisibility(View.VISIBLE);
							Logger.logError("IntegralWallActivity", "progress:" + percent);
							if (holder.progressBar.isStop())
								holder.progressBar.setStop(false);
							if (holder.progressBar.isFinish())
								holder.progressBar.setFinish(false);
							holder.progressBar.setProgress(percent);
						}
					}
					break;
				// This code acts only on models with a server status. If the task is not overdue,
				// the status becomes 8 and the bar is stopped; if it is overdue, the adapter
				// resets the row.
				case 8:
					Logger.logError("IntegralWallActivity", "pauseRefresh");
					model = activity.adapter.getModel(postion);
					holder = activity.findViewHolder(postion);
					if (model != null && model.getStatus() != null) {
						if (!model.getStatus().isOverdue()) {
							model.getApk().setDownloadTaskStatus(8);
							if (holder != null)
								holder.progressBar.setStop(true);
						} else {
							if (holder != null)
								activity.adapter.resetState(model, holder.statusTv, holder.downloadBtn,
										holder.progressBar);
						}
					}
					break;
				case 10:
					model = activity.adapter.getModel(postion);
					if (model != null)
						model.getApk().setDownloadTaskStatus(10);
					holder = activity.findViewHolder(postion);
					if (holder != null) {
						holder.downloadBtn.setVisibility(View.VISIBLE);
						holder.downloadBtn.setText("去下载");
						holder.progressBar.setVisibility(View.GONE);
						if (activity.adapter != null)
							activity.adapter.applyButtonStyle(holder.downloadBtn);
					}
					ToastUtil.show(activity, "下载地址有误,请稍后再试");
					break;
				// If the task is not overdue, the model is marked 6 with local status "download"
				// and the position goes to installModelAt. If it is overdue, the row is reset as
				// in case 8.
				case 6:
					holder = activity.findViewHolder(postion);
					model = activity.adapter.getModel(postion);
					if (model != null && model.getStatus() != null) {
						if (!model.getStatus().isOverdue()) {
							model.getApk().setDownloadTaskStatus(6);
							model.setLocalStatus("download");
							if (activity.adapter != null)
								activity.adapter.installModelAt(postion);
						} else {
							if (holder != null)
								activity.adapter.resetState(model, holder.statusTv, holder.downloadBtn,
										holder.progressBar);
						}
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The event is only converted into a handler message, so all model and view changes happen in
	 * DownloadHandler. Only type 7 computes a percent; for example, finished 3,000,000 of length
	 * 12,000,000 gives 25. The other listed types send 0, and types not listed are dropped.
	 */
	@Subscribe
	public void OnRefreshEvent(DownloadEvent dEvent) {
		DownLoadAppModel model = (DownLoadAppModel) dEvent.getData();
		int postion = dEvent.getPosition();
		int type = dEvent.getType();
		int percent = 0;
		switch (type) {
		case -1:
			postStatus(-1, postion, percent);
			break;
		case 6:
			postStatus(6, postion, percent);
			break;
		case 7:
			percent = (int) (((float) model.getFinished() / model.getLength()) * 100);
			postStatus(7, postion, percent);
			break;
		case 8:
			postStatus(8, postion, percent);
			break;
		case 10:
			postStatus(10, postion, percent);
			break;
		}
	}

	private void postStatus(int type, int postion, int percent) {
		// Message.obtain takes a message from the platform pool instead of allocating a new one
		// each time.
		Message msg = Message.obtain();
		msg.what = type;
		msg.arg1 = postion;
		msg.arg2 = percent;
		handler.sendMessage(msg);
	}

	/**
	 * 发送类型为5的状态消息
	 */
	void postTaskUpdate(int code, int postion, int value) {
		postStatus(5, postion, 0);
	}

	/**
	 * 关闭进度框并弹出提示，满足条件时刷新该项
	 */
	void showTaskError(int position, int code) {
		// The dialog opened by grabTask is closed before the error dialog appears. The row is
		// re-run through refreshItem only when isWifi returns true.
		dismissProgressDialog();
		DialogUtil.showAppTaskDialogSimple(this, 1, code, new TaskErrorDialogListener(this, position));
		if (com.arcsoft.hpay100.b.c.isWifi(this)) {
			refreshItem(position);
		}
	}

	/**
	 * As an inner class it uses the enclosing activity's appList and adapter directly.
	 */
	final class PackageChangeReceiver extends BroadcastReceiver {
		private IntegralWallActivity activity;

		private PackageChangeReceiver() {
			activity = IntegralWallActivity.this;
		}

		/**
		 * 处理自己安装和卸载要操作的程序
		 */
		@Override
		public final void onReceive(Context context, Intent intent) {
			try {
				if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
					boolean needRefresh = false;
					// For data "package:com.example.app", getSchemeSpecificPart returns
					// "com.example.app".
					String packageName = intent.getData().getSchemeSpecificPart();
					Logger.logError(getClass().getSimpleName(), "安装了:" + packageName + "包名的程序");
					for (DownLoadAppModel model : activity.appList) {
						// Only the first model with the matching package is considered, because
						// the loop breaks on it. It changes only when its server status exists, is
						// neither overdue nor finished, and then it is marked 11 and "install" and
						// its apk file is deleted.
						if (packageName.equals(model.getApk().getName())) {
							Logger.logError("IntegralWallActivity", "ACTION_PACKAGE_ADDED:" + model.getApk().getName());
							if (model.getStatus() != null && !model.getStatus().isOverdue()
									&& !model.getStatus().isHasFinish()) {
								model.getApk().setDownloadTaskStatus(11);
								model.setLocalStatus("install");
								activity.adapter.notifyStatus(model, "install");
								IntegralWallAdapter.deleteFile(model.getFileName());
								needRefresh = true;
							}
							break;
						}
					}
					if (needRefresh)
						activity.adapter.notifyDataSetChanged();
				} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
					boolean needRefresh = false;
					String packageName = intent.getData().getSchemeSpecificPart();
					Logger.logError(getClass().getSimpleName(), "卸载了:" + packageName + "包名的程序");
					for (DownLoadAppModel model : activity.appList) {
						// A removal resets a matching, unfinished and not-overdue task to status
						// 12 and "get", so the user can download it again.
						if (packageName.equals(model.getApk().getName())) {
							Logger.logError("IntegralWallActivity", "ACTION_PACKAGE_REMOVED:" + model.getApk().getName());
							if (model.getStatus() != null && !model.getStatus().isOverdue()
									&& !model.getStatus().isHasFinish()) {
								model.getApk().setDownloadTaskStatus(12);
								model.setLocalStatus("get");
								needRefresh = true;
							}
							break;
						}
					}
					if (needRefresh)
						activity.adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * ListView creates children only for visible rows, and child 0 is the first visible position.
	 * Position 12 with first visible 10 maps to child 2. Rows out of range or without a ViewHolder
	 * tag return null, and callers then skip the view update.
	 */
	IntegralWallAdapter.ViewHolder findViewHolder(int position) {
		// 只修改可见部分

		int visibleFirstPosi = mListView.getFirstVisiblePosition();
		int visibleLastPosi = mListView.getLastVisiblePosition();
		// 在可见范围内
		if (position >= visibleFirstPosi && position <= visibleLastPosi) {
			// 获取要修改的那条数据的View
			View view = mListView.getChildAt(position - visibleFirstPosi);
			Object tag = view.getTag();
			if (tag != null && tag instanceof IntegralWallAdapter.ViewHolder) {
				return (IntegralWallAdapter.ViewHolder) tag;
			}
		}
		return null;
	}

	/**
	 * 刷新
	 * 
	 * @param position
	 */
	void refreshItem(int position) {
		// Only a visible row is retried. The adapter's quiet click is given that row's own button
		// and progress bar.
		if (position < appList.size()) {
			DownLoadAppModel model = adapter.getModel(position);
			IntegralWallAdapter.ViewHolder holder = findViewHolder(position);
			if (holder != null)
				adapter.onDownloadClickQuiet(model, position, holder.downloadBtn, holder.progressBar);
		}
	}

	@Override
	public final void startDownload(Object model, int position) {
		if (model instanceof DownLoadAppModel) {
			DownLoadAppModel am = (DownLoadAppModel) model;
			Intent paramIntent = new Intent(this, DownloadService.class);
			paramIntent.setAction("ACTION_START");
			paramIntent.putExtra("FileBean", am);
			paramIntent.putExtra("position", position);
			startService(paramIntent);
		}

	}

	@Override
	public final void pauseDownload(Object paramObject) {
		if (paramObject instanceof DownLoadAppModel) {
			DownLoadAppModel am = (DownLoadAppModel) paramObject;
			Intent paramIntent = new Intent(this, DownloadService.class);
			paramIntent.setAction("ACTION_PAUSE");
			paramIntent.putExtra("FileBean", am);
			startService(paramIntent);
		}

	}

	@Override
	public final void grabTask(DownLoadAppModel am, int postion, long timestamp) {
		progressDialog = ProgressDialog.show(this, null, "拼命争抢任务中");
		progressDialog.setCancelable(true);
		DownloadTaskCallback downloadTaskcallback = new DownloadTaskCallback(this, postion, am, timestamp);
		ApiClient.getInstance().getApi().grabTask((am.get_id()), UserManager.getAccount().getToken(), downloadTaskcallback);
	}

	@Override
	public final void submitStatus(DownLoadAppModel am, String status) {
		ApkUrlCallback urlCallback = new ApkUrlCallback(this, am, status);
		ApiClient.getInstance().getApi().submitTaskStatus((am.get_id()), status, UserManager.getAccount().getToken(), urlCallback);
	}

	@Override
	public final void fetchStatus(DownLoadAppModel model) {
		DownloadResultCallback statusCallback = new DownloadResultCallback(this, model);
		ApiClient.getInstance().getApi().getTaskStatus((model.get_id()), UserManager.getAccount().getToken(), statusCallback);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null)
			adapter.cancelAllTimers();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		dismissProgressDialog();
		EventBus.getDefault().unregister(this);
	}

	final void dismissProgressDialog() {
		if (progressDialog != null)
			progressDialog.dismiss();
		// The field is cleared after dismissing, so later calls do nothing.
		progressDialog = null;
	}

}
