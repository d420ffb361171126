/*
 * Immutable event-bus message for the download code: an int type code, a payload object (a
 * download model in every shown use) and a list position carried through unchanged.
 */
package com.sollalix.zhuishushenqi.api.download.event;

/**
 * EventBus 系统 . 消息作为通讯
 */
public final class DownloadEvent {

	// 类型
	private int type;

	// 携带的值
	private Object data;

	private int position;

	public DownloadEvent(int type, Object data, int position) {
		super();
		this.type = type;
		this.data = data;
		this.position = position;
	}

	public final int getType() {
		return this.type;
	}

	public final Object getData() {
		return this.data;
	}

	public final int getPosition() {
		return this.position;
	}

}
