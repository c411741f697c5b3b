/*
 * Drives HomeActivity against the stub server. Each test logs in with a random token, so
 * FeedPaths.list(token) holds a list that belongs to that test alone. openAfterLogin waits for the
 * loading dialog to close, which marks the end of the list request. list then lays the
 * RecyclerView out so that its rows exist and can be counted. The failure test swaps the list
 * route for one that throws, and restores the usual routes in finally.
 */
package com.zenroro.club.sv.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.huiyan.chat.R;
import com.zenroro.club.sv.session.UserSession;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;
import stubserver.FeedPaths;
import stubserver.Waits;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.ensureStarted();
    }

    /** Logs a fresh user in, opens the home screen and waits until its list request has finished. */
    private static HomeActivity openAfterLogin(String token) {
        // The token picks which of the stub's per-token lists the home request returns.
        UserSession.getInstance().setToken(token);
        UserSession.getInstance().setLoggedIn(true);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The loading dialog is captured right after setup, before the wait. Its dismissal is
        // awaited on both the success path and the failure path, as the later tests rely on.
        Dialog loading = ShadowDialog.getLatestDialog();
        Waits.until(() -> shadowOf(loading).hasBeenDismissed());
        return activity;
    }

    private static RecyclerView list(HomeActivity activity) {
        RecyclerView list = activity.findViewById(R.id.home_list);
        // The RecyclerView creates no child rows until it has been measured and laid out, so
        // without these two calls getChildCount would stay 0. The fixed 480 by 800 size leaves
        // room for both test rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static Map<String, Object> user(String nickname, int age, String city) {
        Map<String, Object> item = new HashMap<>();
        item.put("nickname", nickname);
        item.put("age", age);
        item.put("city", city);
        return item;
    }

    @Test
    public void showsTheUsersListEachItemInItsRow() {
        String token = UUID.randomUUID().toString();
        // Items have to be added before the screen opens, because the list request is sent while
        // the activity is being set up.
        FeedPaths.list(token).add(user("Mia", 23, "Xiamen"));
        FeedPaths.list(token).add(user("Leo", 31, "Wuhan"));

        RecyclerView list = list(openAfterLogin(token));

        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        // The row's view type is the layout resource id itself, so the assertion compares it
        // directly with R.layout.new_like_recommend_item_layout.
        assertEquals(R.layout.new_like_recommend_item_layout, list.getChildViewHolder(second).getItemViewType());
        assertEquals("Leo", ((TextView) second.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("31", ((TextView) second.findViewById(R.id.tv_age)).getText().toString());
        assertEquals("Wuhan", ((TextView) second.findViewById(R.id.tv_city)).getText().toString());
    }

    @Test
    public void replyWithoutListShowsEmptyList() {
        // Nothing was added under this fresh token, so the reply carries no list. The screen must
        // show no toast and zero rows.
        RecyclerView list = list(openAfterLogin(UUID.randomUUID().toString()));

        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void failedRequestKeepsScreenWithNetworkText() {
        // The route throws, so the stub fails the list request. The screen must then toast the
        // network text, stay open and show no rows.
        AppServer.route("/newlike/list", params -> {
            throw new IllegalStateException("server down");
        });
        try {
            HomeActivity activity = openAfterLogin(UUID.randomUUID().toString());

            assertEquals(activity.getString(R.string.fail_to_net), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            assertEquals(0, list(activity).getChildCount());
        } finally {
            // Re-registers the normal feed routes, so the throwing route cannot leak into later
            // tests.
            FeedPaths.register();
        }
    }
}
