/*
 * Gson fills result and msg from the reply's keys of the same names; subclasses add their data.
 */
package com.zenroro.club.sv.common.net;

/**
 * Common envelope of the app server's JSON replies: a result code and a message.
 */
public class HttpBaseResponse {
	private int result;
	private String msg;

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}
}
