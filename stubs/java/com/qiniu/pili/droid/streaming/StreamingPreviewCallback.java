/*
 * Stand-in for the camera streaming SDK's raw preview frame callback.
 */
package com.qiniu.pili.droid.streaming;

public interface StreamingPreviewCallback {
    boolean onPreviewFrame(byte[] srcData, int width, int height, int rotation, int fmt, long tsInNanoTime);
}
