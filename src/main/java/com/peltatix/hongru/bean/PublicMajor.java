/*
 * Major mapped to the cloud class publicMajor. Its overriding accessors read and write the fields
 * declared here, which hide Major's fields of the same names, so those stay unset when accessed
 * through a PublicMajor.
 */
package com.peltatix.hongru.bean;

import com.avos.avoscloud.AVClassName;

@AVClassName("publicMajor")
public class PublicMajor extends Major {

	@Override
	public String getMajorContent() {
		return majorContent;
	}

	@Override
	public String getMajorName() {
		return majorName;
	}

	@Override
	public void setMajorContent(String majorContent) {
		this.majorContent = majorContent;
	}

	@Override
	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}

	/**
	 * 里面有MajorName，MajorContent字段
	 */
	String majorContent;
	String majorName;

}
