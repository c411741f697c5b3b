/*
 * Robolectric tests for RoomActivity and its room fragments against AppServer. RoomPaths sets
 * server-side state for each test: which room a user is linked to, a room's needed level and a
 * user's level. A test enters the room with the plain flag off, giving the dialog-fragment form
 * with a pager and a layer page, or on, giving RoomMainFragment. It then drives the link request
 * and its dialogs, the network warning bar, and back handling. Dialogs appear after server
 * replies, so tests wait on the latest shown dialog rather than reading it at once.
 */
package com.zenroro.club.sv.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.huiyan.chat.R;
import com.zenroro.club.sv.live.manager.LiveStatusManager;
import com.zenroro.club.sv.room.activity.RoomActivity;
import com.zenroro.club.sv.room.view.lianmai.LianMaiConfirmDialog;
import com.zenroro.club.sv.room.view.lianmai.LianMaiDialog;
import com.zenroro.club.sv.room.view.lianmai.LianMaiNeedLevelDialog;
import com.zenroro.club.sv.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;
import stubserver.RoomPaths;
import stubserver.Waits;

@RunWith(RobolectricTestRunner.class)
public class RoomScreenTest {

    private String token;
    private String room;

    /**
     * Runs before each test. The token and the room id derived from it are new each time, so the
     * link and level state set in RoomPaths never carries over between tests.
     */
    @Before
    public void setUp() throws Exception {
        AppServer.ensureStarted();
        token = "room-user-" + System.nanoTime();
        room = "room-" + token;
        UserSession.getInstance().setToken(token);
    }

    /**
     * Returns the controller instead of the activity so callers can destroy it, which matters for
     * the live status check and for opening a second form in the same test.
     */
    private ActivityController<RoomActivity> open(boolean plain) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomActivity.class)
                .putExtra(RoomActivity.EXTRA_ROOM_ID, room).putExtra(RoomActivity.EXTRA_PLAIN, plain);
        return Robolectric.buildActivity(RoomActivity.class, intent).setup();
    }

    private RoomActivity enter(boolean plain) {
        return open(plain).get();
    }

    /**
     * The fragment tagged "room" is a RoomMainDialogFragment when plain is false. The tests cast
     * it to RoomMainFragment when plain is true.
     */
    private static Fragment roomFragment(RoomActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("room");
    }

    /**
     * Searches the room fragment's child fragments for the layer page. Throwing AssertionError
     * makes a missing page fail the test instead of returning null.
     */
    private static RoomLayerFragment layer(RoomActivity activity) {
        for (Fragment page : roomFragment(activity).getChildFragmentManager().getFragments()) {
            if (page instanceof RoomLayerFragment) {
                return (RoomLayerFragment) page;
            }
        }
        throw new AssertionError("no layer page");
    }

    /**
     * Polls until the latest dialog is both of the wanted type and showing, because each dialog
     * opens only after a server reply.
     */
    private static <T extends Dialog> T awaitDialog(final Class<T> type) {
        Waits.until(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /**
     * Sends both halves of the key press, because Android's Dialog acts on back only when the key
     * goes up after a tracked down.
     */
    private static void back(Dialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void enteringShowsTheLayerWithTheBlankPageOneSwipeAway() {
        RoomActivity activity = enter(false);
        assertEquals(room, LiveStatusManager.getInstance().getRoomId());
        Fragment main = roomFragment(activity);
        assertTrue(main instanceof RoomMainDialogFragment);
        ViewPager pager = main.getView().findViewById(R.id.room_main_viewpager);
        // The pager opens on item 1, the layer, so the blank page at item 0 is one swipe to the
        // side.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(layer(activity).getView().findViewById(R.id.room_layer_lianmai).isShown());
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the page at position 0.
        Fragment blank = main.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0");
        assertTrue(blank instanceof EmptyFragment);
        // The blank page's view must already be built and attached to the pager, not just created
        // as a fragment.
        assertTrue(blank.getView() != null && blank.getView().getParent() == pager);
    }

    @Test
    public void netWarningShowsAndHidesTheBarTexts() {
        RoomMainFragment main = (RoomMainFragment) roomFragment(enter(true));
        View bar = main.getView().findViewById(R.id.room_start_live_net_warn_layout);
        TextView text = main.getView().findViewById(R.id.room_start_live_net_warn_text);
        // Code 1 gives the stop-live text, 3 the stop-link text and 2 the check-network text. Code
        // 0 hides the bar.
        main.updateNetWarning(1);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("当前网络状态不佳，建议您停止直播！", text.getText().toString());
        main.updateNetWarning(3);
        assertEquals("当前网络状态不佳，建议您停止连麦！", text.getText().toString());
        main.updateNetWarning(2);
        assertEquals("当前网络状态不佳，请检查您的网络设置", text.getText().toString());
        main.updateNetWarning(0);
        assertEquals(View.GONE, bar.getVisibility());
    }

    /**
     * Calls every registered NetworkCallback directly with the active network. It then idles the
     * main looper so any UI update posted from the callback runs before the caller asserts.
     */
    private static void network(boolean on) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            if (on) {
                callback.onAvailable(manager.getActiveNetwork());
            } else {
                callback.onLost(manager.getActiveNetwork());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void networkLossShowsTheWarningInBothFormsAndItsReturnHidesIt() {
        // The same loss and return must work in both the dialog-fragment form and the plain form.
        for (boolean plain : new boolean[] {false, true}) {
            ActivityController<RoomActivity> controller = open(plain);
            View main = roomFragment(controller.get()).getView();
            network(false);
            assertEquals("当前网络状态不佳，请检查您的网络设置",
                    ((TextView) main.findViewById(R.id.room_start_live_net_warn_text)).getText().toString());
            network(true);
            assertEquals(View.GONE, main.findViewById(R.id.room_start_live_net_warn_layout).getVisibility());
            // Each form's activity is destroyed before the next one opens, so only one room screen
            // is live when the callbacks fire.
            controller.destroy();
        }
        // With the user linked to another room, the click leads to the busy dialog. A network loss
        // then shows the stop-link text, the code 3 message, instead of the general one.
        RoomPaths.link("elsewhere-" + token, token);
        RoomActivity linked = enter(false);
        layer(linked).getView().findViewById(R.id.room_layer_lianmai).performClick();
        awaitDialog(LianMaiConfirmDialog.class);
        network(false);
        assertEquals("当前网络状态不佳，建议您停止连麦！", ((TextView) roomFragment(linked).getView()
                .findViewById(R.id.room_start_live_net_warn_text)).getText().toString());
    }

    @Test
    public void requestWalksApplyWaitAndRetryDialogs() {
        // A holder linked to this room means the request cannot go straight through and is queued.
        RoomPaths.link(room, "holder-" + token);
        RoomLayerFragment layer = layer(enter(false));
        layer.getView().findViewById(R.id.room_layer_lianmai).performClick();
        LianMaiDialog apply = awaitDialog(LianMaiDialog.class);
        assertEquals("确定向主播申请连麦吗？", text(apply, R.id.lianmai_dialog_message));
        click(apply, R.id.lianmai_dialog_confirm);
        // The wait dialog is read from the layer's waitDialog field because it opens after the
        // server answers the confirm.
        Waits.until(() -> layer.waitDialog != null && layer.waitDialog.isShowing());
        LianMaiDialog firstWait = layer.waitDialog;
        assertFalse(apply.isShowing());
        assertEquals("已在排队，请等待主播接通连麦", text(firstWait, R.id.lianmai_dialog_message));
        // the wait dialog's confirm re-sends; still queued, so a new wait dialog
        click(firstWait, R.id.lianmai_dialog_confirm);
        Waits.until(() -> layer.waitDialog != firstWait && layer.waitDialog.isShowing());
        assertFalse(firstWait.isShowing());
        // linked elsewhere meanwhile: the re-sent request's busy dialog is shown
        RoomPaths.link("elsewhere-" + token, token);
        click(layer.waitDialog, R.id.lianmai_dialog_confirm);
        LianMaiConfirmDialog busy = awaitDialog(LianMaiConfirmDialog.class);
        assertEquals("当前正在连麦中...", text(busy, R.id.lianmai_confirm_message));
    }

    @Test
    public void levelBelowTheRoomsNeedShowsTheNeededLevel() {
        // The room needs level 5 and the user has no level set, so the click is refused with the
        // needed level in the message.
        RoomPaths.setNeedLevel(room, 5);
        RoomLayerFragment layer = layer(enter(false));
        layer.getView().findViewById(R.id.room_layer_lianmai).performClick();
        LianMaiNeedLevelDialog needLevel = awaitDialog(LianMaiNeedLevelDialog.class);
        assertEquals("等级达到5级才能连麦", text(needLevel, R.id.lianmai_dialog_message));
        click(needLevel, R.id.lianmai_dialog_confirm);
        assertFalse(needLevel.isShowing());
        // Once the user is at level 5 the same click reaches the apply dialog, so a level equal to
        // the need is enough.
        RoomPaths.setLevel(token, 5);
        layer.getView().findViewById(R.id.room_layer_lianmai).performClick();
        awaitDialog(LianMaiDialog.class);
    }

    @Test
    public void stopOnTheBusyDialogStopsTheLinkThenResends() {
        // The user is linked to another room before entering, so the layer counts the user as in a
        // link straight away.
        RoomPaths.link("elsewhere-" + token, token);
        RoomLayerFragment layer = layer(enter(false));
        layer.getView().findViewById(R.id.room_layer_lianmai).performClick();
        LianMaiConfirmDialog busy = awaitDialog(LianMaiConfirmDialog.class);
        assertTrue(layer.isInLianMai());
        // The right button stops the other link and sends the request again. The server then
        // records this room as the user's link.
        click(busy, R.id.lianmai_confirm_right);
        assertFalse(busy.isShowing());
        Waits.until(() -> "连麦成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(room, RoomPaths.linkedRoom(token));
    }

    @Test
    public void backWhileLinkedStopsTheStreamInsteadOfLeaving() {
        ActivityController<RoomActivity> controller = open(false);
        RoomActivity activity = controller.get();
        RoomLayerFragment layer = layer(activity);
        layer.getView().findViewById(R.id.room_layer_lianmai).performClick();
        click(awaitDialog(LianMaiDialog.class), R.id.lianmai_dialog_confirm);
        Waits.until(layer::isInLianMai);
        assertEquals(room, RoomPaths.linkedRoom(token));
        Dialog dialog = ((RoomMainDialogFragment) roomFragment(activity)).getDialog();
        // The first back while linked stops the link and keeps the activity open; the server then
        // clears the user's link.
        back(dialog);
        assertFalse(activity.isFinishing());
        assertFalse(layer.isInLianMai());
        Waits.until(() -> RoomPaths.linkedRoom(token) == null);
        // The second back, with no link, finishes the activity. The live status stays on until the
        // controller destroys it.
        back(dialog);
        assertTrue(activity.isFinishing());
        assertTrue(LiveStatusManager.getInstance().isLiving());
        controller.destroy();
        assertFalse(LiveStatusManager.getInstance().isLiving());
    }
}
