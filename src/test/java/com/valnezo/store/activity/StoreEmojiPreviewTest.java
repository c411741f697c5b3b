/*
 * Opens the emoji preview activity through its intent extras. It checks loading by emoji code,
 * downloading the emoji's package from the preview, opening that package, video fullscreen
 * toggling for narrow and wide videos, and the ad link, and it waits for the events each action
 * reports.
 */
package com.valnezo.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import app.core.SdkTestSupport;

import com.melink.bqmmsdk.bean.EmojiPackage;
import com.melink.bqmmsdk.data.EmojiDatabase;
import com.valnezo.sdk.activity.DTWebViewActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreEmojiPreviewTest {
    @Before
    public void setUp() throws Exception {
        StoreSupport.start();
    }

    /**
     * setup() takes the activity through create, start and resume, so its loading has begun when
     * it is returned. The video extras decide whether the player is used.
     */
    static DTStoreEmojiDetailActivity open(String code, String videoUrl, int videoWidth) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DTStoreEmojiDetailActivity.class)
                .putExtra("emoji_code", code).putExtra("session_id", "s1").putExtra("video_url", videoUrl)
                .putExtra("video_width", videoWidth).putExtra("video_detail_url", "https://ads.example/v");
        return Robolectric.buildActivity(DTStoreEmojiDetailActivity.class, intent).setup().get();
    }

    /**
     * Finds controls by content description and clicks the first match. If no match exists, get(0)
     * throws.
     */
    static void tap(View player, String description) {
        ArrayList<View> found = new ArrayList<>();
        player.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    @Test
    public void previewLoadsByCodeDownloadsThroughPackageDetailAndOpensThePackage() throws Exception {
        DTStoreEmojiDetailActivity activity = open("kitten", null, 0);
        // The download button becomes visible only once the emoji has loaded, so its visibility
        // signals that loading is done.
        SdkTestSupport.await(() -> activity.downloadButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals("Cats", activity.packageView.getText().toString());
        assertEquals("e-kitten", activity.emoji.getGuid());

        // The button is disabled as soon as the click is handled, before the download finishes.
        activity.downloadButton.performClick();
        assertFalse(activity.downloadButton.isEnabled());
        SdkTestSupport.await(() -> "已下载".equals(activity.downloadButton.getText().toString()));
        // After the download, the activity holds the package's three emojis and the database marks
        // "p-cats" as downloaded.
        assertEquals(3, activity.emojis.size());
        assertTrue(EmojiDatabase.getInstance().isDownloaded("p-cats"));

        // The package name opens package detail with the loaded package passed as the
        // EmojiPackages extra.
        activity.packageView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("p-cats", ((EmojiPackage) detail.getSerializableExtra("EmojiPackages")).getGuid());
        activity.findViewById(com.huiyan.chat.R.id.store_back).performClick();
        assertTrue(activity.isFinishing());
        for (String event : new String[] {"downloadPackageOnEmojiPreviewPage", "clickPackageItemOnEmojiPreviewPage",
                "clickBackOnEmojiPreviewPage"}) {
            SdkTestSupport.awaitEvent(event);
        }
    }

    @Test
    public void videoEmojiEntersAndLeavesFullscreen() throws Exception {
        // With a video width of 10, fullscreen is toggled on and off inside the player.
        DTStoreEmojiDetailActivity activity = open("cat", "https://api.stickers.example:1443/img/cat.png", 10);
        assertEquals(View.VISIBLE, activity.player.getVisibility());
        tap(activity.player, "fullscreen");
        assertTrue(activity.player.isFullscreen());
        tap(activity.player, "fullscreen");
        assertFalse(activity.player.isFullscreen());
        SdkTestSupport.awaitEvent("videoFullScreenTrigger");

        // The ad control starts the web activity on the video_detail_url extra.
        tap(activity.player, "ad");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(DTWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://ads.example/v", web.getStringExtra("url"));

        // A very wide video instead switches the activity to landscape. It also marks the intent
        // as entering fullscreen.
        DTStoreEmojiDetailActivity wide = open("cat", "https://api.stickers.example:1443/img/cat.png", 100000);
        tap(wide.player, "fullscreen");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, wide.getRequestedOrientation());
        assertTrue(wide.getIntent().getBooleanExtra("is_entering_video_fullscreen", false));
    }
}
