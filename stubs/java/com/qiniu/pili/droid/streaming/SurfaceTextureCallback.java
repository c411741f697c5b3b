/*
 * Stand-in for the camera streaming SDK's preview surface callback: the stand-in streaming manager
 * calls onSurfaceCreated/onSurfaceChanged when capture starts and onSurfaceDestroyed when it stops.
 */
package com.qiniu.pili.droid.streaming;

public interface SurfaceTextureCallback {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroyed();

    int onDrawFrame(int texId, int width, int height, float[] transformMatrix);
}
