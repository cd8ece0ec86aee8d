/*
 * Maps a cloud file record onto ListShow, with its name for display and its url.
 */
package com.peltatix.hongru.bean;

import com.avos.avoscloud.AVClassName;

/**
 * A file stored in the cloud class "_File": its name and the url it is served from.
 */
@AVClassName("_File")
public class MediaFile extends ListShow {
	String name;
	String url;

	@Override
	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

}
