/*
 * Tracks one downloadable media item in memory: its URL, name, title, status and byte progress.
 * The download service and its response handler update it, and list adapters read it.
 */
package com.peltatix.hongru.bean;

public class MediaDownload {
	String url;
	String name;
	String title;

	public enum DownLoadStatus {
		none, wait, downloading, end
	};

	DownLoadStatus downLoadStatus = DownLoadStatus.none;
	long progress = 0;
	long maxProgress = 100;

	public DownLoadStatus getDownLoadStatus() {
		return downLoadStatus;
	}

	public long getMaxProgress() {
		return maxProgress;
	}

	public String getName() {
		return name;
	}

	public long getProgress() {
		return progress;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Every status change resets progress to 0, so an item that is restarted or retried does not
	 * show its old percentage.
	 */
	public void setDownLoadStatus(DownLoadStatus downLoadStatus) {
		progress = 0;
		this.downLoadStatus = downLoadStatus;
	}

	public void setMaxProgress(long maxProgress) {
		this.maxProgress = maxProgress;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
