/*
 * Robolectric tests for VideoPriceActivity against the local AppServer. Each test sets a session
 * token and builds the activity. It waits until the price view has been filled from the server,
 * then clicks the type and step buttons and checks the price text, subtitle, background and
 * toasts. A new token per test keeps a price saved in one test out of the others, and reopening
 * with the same token shows that a save reached the server.
 */
package com.zenroro.club.sv.my.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.huiyan.chat.R;
import com.zenroro.club.sv.session.UserSession;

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
public class VideoPriceActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Every test in the class waits on a server reply, so the server must be running before
        // any activity is built.
        AppServer.ensureStarted();
    }

    /**
     * Sets the token before the activity is built so its price load runs under that session. It
     * returns only once tv_price has text, so callers never read the price before the load has
     * answered.
     */
    private static VideoPriceActivity open(String token) {
        UserSession.getInstance().setToken(token);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPriceActivity.class).putExtra("title", "价格");
        VideoPriceActivity activity = Robolectric.buildActivity(VideoPriceActivity.class, intent).setup().get();
        Waits.until(() -> text(activity, R.id.tv_price).length() > 0);
        return activity;
    }

    private static String text(VideoPriceActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsStepsAndSavesTheVideoPrice() {
        String token = "price-" + System.nanoTime();
        VideoPriceActivity activity = open(token);
        // The video type starts at 100 for a new token, and one add step moves it to 110, so a
        // step is 10.
        assertEquals("100", text(activity, R.id.tv_price));
        activity.findViewById(R.id.iv_add).performClick();
        assertEquals("110", text(activity, R.id.tv_price));
        activity.findViewById(R.id.tv_btn).performClick();
        Waits.until(() -> "调价成功".equals(ShadowToast.getTextOfLatestToast()));

        // A second activity with the same token loads 110 from the server, which shows that the
        // save button stored the new price rather than only changing the view.
        assertEquals("110", text(open(token), R.id.tv_price));
    }

    @Test
    public void eachTypeStopsAtItsBoundsWithTheTips() {
        // Switching to the voice type gives a base of 50 and changes the subtitle and the voice
        // button's background.
        VideoPriceActivity activity = open("price-" + System.nanoTime());
        activity.findViewById(R.id.tv_voice_btn).performClick();
        assertEquals("50", text(activity, R.id.tv_price));
        assertEquals("音频调价说明", text(activity, R.id.tv_sub_title));
        assertEquals(R.drawable.bg_video_price_title_ckel_r,
                shadowOf(activity.findViewById(R.id.tv_voice_btn).getBackground()).getCreatedFromResId());
        // From 50 the steps go 40, 30, 20. The fourth click is refused at the floor of 20 and only
        // shows the lowest-price tip.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.iv_jian).performClick();
        }
        assertEquals("20", text(activity, R.id.tv_price));
        assertEquals("已经是最低价格了", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_video_btn).performClick();
        assertEquals("100", text(activity, R.id.tv_price));
        // From 100, ten steps of 10 reach 200. The eleventh click stays at the ceiling of 200 and
        // shows the highest-price tip.
        for (int i = 0; i < 11; i++) {
            activity.findViewById(R.id.iv_add).performClick();
        }
        assertEquals("200", text(activity, R.id.tv_price));
        assertEquals("已经是最高价格了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapsBeforeTheLoadDoNothingAndAFailedLoadClosesTheScreen() {
        // A null token and no extras make the load fail.
        UserSession.getInstance().setToken(null);
        VideoPriceActivity activity = Robolectric.buildActivity(VideoPriceActivity.class).setup().get();
        // Every button is clicked before the failed load has answered. The test then expects only
        // the failure path: the screen finishes and shows the fail_to_net toast.
        for (int id : new int[] {R.id.tv_btn, R.id.iv_add, R.id.iv_jian, R.id.tv_voice_btn, R.id.tv_video_btn}) {
            activity.findViewById(id).performClick();
        }
        Waits.until(activity::isFinishing);
        assertEquals(activity.getString(R.string.fail_to_net), ShadowToast.getTextOfLatestToast());
    }
}
