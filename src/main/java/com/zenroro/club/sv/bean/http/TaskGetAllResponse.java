/*
 * The envelope adds no fields of its own; it only declares TaskLight, which holds one type value.
 */
package com.zenroro.club.sv.bean.http;

import com.zenroro.club.sv.common.net.HttpBaseResponse;

/**
 * Reply of the task list; a TaskLight tells whether a module's red dot is lit.
 */
public class TaskGetAllResponse extends HttpBaseResponse {

	public static class TaskLight {
		/**
		 * The type value is exposed unchanged through getType.
		 */
		private int type;

		public int getType() {
			return type;
		}
	}
}
