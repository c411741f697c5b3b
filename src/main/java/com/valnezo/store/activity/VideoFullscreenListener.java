/*
 * Handles video player events on the emoji detail screen. Entering or leaving fullscreen chooses
 * between rotating the activity and switching the player's own fullscreen mode, then posts a
 * videoFullScreenTrigger event with the session, emoji code, URL and a flag of 1 or 0. An error
 * releases the player and closes the activity, and the ad button opens the detail URL in a web
 * view.
 */
package com.valnezo.store.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.valnezo.sdk.activity.DTWebViewActivity;
import com.melink.bqmmsdk.widget.VideoPlayerView;
import com.melink.sop.api.models.open.forms.BQMMEventParam;

import sticker.bridge.SdkManager;

class VideoFullscreenListener implements VideoPlayerView.OnVideoEventListener {
    final DTStoreEmojiDetailActivity activity;
    final VideoPlayerView player;
    final int videoWidth;
    final int screenWidth;
    final String url;
    final boolean fullscreen;
    final String detailUrl;

    VideoFullscreenListener(DTStoreEmojiDetailActivity activity, VideoPlayerView player, int videoWidth, int screenWidth, String url, boolean fullscreen, String detailUrl) {
        this.activity = activity;
        this.player = player;
        this.videoWidth = videoWidth;
        this.screenWidth = screenWidth;
        this.url = url;
        this.fullscreen = fullscreen;
        this.detailUrl = detailUrl;
    }

    @Override
    public void onError(int errorCode) {
        // The player is released before finish, so its resources are freed before the activity
        // closes.
        player.release();
        activity.finish();
    }

    /**
     * 进入全屏播放
     */
    @Override
    public void onEnterFullscreen(int current) {
        // Only videos wider than the screen rotate the activity, for example a 1280 width against
        // 1080; a 720 width against 1080 uses the player's fullscreen. On rotation, the flag and
        // current position are written to the activity's own intent, where later reads of that
        // intent find them.
        if (videoWidth > screenWidth) {
            // 横向视频
            activity.setRequestedOrientation(ActivityInfo
                    .SCREEN_ORIENTATION_LANDSCAPE);
            activity.getIntent().putExtra(
                    "is_entering_video_fullscreen", true);
            activity.getIntent().putExtra("saved_video_progress", current);
        } else {
            // 竖向视频
            player.enterFullscreen();
        }
        BQMMEventParam param = new BQMMEventParam();
        param.setSessionId(activity.sessionId);
        param.setEmojiCode(activity.emojiCode);
        param.setUrl(url);
        param.setFullscreen(1);
        SdkManager.postEvent("videoFullScreenTrigger", param);
    }

    @Override
    public void onExitFullscreen(int current) {
        // The fullscreen flag fixed at construction, not the video width, decides the exit path.
        // When it is true, the activity returns to portrait and the extras record leaving
        // fullscreen at the current position.
        if (fullscreen) {
            // 退出全屏到小屏
            activity.setRequestedOrientation(ActivityInfo
                    .SCREEN_ORIENTATION_PORTRAIT);
            activity.getIntent().putExtra(
                    "is_entering_video_fullscreen", false);
            activity.getIntent().putExtra("saved_video_progress", current);
        } else {
            player.exitFullscreen();
        }
        BQMMEventParam param = new BQMMEventParam();
        param.setSessionId(activity.sessionId);
        param.setEmojiCode(activity.emojiCode);
        param.setUrl(url);
        param.setFullscreen(0);
        SdkManager.postEvent("videoFullScreenTrigger", param);
    }

    @Override
    public void onAdButtonClick() {
        // A null or empty detail URL makes the tap do nothing, and no analytics event is posted.
        if (!TextUtils.isEmpty(detailUrl)) {
            Intent intent = new Intent(activity, DTWebViewActivity.class);
            intent.putExtra("url", detailUrl);
            activity.startActivity(intent);
            BQMMEventParam param = new BQMMEventParam();
            param.setSessionId(activity.sessionId);
            param.setEmojiCode(activity.emojiCode);
            param.setUrl(url);
            param.setVideoDetailUrl(detailUrl);
            SdkManager.postEvent("videoAdButtonClicked", param);
        }
    }

}
