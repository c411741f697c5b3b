/*
 * Shows one emoji's preview. onCreate reads the extras, wires the views, registers the download
 * listener and starts the video when "video_url" is present, then requestEmojiDetail asks the
 * store for the emoji. Results come back through onMain, so every callback runs on the main
 * thread. The callback objects all receive this activity, and the package-private steps
 * loadPackage, requestPackageDetail and finishLoading are left reachable from them. The fields
 * emoji and emojiPackage are read by showEmoji and showDownloadState. The listener added to the
 * shared DownloadManager in onCreate must be removed in onDestroy.
 */
package com.valnezo.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huiyan.chat.R;
import com.melink.bqmmsdk.bean.Emoji;
import com.melink.bqmmsdk.bean.EmojiPackage;
import com.melink.bqmmsdk.download.DownloadManager;
import com.melink.bqmmsdk.download.status.DownloadListener;
import com.melink.bqmmsdk.download.status.DownloadTask;
import com.melink.bqmmsdk.widget.DownloadProgressButton;
import com.melink.bqmmsdk.widget.VideoPlayerView;
import com.valnezo.sdk.widget.DTImageView;

import java.util.List;

import app.sdk.base.thread.Scheduler;
import sticker.bridge.StickerImage;
import valnezo.store.api.ResponseCallback;
import valnezo.store.api.service.EmojiApi;
import valnezo.store.api.service.PackageApi;

/**
 * The preview of one emoji ("emoji_code", "session_id"): its picture, or with "video_url" its video
 * ("video_width", "video_detail_url"); its package, which a tap opens, and that package's download.
 */
public class DTStoreEmojiDetailActivity extends Activity {
    Context context;
    String emojiCode;
    String sessionId;
    Emoji emoji;
    EmojiPackage emojiPackage;
    List<Emoji> emojis;
    View loadingView;
    DownloadProgressButton downloadButton;
    TextView packageView;
    DTImageView imageView;
    VideoPlayerView player;
    /**
     * The shared manager reports every task. Only tasks for the package on screen count here, and
     * only once they leave DOWNLOADING, so progress updates never reset the button.
     */
    final DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStateChanged(DownloadTask task) {
            // emojiPackage stays null until the package is known, so downloads finishing before
            // then are ignored.
            if (emojiPackage != null && task.getPackage().getGuid().equals(emojiPackage.getGuid())
                    && task.state != DownloadTask.State.DOWNLOADING) {
                // Any settled state other than DONE draws the button as not downloaded.
                showDownloadState(task.state == DownloadTask.State.DONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Intent intent = getIntent();
        emojiCode = intent.getStringExtra("emoji_code");
        sessionId = intent.getStringExtra("session_id");
        setContentView(R.layout.dt_store_emoji_detail);
        loadingView = findViewById(R.id.store_loading);
        downloadButton = findViewById(R.id.store_download);
        packageView = findViewById(R.id.store_package);
        imageView = findViewById(R.id.store_emoji_image);
        player = findViewById(R.id.store_video);
        findViewById(R.id.store_back).setOnClickListener(new EmojiPreviewBackListener(this));
        packageView.setOnClickListener(new EmojiPreviewPackageClickListener(this));
        downloadButton.setOnClickListener(new EmojiPreviewDownloadListener(this));
        // Registered before the request starts, so a download that ends while the detail loads is
        // still seen.
        DownloadManager.getInstance().addListener(downloadListener);
        String video = intent.getStringExtra("video_url");
        // With a video, the image view is hidden; showEmoji checks the player's visibility, so the
        // picture is never drawn in its place.
        if (video != null) {
            imageView.setVisibility(View.GONE);
            player.setVisibility(View.VISIBLE);
            boolean fullscreen = intent.getBooleanExtra("is_entering_video_fullscreen", false);
            // The listener gets the "video_width" extra (0 when absent), the screen width in
            // pixels, the URL, the fullscreen flag and "video_detail_url".
            player.setOnVideoEventListener(new VideoFullscreenListener(this, player, intent.getIntExtra("video_width", 0),
                    getResources().getDisplayMetrics().widthPixels, video, fullscreen, intent.getStringExtra("video_detail_url")));
            if (fullscreen) {
                player.enterFullscreen();
            }
            // Starts at the "saved_video_progress" extra, or 0 when it is absent.
            player.play(video, intent.getIntExtra("saved_video_progress", 0));
        }
        requestEmojiDetail(emojiCode);
    }

    @Override
    protected void onDestroy() {
        // The manager outlives this activity; without this it would keep calling a destroyed
        // screen.
        DownloadManager.getInstance().removeListener(downloadListener);
        player.release();
        super.onDestroy();
    }

    /**
     * The loading view stays up until finishLoading hides it.
     */
    void requestEmojiDetail(String code) {
        loadingView.setVisibility(View.VISIBLE);
        new EmojiApi().getEmojiByCode(code, onMain(new EmojiDetailRequestCallback(this)));
    }

    void loadPackage(String id) {
        // Draws the emoji now, before the package lookup ends; showEmoji does nothing while emoji
        // is null.
        showEmoji();
        EmojiPackage.findOne(id, new EmojiDetailLoadCallback(this));
    }

    void requestPackageDetail(String guid) {
        new PackageApi().getPackage(guid, onMain(new PackageDetailRequestCallback(this)));
    }

    void finishLoading() {
        loadingView.setVisibility(View.GONE);
        showEmoji();
    }

    private void showEmoji() {
        if (emoji != null && player.getVisibility() != View.VISIBLE) {
            // The picture is requested at the image view's layout size.
            StickerImage.show(imageView, emoji.getMainImage(), imageView.getLayoutParams().width, imageView.getLayoutParams().height);
        }
    }

    /**
     * Needs emojiPackage set, since its name is read at once.
     */
    void showDownloadState(boolean downloaded) {
        packageView.setText(emojiPackage.getName());
        downloadButton.setVisibility(View.VISIBLE);
        // Uses the same idle button look as the package detail screen.
        DTStorePackageDetailActivity.showButtonState(downloadButton, downloaded);
    }

    void showActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /** The store answers on its network thread; the callbacks here touch views, so they run on main. */
    static <D> ResponseCallback<D> onMain(final ResponseCallback<D> callback) {
        // Only onSuccess(Object) and onFailure forward, each reposted to the main handler. The
        // typed onSuccess of the wrapper does nothing, so the wrapped callback gets the raw result
        // through callSuccess.
        return new ResponseCallback<D>() {
            @Override
            protected void onSuccess(Object result) {
                Scheduler.mainHandler.post(() -> callback.callSuccess(result));
            }

            @Override
            protected void onSuccess(D data, long expiresIn) {
            }

            @Override
            public void onFailure(int status, String response) {
                Scheduler.mainHandler.post(() -> callback.callFailure(status, response));
            }
        };
    }
}
