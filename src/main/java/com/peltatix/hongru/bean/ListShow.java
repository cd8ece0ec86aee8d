/*
 * Common base for Exam and Specialty, so one list can show either through getName.
 */
package com.peltatix.hongru.bean;

import com.avos.avoscloud.AVObject;

/**
 * Exam 和 Specialty的抽象类
 * 
 */
public abstract class ListShow extends AVObject {

	public abstract String getName();

}
