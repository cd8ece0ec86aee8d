/*
 * Cloud-stored specialty mapped to the class Specialty, with an ID and a name; getName and
 * toString both return specialtyName for list display.
 */
package com.peltatix.hongru.bean;

import com.avos.avoscloud.AVClassName;

@AVClassName("Specialty")
public class Specialty extends ListShow {
	String specialtyID;
	String specialtyName;

	@Override
	public String getName() {
		return specialtyName;
	}

	public String getSpecialtyID() {
		return specialtyID;
	}

	public String getSpecialtyName() {
		return specialtyName;
	}

	public void setSpecialtyID(String specialtyID) {
		this.specialtyID = specialtyID;
	}

	public void setSpecialtyName(String specialtyName) {
		this.specialtyName = specialtyName;
	}

	@Override
	public String toString() {
		return specialtyName;
	}

}
