/*
 * Holds the answer state for one question number: the answer text, empty by default, and a status
 * that starts as NOT_TO_DO.
 */
package com.peltatix.hongru.bean;

/**
 * 作答记录
 */
public class AnswerRecord {
	int questionNum;
	String answer = "";

	/**
	 * Values for doStatus; setDoStatus takes any int without checking it against these three.
	 */
	public static final int NOT_TO_DO = 0;
	public static final int HAVE_TO_DO = 1;
	public static final int DO_ERROR = 2;

	int doStatus = NOT_TO_DO;

	public AnswerRecord(int questionNum) {
		this.questionNum = questionNum;
	}

	public String getAnswer() {
		return answer;
	}

	public int getDoStatus() {
		return doStatus;
	}

	public int getQuestionNum() {
		return questionNum;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setDoStatus(int doStatus) {
		this.doStatus = doStatus;
	}

	public void setQuestionNum(int questionNum) {
		this.questionNum = questionNum;
	}
}
