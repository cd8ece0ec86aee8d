/*
 * Cloud-stored record mapped to the class major, with a name and a content string kept in plain
 * Java fields; PublicMajor extends it under another cloud class name.
 */
package com.peltatix.hongru.bean;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("major")
public class Major extends AVObject {
	/**
	 * 专业对象
	 */
	String majorContent;
	String majorName;

	public String getMajorContent() {
		return majorContent;
	}

	public String getMajorName() {
		return majorName;
	}

	public void setMajorContent(String majorContent) {
		this.majorContent = majorContent;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}

}
