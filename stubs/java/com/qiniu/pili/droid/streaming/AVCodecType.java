/*
 * Stand-in for the camera streaming SDK's codec choice (the SDK itself is a device and streaming
 * service the app cannot have here): only the value the app passes.
 */
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC
}
