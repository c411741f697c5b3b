/*
 * Stand-in for the camera streaming SDK's streaming manager (a device and streaming service the app
 * cannot have here). It opens no camera and sends nothing: startCapture calls the registered surface
 * callback's onSurfaceCreated and onSurfaceChanged (preview size), stopCapture its onSurfaceDestroyed;
 * destroy stops capture and drops the preview and callbacks.
 */
package com.qiniu.pili.droid.rtcstreaming;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;

public class RTCMediaStreamingManager {
    private GLSurfaceView preview;
    private SurfaceTextureCallback surfaceCallback;
    private boolean capturing;

    public RTCMediaStreamingManager(Context context, GLSurfaceView preview, AVCodecType codecType) {
        this.preview = preview;
    }

    public void setDebugLoggingEnabled(boolean enabled) {
    }

    public void setConferenceOptions(RTCConferenceOptions options) {
    }

    public boolean prepare(CameraStreamingSetting cameraSetting, Object microphoneSetting, StreamingProfile profile) {
        return true;
    }

    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
        surfaceCallback = callback;
    }

    public void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
    }

    /** Returns false when capture already runs or the manager was destroyed. */
    public boolean startCapture() {
        if (capturing || preview == null) {
            return false;
        }
        capturing = true;
        if (surfaceCallback != null) {
            surfaceCallback.onSurfaceCreated();
            surfaceCallback.onSurfaceChanged(preview.getWidth(), preview.getHeight());
        }
        return true;
    }

    public void stopCapture() {
        if (capturing) {
            capturing = false;
            if (surfaceCallback != null) {
                surfaceCallback.onSurfaceDestroyed();
            }
        }
    }

    public void destroy() {
        stopCapture();
        preview = null;
        surfaceCallback = null;
    }
}
