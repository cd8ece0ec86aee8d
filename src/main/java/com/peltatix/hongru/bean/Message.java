/*
 * Cloud-stored message mapped to the class Message, with content, title and type strings;
 * setContent and setTitle write the capitalized Content and Title fields.
 */
package com.peltatix.hongru.bean;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("Message")
public class Message extends AVObject {
	String Content;
	String Title;
	String type;

	public String getContent() {
		return Content;
	}

	public String getTitle() {
		return Title;
	}

	public String getType() {
		return type;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

}
