/*
 * Exercises ChatMissionLauncher through HomeActivity's mission control against the stub server. A
 * successful tap opens NewMissionActivity with the server's tips. A tap during live viewing or a
 * call is refused with a toast, and a denied camera permission leads to the app's settings screen.
 * The tests also cover the exhausted-count dialog, the login prompt, replies that arrive for a
 * screen that is gone, and a busy flag that ignores taps while a request is in flight. Each test
 * uses a fresh token, and tearDown clears the live and call state that the refusal test sets.
 */
package com.zenroro.club.sv.k.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.huiyan.chat.R;
import com.zenroro.club.sv.base.ui.view.dialog.CustomDialog;
import com.zenroro.club.sv.home.activity.HomeActivity;
import com.zenroro.club.sv.live.manager.LiveStatusManager;
import com.zenroro.club.sv.mission.activity.NewMissionActivity;
import com.zenroro.club.sv.msg.call.VideoCallManager;
import com.zenroro.club.sv.session.UserSession;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;
import stubserver.MissionPaths;
import stubserver.Waits;

@RunWith(RobolectricTestRunner.class)
public class ChatMissionLauncherTest {
    /**
     * All four permissions are granted in setUp, so only the test that denies the camera reaches
     * the permission request.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppServer.ensureStarted();
        // A fresh token gives the stub a fresh count: the first start reports 2 chats left, and
        // the tests count down from there.
        UserSession.getInstance().setToken("mission-" + UUID.randomUUID());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Both singletons keep their state across tests, so a room entered or a call flag set by
        // one test is reset here.
        LiveStatusManager.getInstance().leaveRoom();
        VideoCallManager.getInstance().setInCall(false);
    }

    private void click() {
        home.findViewById(R.id.home_mission).performClick();
    }

    private Intent nextStarted() {
        // The activity starts only after the server replies, so the test polls with peek, which
        // leaves the intent in place. get then takes the intent off the queue, so the next call
        // waits for a new start.
        Waits.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    private void waitForToast(String text) {
        Waits.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void homeControlOpensTheMissionWithTheServersTips() {
        click();
        Intent started = nextStarted();
        assertEquals(NewMissionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getStringArrayExtra("tips_content").length);
        assertEquals("今天还可以约聊2次", started.getStringExtra("tips_chatting"));
    }

    @Test
    public void refusalsShowTheirMessages() {
        // Refusals are decided before any request is made, so the toast is already there right
        // after the click and no wait is needed.
        LiveStatusManager.getInstance().enterRoom("room-1");
        click();
        assertEquals("你正在看直播，无法使用约聊", ShadowToast.getTextOfLatestToast());
        LiveStatusManager.getInstance().leaveRoom();
        VideoCallManager.getInstance().setInCall(true);
        click();
        assertEquals("你正在音视频中，无法使用约聊", ShadowToast.getTextOfLatestToast());
        VideoCallManager.getInstance().setInCall(false);

        // camera denied: the app's settings screen opens instead of the mission
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        click();
        Waits.until(() -> home.getSupportFragmentManager().findFragmentByTag("permission100") != null);
        Fragment request = home.getSupportFragmentManager().findFragmentByTag("permission100");
        // The result is handed in directly with request code 100: camera denied, the other three
        // granted. That is enough to open the application details settings.
        request.onRequestPermissionsResult(100, PERMISSIONS, new int[] {PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void resultCodesGiveTheirMessages() {
        // Three starts use up the count (2, 1 and then 0 left), so the fourth tap gets the
        // exhausted dialog instead of a start.
        for (int i = 0; i < 3; i++) {
            click();
            nextStarted();
        }
        click();
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("今天的约聊次数已用完，明天再来吧",
                ((TextView) dialog.findViewById(R.id.custom_dialog_message)).getText().toString());
        // The positive button only dismisses the dialog; no screen is started.
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
        assertFalse(dialog.isShowing());

        // With no token, the tap is answered with the login prompt toast.
        UserSession.getInstance().setToken(null);
        click();
        waitForToast("请先登录");
    }

    /** Taps until a tap's reply shows; taps while a request is in flight are ignored. */
    private void tapUntil(BooleanSupplier shown) {
        // Each poll either sees the expected reply or taps again. Taps made while an earlier
        // request is still in flight are ignored, so repeated taps do not stack up extra starts.
        Waits.until(() -> {
            if (shown.getAsBoolean()) {
                return true;
            }
            click();
            return false;
        });
    }

    @Test
    public void repliesForAScreenThatIsGoneAreDropped() {
        WeakReference<Context> gone = new WeakReference<Context>(home);
        // The reference is cleared before the reply arrives, so the reply finds no screen and is
        // dropped. The tapUntil that follows succeeds only if the dropped reply still cleared the
        // busy flag.
        ChatMissionLauncher.startMission(gone);
        gone.clear();
        tapUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        AppServer.route("/social/mission/", params -> {
            throw new IllegalStateException("server down");
        });
        try {
            gone = new WeakReference<Context>(home);
            // The same check for the failure path: the failed reply for the gone screen must also
            // clear the busy flag, or the network toast from later taps would never appear.
            ChatMissionLauncher.startMission(gone);
            gone.clear();
            tapUntil(() -> home.getString(R.string.fail_to_net).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            MissionPaths.register();
        }
    }

    @Test
    public void busyFlagIgnoresRepeatsAndIsClearedOnBothReplies() {
        // The second click lands while the first request is in flight and is ignored, so only one
        // activity starts.
        click();
        click();
        nextStarted();
        // Waits half a second so that a stray second start would have time to appear before the
        // null check.
        long settled = System.currentTimeMillis() + 500;
        Waits.until(() -> System.currentTimeMillis() > settled);
        assertNull(shadowOf(home).peekNextStartedActivity());
        click();
        // The count has gone from 2 to 1, which confirms that the ignored click sent no request of
        // its own.
        assertEquals("今天还可以约聊1次", nextStarted().getStringExtra("tips_chatting"));

        AppServer.route("/social/mission/", params -> {
            throw new IllegalStateException("server down");
        });
        try {
            // A failed request shows the network toast and must also clear the busy flag.
            click();
            waitForToast(home.getString(R.string.fail_to_net));
        } finally {
            MissionPaths.register();
        }
        click();
        // This tap is accepted, so the failure reply cleared the flag. It reports 0 left, one
        // below the last success, so the failed request did not use up a chat.
        assertEquals("今天还可以约聊0次", nextStarted().getStringExtra("tips_chatting"));
    }
}
