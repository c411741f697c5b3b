/*
 * Stand-in for the camera streaming SDK's encoding profile: the setters and nested types the app uses,
 * kept as given (the stand-in encodes nothing).
 */
package com.qiniu.pili.droid.streaming;

public class StreamingProfile {

    public enum EncoderRCModes {
        BITRATE_PRIORITY
    }

    public enum YuvFilterMode {
        Linear
    }

    public enum BitrateAdjustMode {
        Auto
    }

    public enum H264Profile {
        MAIN
    }

    public enum ENCODING_ORIENTATION {
        PORT
    }

    public static class SendingBufferProfile {
        public SendingBufferProfile(float lowThreshold, float highThreshold, float durationLimit, long lowThresholdTimeout) {
        }
    }

    public static class AudioProfile {
        public AudioProfile(int sampleRate, int bitrate) {
        }
    }

    public static class VideoProfile {
        public VideoProfile(int fps, int bitrate, int maxKeyFrameInterval, H264Profile profile) {
        }
    }

    public static class AVProfile {
        public AVProfile(VideoProfile videoProfile, AudioProfile audioProfile) {
        }
    }

    /**
     * Every setter here ignores its argument and returns this unchanged, and the nested profiles'
     * constructors keep nothing, unlike the SDK's StreamingProfile, which records each setting for
     * its encoder and sender to use.
     */
    public StreamingProfile setVideoQuality(int quality) {
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        return this;
    }

    public StreamingProfile setFpsControllerEnable(boolean enable) {
        return this;
    }

    public StreamingProfile setQuicEnable(boolean enable) {
        return this;
    }

    public StreamingProfile setYuvFilterMode(YuvFilterMode mode) {
        return this;
    }

    public StreamingProfile setPictureStreamingResourceId(int resId) {
        return this;
    }

    public StreamingProfile setSendingBufferProfile(SendingBufferProfile profile) {
        return this;
    }

    public StreamingProfile setBitrateAdjustMode(BitrateAdjustMode mode) {
        return this;
    }

    public StreamingProfile setVideoAdaptiveBitrateRange(int min, int max) {
        return this;
    }

    public StreamingProfile setAVProfile(AVProfile profile) {
        return this;
    }

    public StreamingProfile setEncodingOrientation(ENCODING_ORIENTATION orientation) {
        return this;
    }

    public StreamingProfile setPreferredVideoEncodingSize(int width, int height) {
        return this;
    }
}
