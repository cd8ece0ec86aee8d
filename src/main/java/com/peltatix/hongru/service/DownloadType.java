/*
 * Kinds of download group; each one picks a target directory in DownloadService.
 */
package com.peltatix.hongru.service;

public enum  DownloadType {
	video, audio, pdf, strength
}
