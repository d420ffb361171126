/*
 * Binds a list of promoted-app download tasks to list rows, choosing each row's button label,
 * progress bar and status text from the model's server status, its local status string and its
 * numeric download task code. getView makes the choice, and resetState handles tasks with no
 * phase, overdue tasks and expired tasks, also deleting leftover download files and thread
 * records. applyButtonStyle then colors the button from whatever label text was set. Per-row
 * CountDownTimers live in timers, keyed by model id. User actions come back through listener
 * classes into onDownloadClick, startDownload and installFile, which report to the
 * DownloadActionListener.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.download.db.dao.ThreadInfoDao;
import com.sollalix.zhuishushenqi.listener.DownloadActionListener;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadAppModel;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadStatus;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.Logger;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.view.FlikerProgressBar;
import com.sollalix.zhuishushenqi.widget.CoverLoadingView;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class IntegralWallAdapter extends BaseAdapter {
    Activity activity;
    private LayoutInflater inflater;
    private List<DownLoadAppModel> models;
    /**
     * Used only by resetState, to drop saved download thread records by the apk URL before
     * deleting the files.
     */
    private ThreadInfoDao downloadManager;
    DownloadActionListener downloadActionListener;
    /**
     * Holds one countdown per model id. getView cancels and removes an id's old timer before it
     * stores a new one, so rebinding a row does not leave two timers driving the same views.
     */
    ConcurrentHashMap<String, CountDownTimer> timers;
    
    public IntegralWallAdapter(Activity activity, List<DownLoadAppModel> models,
	    DownloadActionListener downloadActionListener, ThreadInfoDao downloadManager) {
	inflater = LayoutInflater.from(activity);
	this.activity = activity;
	this.models = models;
	this.downloadActionListener = downloadActionListener;
	timers = new ConcurrentHashMap<String, CountDownTimer>();
	this.downloadManager = downloadManager;
    }
    
    /**
     * Row view cache, filled by the generated injector and stored as the convertView tag, so
     * recycled rows skip the view lookups.
     */
    public static class ViewHolder {
	
	@InjectView(R.id.cv_download_img)
	public CoverLoadingView apkCover;
	
	@InjectView(R.id.tv_download_name)
	public TextView nameTv;
	
	@InjectView(R.id.tv_download_intro)
	public TextView introTv;
	
	@InjectView(R.id.tv_download_voucher)
	public TextView voucherTv;
	
	@InjectView(R.id.tv_download_apk_size)
	public TextView sizeTv;
	
	@InjectView(R.id.btn_download)
	public TextView downloadBtn;
	
	@InjectView(R.id.tv_download_task_status)
	public TextView statusTv;
	
	@InjectView(R.id.progressbar_download)
	public FlikerProgressBar progressBar;
	
	@InjectView(R.id.tv_download_explain)
	public TextView explainTv;
	
	public ViewHolder(View view) {
	    ButterKnife.inject(this, view);
	}
	
    }
    
    /**
     * Removing keys while iterating is allowed on a ConcurrentHashMap, whose iterators are weakly
     * consistent and do not throw ConcurrentModificationException. The null check only matters if
     * another caller removed the entry between next and get.
     */
    public final synchronized void cancelAllTimers() {
	Iterator<String> iterator;
	if (timers != null) {
	    iterator = timers.keySet().iterator();
	    while (iterator.hasNext()) {
		String taskId = iterator.next();
		CountDownTimer countDownTimer = timers.get(taskId);
		if (countDownTimer != null) {
		    countDownTimer.cancel();
		    timers.remove(taskId);
		}
	    }
	}
    }
    
    /**
     * Does not call notifyDataSetChanged, so the list redraws only when that is called separately.
     */
    public final void setModels(List<DownLoadAppModel> models) {
	this.models = models;
    }
    
    @Override
    public final int getCount() {
	// A null list reports zero rows, so getView and getModel are not reached for it by the list.
	return models == null ? 0 : models.size();
    }
    
    @Override
    public final Object getItem(int position) {
	return getModel(position);
    }
    
    public final DownLoadAppModel getModel(int position) {
	// Has no bounds or null check and throws for an index outside the current list.
	return models.get(position);
    }
    
    @Override
    public final long getItemId(int position) {
	// The position doubles as the id, so ids move when the list is replaced.
	return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder holder;
	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.item_integral_download, parent, false);
	    holder = new ViewHolder(convertView);
	    convertView.setTag(holder);
	    
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}
	DownLoadAppModel model = getModel(position);
	// A null model returns the recycled view untouched, still showing the previous row's content.
	if (null != model) {
	    Logger.logError("IntegralWallAdapter", "setItemView");
	    // Any exception from a model with missing parts is swallowed. That row's stale text and
	    // click listeners are then cleared instead of crashing the list.
	    try {
		holder.apkCover.setImageUrl(model.getFullIcon(), R.drawable.ic_tongyong_big);
		holder.nameTv.setText(model.getName());
		DownLoadStatus dowmloadAppStatus = model.getStatus();
		// The voucher shows unless a status exists that is both finished and rewarded. For
		// example, finished true and reward false still shows "+N书券".
		if (dowmloadAppStatus == null
			|| (!dowmloadAppStatus.isHasFinish() || !dowmloadAppStatus.isHasGetReward())) {
		    holder.voucherTv.setVisibility(View.VISIBLE);
		    holder.voucherTv.setText("+" + model.getReward().getVoucher() + "书券");
		} else {
		    holder.voucherTv.setVisibility(View.GONE);
		}
		holder.introTv.setText(model.getIntro());
		holder.sizeTv.setText(model.getApk().getSize());
		// Tags the status view with the model id, linking the view to the row's model.
		holder.statusTv.setTag(model.get_id());
		TextView downloadBtn = holder.downloadBtn;
		TextView statusTv = holder.statusTv;
		FlikerProgressBar progressBar = holder.progressBar;
		String name = model.getName();
		Logger.logError("IntegralWallAdapter", "Name=>>" + name + "=<<");
		DownLoadStatus status = model.getStatus();
		Logger.logError("IntegralWallAdapter", "Status=>>" + status + "=<<");
		Logger.logError("IntegralWallAdapter", "Phase=>>" + model.getTargetPhase() + "=<<");
		int downloadTaskStatus = model.getApk().getDownloadTaskStatus();
		Logger.logError("IntegralWallAdapter", "DownloadTaskStatus=>>" + downloadTaskStatus + "=<<");
		String localStatus = model.getLocalStatus();
		Logger.logError("IntegralWallAdapter", "LocalStatus=>>" + localStatus + "=<<");
		// With no status or no current phase, the row falls back to the grab-task state built by
		// resetState.
		if (model.getStatus() == null || model.getStatus().getCurrentPhase() == null) {
		    resetState(model, statusTv, downloadBtn, progressBar);
		} else {
		    CountDownTimer countDownTimer2;
		    // A finished task stops its countdown, and the button shows "领奖励" until the reward is
		    // taken, then "已完成".
		    if (model.getStatus().isHasFinish()) {
			statusTv.setVisibility(View.GONE);
			countDownTimer2 = timers.get(model.get_id());
			if (countDownTimer2 != null) {
			    countDownTimer2.cancel();
			}
			if (!model.getStatus().isHasGetReward()) {
			    progressBar.setVisibility(View.GONE);
			    downloadBtn.setVisibility(View.VISIBLE);
			    downloadBtn.setText("领奖励");
			} else {
			    progressBar.setVisibility(View.GONE);
			    downloadBtn.setVisibility(View.VISIBLE);
			    downloadBtn.setText("已完成");
			}
		    } else {
			boolean overdue = model.getStatus().isOverdue();
			Logger.logError("IntegralWallAdapter", "isOverdue=>>" + overdue + "=<<");
			if (overdue) {
			    resetState(model, statusTv, downloadBtn, progressBar);
			} else {
			    String localStatus2 = model.getLocalStatus();
			    Logger.logError("IntegralWallAdapter", "getLocalStatus:" + localStatus2);
			    // A switch on a null string throws NullPointerException, which lands in the catch
			    // below. Values outside the four cases keep the recycled button and bar state.
			    switch (localStatus2) {
			    case "get":
				progressBar.setVisibility(View.GONE);
				downloadBtn.setVisibility(View.VISIBLE);
				downloadBtn.setText("去下载");
				break;
			    case "download":
				// Code 12, the value resetState writes, shows the download label without
				// consulting the other codes.
				if (model.getApk().getDownloadTaskStatus() != 12) {
				    int taskStatus = model.getApk().getDownloadTaskStatus();
				    Logger.logError("IntegralWallAdapter",
					    "setBtnByDownloadTaskStatus:" + taskStatus);
				    progressBar.reset();
				    // Codes 6 (full bar), 7 and 8 (current progress, with 8 also calling
				    // setStop(true)) show the bar. Codes -1 and 10 show "去下载" and 11 shows "去打开".
				    // Any other code leaves the views as they were after reset.
				    switch (taskStatus) {
				    case -1:
					downloadBtn.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					downloadBtn.setText("去下载");
					break;
				    
				    case 6:
					downloadBtn.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(100.0f);
					break;
				    
				    case 7:
					downloadBtn.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(model.getApk().getDownloadProgress());
					break;
				    
				    case 8:
					downloadBtn.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(model.getApk().getDownloadProgress());
					progressBar.setStop(true);
					break;
				    
				    case 10:
					downloadBtn.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					downloadBtn.setText("去下载");
					break;
				    
				    case 11:
					downloadBtn.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					downloadBtn.setText("去打开");
					break;
				    
				    default:
					break;
				    }
				} else {
				    progressBar.setVisibility(View.GONE);
				    downloadBtn.setVisibility(View.VISIBLE);
				    downloadBtn.setText("去下载");
				}
				break;
			    case "install":
			    case "open":
				progressBar.setVisibility(View.GONE);
				downloadBtn.setVisibility(View.VISIBLE);
				downloadBtn.setText("去打开");
				break;
			    }
			    
			    // Without a finish time limit there is nothing to count down, so the status text
			    // is hidden.
			    if (model.getStatus().getFinishTimeLimit() == null) {
				statusTv.setVisibility(View.GONE);
			    } else {
				// The countdown length is the negated remaining value. For example, getRemaining()
				// of -90000 gives 90000, passed with a 1000 interval. A remaining value of zero or
				// above means time is up and the row goes through resetState.
				long countdown_time = -model.getStatus().getRemaining();
				if (countdown_time > 0) {
				    statusTv.setVisibility(View.VISIBLE);
				    CountDownTimer countDownTimer = timers.get(model.get_id());
				    if (countDownTimer != null) {
					countDownTimer.cancel();
					timers.remove(model.get_id());
				    }
				    countDownTimer2 = new DownloadCountdownTimer(this, countdown_time, 1000, model,
					    statusTv, downloadBtn, progressBar).start();
				    timers.put(model.get_id(), countDownTimer2);
				} else {
				    resetState(model, statusTv, downloadBtn, progressBar);
				}
			    }
			}
		    }
		    // Must run after every label is set, because the style is chosen from the button's
		    // current text. On resetState paths it runs a second time with the same result.
		    applyButtonStyle(downloadBtn);
		}
		// Listeners are rebuilt on every bind so a recycled view acts on the model and position it
		// now shows.
		holder.progressBar.setOnClickListener(new AppActionClickListener(this, holder, model, position));
		holder.downloadBtn.setOnClickListener(new AppButtonClickListener(this, holder, model, position));
		holder.explainTv.setVisibility(View.VISIBLE);
		// The explain link appears only when the model has an intro page and a non-empty URL.
		if (!model.isHasIntroPage() || TextUtils.isEmpty(model.getIntroPageUrl())) {
		    holder.explainTv.setVisibility(View.GONE);
		}
		holder.explainTv.setOnClickListener(new WelfareIntroClickListener(this, model));
	    } catch (Exception e) {
	    	// Blanks this row's texts and drops its click listeners, so a failed bind cannot act
	    	// on a previous row's model.
	    	e.printStackTrace();
	    	holder.statusTv.setTag(model.get_id());
	    	holder.statusTv.setText("");
	    	holder.voucherTv.setVisibility(View.GONE);
	    	holder.introTv.setText(model.getIntro());
	    	holder.sizeTv.setText("");
	    	holder.downloadBtn.setText("");
	    	holder.progressBar.setOnClickListener(null);
	    	holder.downloadBtn.setOnClickListener(null);
	    	holder.explainTv.setOnClickListener(null);
	    }
	}
	return convertView;
    }
    
    /**
     * Puts a task back into its grab state. It marks the download code as 12, and if it was
     * previously something else, it cleans up any downloaded or partial files. It then labels the
     * button from the task's count and lockCount.
     */
    public final void resetState(DownLoadAppModel model, TextView statusTv, TextView downloadBtn,
	    FlikerProgressBar progressBar) {
	Logger.logError("IntegralWallAdapter", "过期或无任务状态1：" + model);
	statusTv.setText("");
	
	int status = model.getApk().getDownloadTaskStatus();
	Logger.logError("IntegralWallAdapter", "resetTaskStates-status" + status);
	// Because the code is set to 12 here, later calls for the same model skip the cleanup until
	// the code changes again.
	if (status != 12) {
	    model.getApk().setDownloadTaskStatus(12);
	    // Only codes 7 and 9 ask the listener to pause the download before its files are removed.
	    if (status == 7 || status == 9) {
		notifyTaskChanged(model);
	    }
	    boolean apkExists = isFileExists(model.getFileName());
	    Logger.logError("IntegralWallAdapter", "resetTaskStates-apkExists" + apkExists);
	    boolean tmpFileExists = isFileExists(model.getTempFileName());
	    Logger.logError("IntegralWallAdapter", "resetTaskStates-tmpFileExists" + tmpFileExists);
	    // Thread records for the apk URL are deleted before the files, whenever either the final
	    // or the temp file exists.
	    if (apkExists || tmpFileExists) {
		downloadManager.deleteByUrl(model.getApk().getUrl());
		if (apkExists) {
		    deleteFile(model.getFileName());
		}
		if (tmpFileExists) {
		    deleteFile(model.getTempFileName());
		}
	    }
	}
	// A count of zero or less shows "抢任务" with no remaining text.
	if (model.getCount() <= 0) {
	    statusTv.setVisibility(View.GONE);
	    progressBar.setVisibility(View.GONE);
	    downloadBtn.setVisibility(View.VISIBLE);
	    downloadBtn.setText("抢任务");
	    Logger.logError("IntegralWallAdapter", "任务过期抢任务");
	} else {
	    downloadBtn.setVisibility(View.VISIBLE);
	    progressBar.setVisibility(View.GONE);
	    // When all slots are locked the button reads "抢光了". Otherwise the status shows free over
	    // total: count 10 and lockCount 3 give "剩余：7/10".
	    if (model.getCount() <= model.getlockCount()) {
		statusTv.setVisibility(View.GONE);
		downloadBtn.setText("抢光了");
	    } else {
		Logger.logError("IntegralWallAdapter", "过期或无任务状态2");
		statusTv.setText("剩余：" + (model.getCount() - model.getlockCount()) + "/" + model.getCount());
		statusTv.setVisibility(View.VISIBLE);
		downloadBtn.setText("抢任务");
	    }
	}
	
	applyButtonStyle(downloadBtn);
    }

    /**
     * Maps a button label to a background and text color. Labels outside the cases, such as the
     * empty text set by getView's catch, keep their previous style.
     */
    public final void applyButtonStyle(TextView textView) {
	int i;
	switch (textView.getText().toString()) {
	case "抢任务":
	    textView.setBackgroundResource(R.drawable.download_red_bg);
	    i = R.color.white;
	    textView.setTextColor(activity.getResources().getColor(i));
	    return;
	case "去下载":
	    textView.setBackgroundResource(R.drawable.download_green_ring_bg);
	    i = R.color.download_green_color;
	    textView.setTextColor(activity.getResources().getColor(i));
	    return;
	case "去打开":
	    textView.setBackgroundResource(R.drawable.download_orange_bg);
	    i = R.color.white;
	    textView.setTextColor(activity.getResources().getColor(i));
	    return;
	case "抢光了":
	    textView.setBackgroundResource(R.drawable.download_red2_bg);
	    i = R.color.white;
	    textView.setTextColor(activity.getResources().getColor(i));
	    return;
	case "已过期":
	case "已完成":
	    textView.setBackgroundResource(R.drawable.download_gray_bg);
	    i = R.color.white;
	    textView.setTextColor(activity.getResources().getColor(i));
	    return;
	case "领奖励":
	    textView.setBackgroundResource(R.drawable.download_orange_ring_bg);
	    i = R.color.download_orange_color;
	    textView.setTextColor(activity.getResources().getColor(i));
	    return;
	case "立即安装":
	    textView.setBackgroundResource(R.drawable.download_green_bg);
	    i = R.color.white;
	    textView.setTextColor(activity.getResources().getColor(i));
	    return;
	default:
	    return;
	}
    }
    
    /**
     * Builds the path by appending the name directly to DOWNLOAD_PATH, the same way deleteFile and
     * installModelAt do, so all three refer to the same file.
     */
    public static boolean isFileExists(String fileName) {
	String path = AppConstants.DOWNLOAD_PATH + fileName;
	
	return UserManager.exists(path);
    }
    
    /**
     * Any exception, including an out-of-range position, is printed and swallowed, so a bad
     * position simply installs nothing.
     */
    public final void installModelAt(int position) {
	try {
	    DownLoadAppModel model = models.get(position);
	    String path = AppConstants.DOWNLOAD_PATH + model.getFileName();
	    
	    installFile(path);
	} catch (Exception e) {
	    e.printStackTrace();
	    
	}
    }
    
    /**
     * When confirmation is required, the path goes into a StringActionCallback for the install
     * dialog instead of being installed right away.
     */
    final void installFile(String path) {
	if (UserManager.isInstallConfirmRequired()) {
	    StringActionCallback callback = new StringActionCallback(this, path);
	    
	    DialogUtil.showInstallDialog(activity, callback);
	    return;
	}
	UserManager.installApk(activity, path);
    }
    
    /**
     * When isWifi reports false, it asks for confirmation first, unless the activity is finishing.
     * It always passes true, so the bar starts its loading animation.
     */
    public final void onDownloadClick(DownLoadAppModel model, int position, TextView tv_status,
	    FlikerProgressBar progressbar, boolean isClickDownload) {
	if (!com.arcsoft.hpay100.b.c.isWifi(activity)) {
	    if (!activity.isFinishing()) {
		showDownloadConfirm(position, tv_status, progressbar, true);
	    }
	} else {
	    startDownload(model, position, tv_status, progressbar, true);
	}
    }
    
    /**
     * Same flow as onDownloadClick but passes false, so startDownload does not call startLoading.
     */
    public final void onDownloadClickQuiet(DownLoadAppModel model, int position, TextView tv_status,
	    FlikerProgressBar progressbar) {
	if (!com.arcsoft.hpay100.b.c.isWifi(activity)) {
	    if (!activity.isFinishing()) {
		showDownloadConfirm(position, tv_status, progressbar, false);
	    }
	} else {
	    startDownload(model, position, tv_status, progressbar, false);
	}
    }
    
    public final void notifyStatus(DownLoadAppModel model, String status) {
	if (downloadActionListener != null) {
	    downloadActionListener.submitStatus(model, status);
	}
    }
    
    /**
     * The dialog is built only for a position inside the current list. Confirming goes through
     * ConfirmDownloadListener with the same clickDownload flag.
     */
    private void showDownloadConfirm(int position, TextView tv_status, FlikerProgressBar progressbar,
	    boolean clickDownload) {
	if (position < models.size()) {
	    DownLoadAppModel model = models.get(position);
	    uk.me.lewisdeane.ldialogs.f builder = new uk.me.lewisdeane.ldialogs.f(activity).a(R.string.download);
	    builder.e = "是否下载" + model.getName() + "(建议使用WIFI下载)？";
	    builder.a(true)
		    .a("确认",
			    new ConfirmDownloadListener(this, model, position, tv_status, progressbar,
				    clickDownload))
		    .b("取消", new DismissDialogListener(this)).b();
	}
    }
    
    /**
     * The literals 0 and 8 are the values of View.VISIBLE and View.GONE. The bar is reset only
     * when it was hidden, so an already visible bar keeps its progress.
     */
    public final void startDownload(DownLoadAppModel model, int position, TextView tv_status,
	    FlikerProgressBar progressbar, boolean clickDownload) {
	if (tv_status.getVisibility() == 0) {
	    tv_status.setVisibility(View.GONE);
	}
	if (progressbar.getVisibility() == 8) {
	    progressbar.setVisibility(View.VISIBLE);
	    progressbar.reset();
	}
	if (clickDownload) {
	    progressbar.startLoading();
	}
	notifyStatus(model, "download");
	// Setting the local status to "download" makes the next getView bind this row through the
	// download-code branch.
	model.setLocalStatus("download");
	Logger.logError("IntegralWallAdapter", "startDownload-localstatus:" + model.getLocalStatus());
	if (downloadActionListener != null) {
	    downloadActionListener.startDownload(model, position);
	}
    }
    
    private void notifyTaskChanged(DownLoadAppModel model) {
	if (downloadActionListener != null) {
	    downloadActionListener.pauseDownload(model);
	}
    }
    
    public static void deleteFile(String fileName) {
	UserManager.deleteFile(new File(AppConstants.DOWNLOAD_PATH + fileName));
    }
    
    // Entry points for the item's listeners and countdown timers.
    static void dispatchTaskReset(IntegralWallAdapter adapter, DownLoadAppModel model) {
	adapter.notifyTaskChanged(model);
    }
    
    /**
     * Passes the model's finish time limit to grabTask, together with the model and position.
     */
    static void notifyTimeLimit(IntegralWallAdapter adapter, DownLoadAppModel model, int position) {
	if (adapter.downloadActionListener != null) {
	    adapter.downloadActionListener.grabTask(model, position, model.getFinishTimeLimit());
	}
    }
    
    /**
     * Only the model reaches fetchStatus; the position is not passed on.
     */
    static void notifyTaskSelected(IntegralWallAdapter adapter, DownLoadAppModel model, int position) {
	if (adapter.downloadActionListener != null) {
	    adapter.downloadActionListener.fetchStatus(model);
	}
    }
    
    /**
     * Opens the given target through the adapter's activity.
     */
    static void openApp(IntegralWallAdapter adapter, String target) {
	UserManager.openApp(adapter.activity, target);
    }
    
}
