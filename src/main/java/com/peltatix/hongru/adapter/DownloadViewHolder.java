/*
 * Caches the four row views of a download item so DownloadAdapter looks them up once per inflated
 * row.
 */
package com.peltatix.hongru.adapter;

import android.view.View;
import android.widget.TextView;

import com.peltatix.hongru.widgets.CircularProgress;

class DownloadViewHolder {
	final DownloadAdapter adapter;

	DownloadViewHolder(DownloadAdapter adapter) {
		this.adapter = adapter;
	}

	TextView title;
	View success;
	TextView wait;
	CircularProgress progress;
}
