/*
 * Describes one app-promotion entry: identity, icon, name, the APK to fetch, timing, counts,
 * reward and status, plus local download bookkeeping in length, finished and localStatus. The
 * nested DownLoadApk supplies the download URL. The local file names are derived from name rather
 * than stored, and getFullIcon builds the icon address by putting ApiService.c_42 in front.
 */
package com.sollalix.zhuishushenqi.model.apppromote;

import com.sollalix.zhuishushenqi.api.ApiService;

import java.io.Serializable;

public class DownLoadAppModel implements Serializable{
	/**
	 * length and finished only hold what callers set; nothing here enforces a relation between
	 * them.
	 */
	private long	length;
	private long	finished;
	/**
	 * Has no accessor here and appears only in toString; getFileName derives its value from name
	 * instead.
	 */
	private String	fileName;
	private String	_id;
	private String	icon;
	private String	name;
	private DownLoadApk	apk;
	private String	targetPhase;
	private long finishTimeLimit;
	private String	intro;
	private boolean hasIntroPage;
	private boolean	hasOutOfDate;
	private String	introPageUrl;
	private int		count;
	private int		getCount;
	/**
	 * Exposed through two accessor pairs, getlockCount/setlockCount and getLockCount/setLockCount,
	 * which both use this one field.
	 */
	private int		lockCount;
	private DownLoadReward reward;
	private String	startTime;
	private String	endTime;
	private DownLoadStatus status;
	/**
	 * A plain string kept apart from the status object and changed only through setLocalStatus.
	 */
	private String localStatus;

	public DownLoadAppModel() {
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	/**
	 * Joins ApiService.c_42 and icon every time, unlike DownLoadApk.getUrl, which leaves network
	 * URLs as they are. getIcon returns the raw value.
	 */
	public String getFullIcon() {
		return ApiService.c_42 + icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public DownLoadApk getApk() {
		return apk;
	}

	public void setApk(DownLoadApk apk) {
		this.apk = apk;
	}

	public String getTargetPhase() {
		return targetPhase;
	}

	public void setTargetPhase(String targetPhase) {
		this.targetPhase = targetPhase;
	}

	public long getFinishTimeLimit() {
		return finishTimeLimit;
	}

	public void setFinishTimeLimit(long finishTimeLimit) {
		this.finishTimeLimit = finishTimeLimit;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getGetCount() {
		return getCount;
	}

	public void setGetCount(int getCount) {
		this.getCount = getCount;
	}

	/**
	 * Reads the same field as getLockCount below, so either pair can be used.
	 */
	public int getlockCount() {
		return lockCount;
	}

	public void setlockCount(int lockCount) {
		this.lockCount = lockCount;
	}

	public DownLoadReward getReward() {
		return reward;
	}

	public void setReward(DownLoadReward reward) {
		this.reward = reward;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public DownLoadStatus getStatus() {
		return status;
	}

	public void setStatus(DownLoadStatus status) {
		this.status = status;
	}

	public String getLocalStatus() {
		return localStatus;
	}

	public void setLocalStatus(String localStatus) {
		this.localStatus = localStatus;
	}

	public String getIcon() {
		return icon;
	}

	public boolean isHasIntroPage() {
		return hasIntroPage;
	}

	public void setHasIntroPage(boolean hasIntroPage) {
		this.hasIntroPage = hasIntroPage;
	}

	public String getIntroPageUrl() {
		return introPageUrl;
	}

	public void setIntroPageUrl(String introPageUrl) {
		this.introPageUrl = introPageUrl;
	}

	public int getLockCount() {
		return lockCount;
	}

	public void setLockCount(int lockCount) {
		this.lockCount = lockCount;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public long getFinished() {
		return finished;
	}

	public void setFinished(long finished) {
		this.finished = finished;
	}

	/**
	 * Computed on each call from name: name "Reader" gives "Reader.apk", and getTempFileName gives
	 * "Reader.tmp". Changing name therefore changes both, and a null name gives "null.apk".
	 */
	public String getFileName() {
		return name + ".apk";
	}
	public String getTempFileName() {
		return name + ".tmp";
	}

	public boolean isHasOutOfDate() {
		return hasOutOfDate;
	}

	public void setHasOutOfDate(boolean hasOutOfDate) {
		this.hasOutOfDate = hasOutOfDate;
	}

	/**
	 * Prints the raw fileName and icon fields, not the values from getFileName or getFullIcon.
	 * apk, reward and status are printed with their own toString.
	 */
	@Override
	public String toString() {
		return "DownLoadAppModel{" +
				"length=" + length +
				", finished=" + finished +
				", fileName='" + fileName + '\'' +
				", _id='" + _id + '\'' +
				", icon='" + icon + '\'' +
				", name='" + name + '\'' +
				", apk=" + apk +
				", targetPhase='" + targetPhase + '\'' +
				", finishTimeLimit=" + finishTimeLimit +
				", intro='" + intro + '\'' +
				", hasIntroPage=" + hasIntroPage +
				", introPageUrl='" + introPageUrl + '\'' +
				", count=" + count +
				", getCount=" + getCount +
				", lockCount=" + lockCount +
				", reward=" + reward +
				", startTime='" + startTime + '\'' +
				", endTime='" + endTime + '\'' +
				", status=" + status +
				", localStatus='" + localStatus + '\'' +
				'}';
	}
}
