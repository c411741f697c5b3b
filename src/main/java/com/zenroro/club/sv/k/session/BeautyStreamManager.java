/*
 * Runs one shared camera preview and RTC streaming session whose frames pass through a face beauty
 * controller, with the beauty settings read from and saved to the "beauty_file" preference store.
 * initialize must come first: it stores the context, copies the saved settings into fields, then
 * builds, configures and starts the streaming manager and creates the listener. The surface
 * callback builds the controller when the GL surface is created, applies the stored settings to
 * it, routes drawn textures and preview frames through it while it exists, and releases it when
 * the surface is destroyed. Listener changes update both the controller and the fields, so a
 * recreated surface gets the latest values.
 */
package com.zenroro.club.sv.k.session;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.huiyan.chat.R;
import com.zenroro.club.sv.beauty.view.BeautyPanel.BeautyChangeListener;
import com.zenroro.club.sv.common.utils.PreferenceStore;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceOptions;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;

import java.lang.ref.WeakReference;

/**
 * Beauty filter and streaming manager.
 * Contains the beauty change listener, preferences management and the streaming preview callbacks.
 */
public class BeautyStreamManager {
    /**
     * Sole instance, created lazily by getInstance and kept for the life of the process.
     */
    private static BeautyStreamManager instance;

    /**
     * Held weakly so the singleton does not keep the screen alive; get() can return null once the
     * screen is collected.
     */
    private WeakReference<Context> contextRef;
    private WeakReference<GLSurfaceView> previewViewRef;
    private PreferenceStore prefs;
    /**
     * Created by ensureBeautyController and nulled by releaseBeautyController; while it is null
     * the frame callbacks return frames unchanged.
     */
    private com.faceunity.beautycontrolview.c_2 beautyController;
    /**
     * Current levels, loaded from prefs with a 0.25 default, changed by the listener and applied
     * again in onSurfaceCreated.
     */
    private float grindLevel, whiteLevel, redLevel, thinFaceLevel, bigEyeLevel;
    /**
     * Shape code 1 to 4 from the panel, mapped to a controller value when applied; loaded with
     * default 1.
     */
    private int faceShape;
    private String filterName;
    /**
     * Whether the camera-facing flag has reached the current controller; cleared each time a new
     * controller is built, so each controller gets it once.
     */
    private boolean cameraFacingSet = false;
    private RTCMediaStreamingManager streamingManager;
    private BeautyChangeListener beautyListener;

    private BeautyStreamManager() {}

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static BeautyStreamManager getInstance() {
        if (instance == null) {
            synchronized (BeautyStreamManager.class) {
                if (instance == null) {
                    instance = new BeautyStreamManager();
                }
            }
        }
        return instance;
    }

    /**
     * Listener that applies beauty panel changes and stores them.
     */
    public BeautyChangeListener getBeautyListener() {
        return beautyListener;
    }

    /**
     * Loads the saved beauty settings and starts the camera preview.
     */
    public void initialize(Context context, GLSurfaceView previewView) {
        this.contextRef = new WeakReference<>(context);
        // Preferences must be read before setupStreaming, because the surface callback applies
        // these fields and the listener writes through prefs.
        loadPreferences();
        setupStreaming(previewView);
    }

    /**
     * Stop streaming + destroy manager.
     */
    public void stopAndDestroy() {
        streamingManager.stopCapture();
        streamingManager.destroy();
    }

    public void stopCapture() {
        if (streamingManager != null) {
            streamingManager.stopCapture();
        }
    }

    /**
     * Unlike stopCapture, this also drops the controller, so the next surface creation or beauty
     * change builds a new one.
     */
    public void stopCaptureAndRelease() {
        if (streamingManager != null) {
            streamingManager.stopCapture();
        }
        releaseBeautyController();
    }

    public void startCapture() {
        streamingManager.startCapture();
    }

    private void loadPreferences() {
        // Each value is cast to the type of its default; the listener writes the same keys back,
        // so the store holds these types.
        prefs = PreferenceStore.getInstance(contextRef.get(), "beauty_file");
        grindLevel = (Float)prefs.get("beauty_grind", 0.25f);
        whiteLevel = (Float)prefs.get("beauty_white", 0.25f);
        redLevel = (Float)prefs.get("beauty_red", 0.25f);
        thinFaceLevel = (Float)prefs.get("beauty_thin_face", 0.25f);
        bigEyeLevel = (Float)prefs.get("beauty_big_eye", 0.25f);
        faceShape = (Integer)prefs.get("beauty_face_shape", 1);
        filterName = (String)prefs.get("beauty_filter_name", "origin");
    }

    private void ensureBeautyController() {
        if (beautyController == null) {
            // A new controller has not yet received the camera-facing flag, so cameraFacingSet is
            // cleared just after it is built.
            com.faceunity.beautycontrolview.c_2.d_2 builder = new com.faceunity.beautycontrolview.c_2.d_2(contextRef.get());
            builder.b(1);
            beautyController = builder.a();
            cameraFacingSet = false;
        }
        if (!cameraFacingSet) {
            // 1 when the selected camera is the front one, else 0
            beautyController.S(selectCameraFacing() == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT?1:0);
            cameraFacingSet = true;
        }
    }

    private void setupStreaming(GLSurfaceView previewView) {
        this.previewViewRef = new WeakReference<>(previewView);

        // Prefers the third camera, then the front one, then the back one; ensureBeautyController
        // repeats this choice for its flag.
        CameraStreamingSetting.CAMERA_FACING_ID cameraFacingId = this.selectCameraFacing();

        CameraStreamingSetting cameraStreamingSetting = new CameraStreamingSetting();
        cameraStreamingSetting.setCameraFacingId(cameraFacingId)
                .setContinuousFocusModeEnabled(true)
                .setRecordingHint(false)
                .setResetTouchFocusDelayInMs(3000)
                .setFocusMode("continuous-picture")
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setBuiltInFaceBeautyEnabled(false)
                .setPreviewAdaptToEncodingSize(false);

        // Context and view come from the weak references set in initialize and just above, so both
        // must still be live at this point.
        this.streamingManager = new RTCMediaStreamingManager(contextRef.get(), this.previewViewRef.get(), AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
        this.streamingManager.setDebugLoggingEnabled(false);
        RTCConferenceOptions rtcConferenceOptions = new RTCConferenceOptions();
        rtcConferenceOptions.setVideoEncodingSizeRatio(RTCConferenceOptions.VIDEO_ENCODING_SIZE_RATIO.RATIO_16_9);
        rtcConferenceOptions.setVideoEncodingSizeLevel(1);
        // 500 * 1024 = 512000 up to 800 * 1024 = 819200; the streaming profile gets the same range
        // for adaptive bitrate below.
        rtcConferenceOptions.setVideoBitrateRange(500 * 1024, 800 * 1024);
        rtcConferenceOptions.setVideoEncodingFps(25);
        rtcConferenceOptions.setHWCodecEnabled(true);
        rtcConferenceOptions.setStreamStatsInterval(500);
        rtcConferenceOptions.setVideoEncodingOrientation(RTCConferenceOptions.VIDEO_ENCODING_ORIENTATION.PORT);
        this.streamingManager.setConferenceOptions(rtcConferenceOptions);

        StreamingProfile streamingProfile = new StreamingProfile();
        streamingProfile.setVideoQuality(11)
                        .setAudioQuality(10)
                        .setEncoderRCMode(StreamingProfile.EncoderRCModes.BITRATE_PRIORITY)
                        .setFpsControllerEnable(true)
                        .setQuicEnable(false)
                        .setYuvFilterMode(StreamingProfile.YuvFilterMode.Linear)
                        .setPictureStreamingResourceId(R.drawable.room_loading)
                        .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000))
                        .setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Auto)
                        .setVideoAdaptiveBitrateRange(500 * 1024, 800 * 1024);

        // 48 * 1024 = 49152 for audio and 1000 * 1024 = 1024000 for video, beside the 44100 and 25
        // values.
        StreamingProfile.AudioProfile audioProfile = new StreamingProfile.AudioProfile(44100, 48 * 1024);
        StreamingProfile.VideoProfile videoProfile = new StreamingProfile.VideoProfile(25, 1000 * 1024, 75, StreamingProfile.H264Profile.MAIN);
        StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(videoProfile, audioProfile);
        streamingProfile.setAVProfile(avProfile);
        streamingProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT);
        // Encoding size is read from the conference options so the pushed stream and the
        // conference use the same width and height.
        streamingProfile.setPreferredVideoEncodingSize(rtcConferenceOptions.getVideoEncodingWidth(), rtcConferenceOptions.getVideoEncodingHeight());

        // Callbacks are set after prepare but before startCapture below, so frames from the first
        // capture already go through them.
        this.streamingManager.prepare(cameraStreamingSetting, null, streamingProfile);
        this.streamingManager.setSurfaceTextureCallback(new SurfaceTextureCallback() {
            @Override
            public void onSurfaceCreated() {
                // Runs each time the GL surface is created: builds the controller if missing, then
                // applies every stored value, so the beauty state survives a surface being
                // destroyed and created again.
                ensureBeautyController();
                beautyController.d(grindLevel);
                beautyController.o(whiteLevel);
                beautyController.f(redLevel);
                beautyController.i(thinFaceLevel);
                beautyController.a(bigEyeLevel);
                // Mapping: 1 gives 3.0, 2 gives 0.0, 3 gives 1.0, 4 gives 2.0; any other code
                // leaves the controller's shape as it is. The default code 1 therefore applies
                // 3.0.
                if(faceShape == 1){
                    beautyController.p(3.0F);
                }else if(faceShape == 2){
                    beautyController.p(0.0F);
                }else if(faceShape == 3){
                    beautyController.p(1.0F);
                }else if(faceShape == 4){
                    beautyController.p(2.0F);
                }

                // Built from the stored filterName, which defaults to "origin" and is updated by
                // onFilterChanged.
                beautyController.l(new com.faceunity.beautycontrolview.n.b_2(filterName, 0,"",0));
            }

            @Override
            public void onSurfaceChanged(int width, int height) {
            }

            @Override
            public void onSurfaceDestroyed() {
                // Paired with onSurfaceCreated, which builds a new controller for the next
                // surface.
                releaseBeautyController();
            }

            @Override
            public int onDrawFrame(int texId, int width, int height, float[] transformMatrix) {
                // With no controller, or when processing throws, the raw texture id is returned so
                // the preview keeps showing unprocessed frames.
                try {
                    return beautyController == null ? texId : beautyController.T(texId, width, height, transformMatrix);
                } catch (Exception e) {
                    return texId;
                }
            }
        });
        this.streamingManager.setStreamingPreviewCallback(new StreamingPreviewCallback() {
            @Override
            public boolean onPreviewFrame(byte[] srcData, int width, int height, int rotation, int fmt, long tsInNanoTime) {
                // With no controller this returns true; otherwise the controller's result is
                // passed straight back to the streaming manager.
                return beautyController == null ? true : beautyController.V(srcData, width, height, rotation, fmt, tsInNanoTime);
            }
        });
        this.streamingManager.startCapture();

        // Created only here, so getBeautyListener returns null until initialize has run.
        beautyListener = new BeautyChangeListener() {
            @Override
            public void onFilterChanged(com.faceunity.beautycontrolview.n.b_2 filterItem) {
                if (beautyController != null) {
                    beautyController.l(filterItem);
                }
                // Kept in filterName too, so a rebuilt surface applies the new filter.
                filterName = filterItem.b();
                prefs.put("beauty_filter_name", filterItem.b());
            }

            @Override
            public void onBeautyLevelChanged(int type, int value, boolean fromTouch) {
                // Builds the controller if it is missing, so a change made before the surface
                // exists is still applied.
                ensureBeautyController();
                // Slider value to level: 40 becomes 0.4 and 100 becomes 1.0. The level is kept in
                // its field, so a rebuilt surface applies it again.
                float floatValue = value * 1.0f / 100;
                // Types 1 to 5 are grind, white, red, thin face and big eye; other types change
                // nothing. The field always changes, but only a change with fromTouch set is
                // saved, so a value set from code stays unsaved and the next load brings back the
                // last touched value.
                if (type == 1) {
                    grindLevel = floatValue;
                    beautyController.d(floatValue);
                    if (fromTouch) {
                        prefs.put("beauty_grind", floatValue);
                    }
                } else if (type == 2) {
                    whiteLevel = floatValue;
                    beautyController.o(floatValue);
                    if (fromTouch) {
                        prefs.put("beauty_white", floatValue);
                    }
                } else if (type == 3) {
                    redLevel = floatValue;
                    beautyController.f(floatValue);
                    if (fromTouch) {
                        prefs.put("beauty_red", floatValue);
                    }
                } else if (type == 4) {
                    thinFaceLevel = floatValue;
                    beautyController.i(floatValue);
                    if (fromTouch) {
                        prefs.put("beauty_thin_face", floatValue);
                    }
                } else if (type == 5) {
                    bigEyeLevel = floatValue;
                    beautyController.a(floatValue);
                    if (fromTouch) {
                        prefs.put("beauty_big_eye", floatValue);
                    }
                }
            }

            @Override
            public void onFaceShapeChanged(int faceShape) {
                // Same code-to-value mapping as onSurfaceCreated; the two must stay in step, or a
                // rebuilt surface would show a different shape.
                ensureBeautyController();
                if (faceShape == 1) {
                    beautyController.p(3.0F);
                } else if (faceShape == 2) {
                    beautyController.p(0.0F);
                } else if (faceShape == 3) {
                    beautyController.p(1.0F);
                } else if (faceShape == 4) {
                    beautyController.p(2.0F);
                }
                // Kept and saved even when the value is outside 1..4 and nothing was applied.
                BeautyStreamManager.this.faceShape = faceShape;
                prefs.put("beauty_face_shape", faceShape);
            }
        };
    }

    /**
     * A device without a third camera but with a front one gets FRONT; with neither it gets BACK,
     * which is not checked.
     */
    private CameraStreamingSetting.CAMERA_FACING_ID selectCameraFacing() {
        CameraStreamingSetting.CAMERA_FACING_ID cameraFacingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        return CameraStreamingSetting.hasCameraFacing(cameraFacingId) ?
                cameraFacingId :
                (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT) ?
                        CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT :
                        CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK);
    }

    private void releaseBeautyController() {
        if (this.beautyController != null) {
            // The field is cleared even when it was already null, so repeat calls do nothing; the
            // frame callbacks then pass frames through untouched.
            this.beautyController.P();
        }
        this.beautyController = null;
    }
}
