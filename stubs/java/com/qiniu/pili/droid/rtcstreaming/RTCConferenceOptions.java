/*
 * Stand-in for the camera streaming SDK's conference options: kept as given; the encoding size follows
 * from the size level and ratio.
 */
package com.qiniu.pili.droid.rtcstreaming;

public class RTCConferenceOptions {

    public enum VIDEO_ENCODING_SIZE_RATIO {
        RATIO_16_9
    }

    public enum VIDEO_ENCODING_ORIENTATION {
        PORT
    }

    private static final int[] LEVEL_HEIGHTS = {240, 480, 544, 720};
    private int sizeLevel;

    /**
     * Only the size level is kept. Ratio, bitrate, fps, codec, stats interval and orientation are
     * dropped, and the width is always 16:9 of the level height, so level 2 gives 544 by 967. The
     * SDK, by contrast, uses these options for encoding.
     */
    public void setVideoEncodingSizeRatio(VIDEO_ENCODING_SIZE_RATIO ratio) {
    }

    public void setVideoEncodingSizeLevel(int level) {
        sizeLevel = level;
    }

    public void setVideoBitrateRange(int min, int max) {
    }

    public void setVideoEncodingFps(int fps) {
    }

    public void setHWCodecEnabled(boolean enabled) {
    }

    public void setStreamStatsInterval(int intervalMs) {
    }

    public void setVideoEncodingOrientation(VIDEO_ENCODING_ORIENTATION orientation) {
    }

    public int getVideoEncodingHeight() {
        return LEVEL_HEIGHTS[sizeLevel];
    }

    public int getVideoEncodingWidth() {
        return LEVEL_HEIGHTS[sizeLevel] * 16 / 9;
    }
}
