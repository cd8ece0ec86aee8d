/*
 * Cloud-stored exam record mapped to the class Exam, with a name and a specialty ID; getName and
 * toString both return examName, so any list of ListShow items displays that name.
 */
package com.peltatix.hongru.bean;

import com.avos.avoscloud.AVClassName;

@AVClassName("Exam")
public class Exam extends ListShow {
	String examName;
	String specialtyID;

	public String getExamName() {
		return examName;
	}

	@Override
	public String getName() {
		return examName;
	}

	public String getSpecialtyID() {
		return specialtyID;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}

	public void setSpecialtyID(String specialtyID) {
		this.specialtyID = specialtyID;
	}

	@Override
	public String toString() {
		return examName;
	}

}
