/*
 * Robolectric tests for VideoVerifyAcitivty, built from the isver, path and userimg intent extras.
 * They check that the user picture loads through Glide and that only isver 0 shows the verify
 * button. They also check that the play view starts VideoAuthPlayActivity on the given path, and
 * that a verify submission goes to AppServer once and is refused the second time.
 */
package com.zenroro.club.sv.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.huiyan.chat.R;
import com.zenroro.club.sv.session.UserSession;
import com.zenroro.club.sv.videoauth.activity.VideoAuthPlayActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;
import stubserver.Waits;

@RunWith(RobolectricTestRunner.class)
public class VideoVerifyAcitivtyTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.ensureStarted();
    }

    /**
     * No token is set here. Only the submission test sets one, because it is the only test that
     * talks to the server.
     */
    private static VideoVerifyAcitivty open(int isver, String path, String userimg) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoVerifyAcitivty.class)
                .putExtra("isver", isver).putExtra("path", path).putExtra("userimg", userimg);
        return Robolectric.buildActivity(VideoVerifyAcitivty.class, intent).setup().get();
    }

    @Test
    public void showsTheUserPictureThroughGlide() throws Exception {
        // Writes a real 8x8 PNG into the cache directory so Glide has a local file it can decode.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "user.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        VideoVerifyAcitivty activity = open(1, "", file.getAbsolutePath());
        ImageView image = activity.findViewById(R.id.user_img);
        // Glide loads asynchronously, so the test polls until a BitmapDrawable lands in user_img.
        // That wait is the whole assertion.
        Waits.until(() -> image.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void verifyButtonShowsOnlyForIsver0() {
        // With isver 0 the button is visible; with isver 1 it is GONE.
        assertEquals(View.VISIBLE, open(0, "", null).findViewById(R.id.starVerfy_btn).getVisibility());
        assertEquals(View.GONE, open(1, "", null).findViewById(R.id.starVerfy_btn).getVisibility());
    }

    @Test
    public void playOpensThePlayerOnThePath() {
        VideoVerifyAcitivty activity = open(1, "/sdcard/verify.mp4", null);
        activity.findViewById(R.id.user_start_video).performClick();
        // The click should have queued an intent. Building the player from that intent checks that
        // the path travels in the extras and reaches the VideoView.
        Intent started = shadowOf(activity).getNextStartedActivity();
        VideoAuthPlayActivity player = Robolectric.buildActivity(VideoAuthPlayActivity.class, started).setup().get();
        // The VideoView is taken as the first child of the player's content root.
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("/sdcard/verify.mp4", shadowOf(video).getVideoPath());

        // With an empty path the click starts nothing.
        VideoVerifyAcitivty noVideo = open(1, "", null);
        noVideo.findViewById(R.id.user_start_video).performClick();
        assertNull(shadowOf(noVideo).getNextStartedActivity());
    }

    @Test
    public void verifyIsSubmittedOnceThroughTheServer() {
        // A new token means the server has no earlier submission for this user, so the first click
        // must succeed.
        UserSession.getInstance().setToken("verify-" + System.nanoTime());
        VideoVerifyAcitivty activity = open(0, "", null);
        activity.findViewById(R.id.starVerfy_btn).performClick();
        Waits.until(() -> "认证已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.starVerfy_btn).performClick();
        Waits.until(() -> "认证审核中，请勿重复提交".equals(ShadowToast.getTextOfLatestToast()));
        // A count of exactly two means each click showed one toast and nothing else did.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
