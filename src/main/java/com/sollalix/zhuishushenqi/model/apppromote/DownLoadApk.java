/*
 * Describes a downloadable APK by name, size and url, together with client-side download state:
 * whether a callback is set, a progress value and a task status. getUrl turns relative paths into
 * full ones using ApiService.c_42.
 */
package com.sollalix.zhuishushenqi.model.apppromote;

import android.webkit.URLUtil;

import com.sollalix.zhuishushenqi.api.ApiService;

import java.io.Serializable;

public class DownLoadApk implements Serializable {
	private String	name;
	private String	size;
	private String	url;

	private boolean	hasCallback;
	private int downloadProgress;
	/**
	 * A new instance reports 12 until setDownloadTaskStatus is called.
	 */
	private int downloadTaskStatus = 12;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	/**
	 * Returns null for a null url and returns http or https URLs unchanged. Any other value gets
	 * ApiService.c_42 put in front, so "/files/a.apk" becomes ApiService.c_42 + "/files/a.apk".
	 */
	public String getUrl() {
		if (url == null) return url;
		if (URLUtil.isNetworkUrl(url)) {
			return url;
		} else {
			return ApiService.c_42 + url;
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}


	public boolean isHasCallback() {
		return hasCallback;
	}

	public void setHasCallback(boolean hasCallback) {
		this.hasCallback = hasCallback;
	}

	public int getDownloadProgress() {
		return downloadProgress;
	}

	public void setDownloadProgress(int downloadProgress) {
		this.downloadProgress = downloadProgress;
	}

	public int getDownloadTaskStatus() {
		return this.downloadTaskStatus;
	}

	public void setDownloadTaskStatus(int taskStatus) {
		this.downloadTaskStatus = taskStatus;
	}

	/**
	 * Prints the stored url field, not the resolved value that getUrl returns.
	 */
	@Override
	public String toString() {
		return "DownLoadApk{" +
				"name='" + name + '\'' +
				", size='" + size + '\'' +
				", url='" + url + '\'' +
				", hasCallback=" + hasCallback +
				", downloadProgress=" + downloadProgress +
				", downloadTaskStatus=" + downloadTaskStatus +
				'}';
	}
}
