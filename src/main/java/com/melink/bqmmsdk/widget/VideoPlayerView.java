/*
 * A frame holding a VideoView, with a fullscreen button at the bottom end and an ad button at the
 * top end. Button clicks and playback errors are only forwarded to the listener. On a fullscreen
 * click the view does not resize itself; it reports the current position, so the listener can
 * resize it or restart playback elsewhere, then call enterFullscreen or exitFullscreen. Those two
 * swap the layout size and keep the fullscreen flag that the button reads.
 */
package com.melink.bqmmsdk.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Plays a video emoji, with a fullscreen toggle and an ad button; the listener decides how to go
 * fullscreen (enterFullscreen / exitFullscreen, or rotating the screen).
 */
public class VideoPlayerView extends FrameLayout {
    public interface OnVideoEventListener {
        void onError(int errorCode);

        void onEnterFullscreen(int current);

        void onExitFullscreen(int current);

        void onAdButtonClick();
    }

    private final VideoView video;
    private OnVideoEventListener listener;
    /**
     * The layout size from before entering fullscreen, restored on exit.
     */
    private int smallWidth, smallHeight;
    private boolean fullscreen;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Button fullscreenButton = new Button(context);
        fullscreenButton.setText("⛶");
        fullscreenButton.setContentDescription("fullscreen");
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        Button adButton = new Button(context);
        adButton.setText("AD");
        adButton.setContentDescription("ad");
        addView(adButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        fullscreenButton.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            // The flag set by enterFullscreen and exitFullscreen picks the event; positions are
            // milliseconds from VideoView.
            if (fullscreen) {
                listener.onExitFullscreen(video.getCurrentPosition());
            } else {
                listener.onEnterFullscreen(video.getCurrentPosition());
            }
        });
        adButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdButtonClick();
            }
        });
        video.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) {
                listener.onError(what);
            }
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own.
            return true;
        });
    }

    public void setOnVideoEventListener(OnVideoEventListener listener) {
        this.listener = listener;
    }

    public void play(String url, int position) {
        video.setVideoURI(Uri.parse(url));
        // The seek is queued before start, so playback resumes at the given position, such as one
        // passed to onEnterFullscreen.
        video.seekTo(position);
        video.start();
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void enterFullscreen() {
        // Guarded by the flag, so a second call cannot overwrite the saved size with MATCH_PARENT.
        // The view must already have layout params.
        if (!fullscreen) {
            ViewGroup.LayoutParams params = getLayoutParams();
            smallWidth = params.width;
            smallHeight = params.height;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
            fullscreen = true;
        }
    }

    public void exitFullscreen() {
        if (fullscreen) {
            ViewGroup.LayoutParams params = getLayoutParams();
            // Restores the size saved on entering, whether it was an exact size or a layout
            // constant.
            params.width = smallWidth;
            params.height = smallHeight;
            setLayoutParams(params);
            fullscreen = false;
        }
    }

    public void release() {
        video.stopPlayback();
    }
}
