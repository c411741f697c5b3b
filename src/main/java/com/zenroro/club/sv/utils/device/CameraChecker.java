/*
 * Probes camera 0 by opening it and reading its parameters. Any exception means the camera is
 * unavailable, and the finally block always releases a camera it opened so other code can open it
 * afterwards.
 */
package com.zenroro.club.sv.utils.device;

import android.content.Context;
import android.hardware.Camera;

/**
 * Tells whether a camera can be opened (for devices without runtime permissions).
 */
public class CameraChecker {

	public static boolean isAvailable(Context context) {
		Camera camera = null;
		try {
			camera = Camera.open(0);
			camera.getParameters();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (camera != null) {
				camera.release();
			}
		}
	}
}
