/*
 * Robolectric tests of the StickerApi bridge. Before each test BridgeSupport signs in u1, and the
 * test puts a button, DTStoreEditView and DTStoreKeyboard into a plain activity. The test class
 * itself is the send listener, recording each sent sticker or GIF in got. The tests cover
 * authorise and reset, the openId sent with each user's events, store loads without an openId, the
 * keyboard grid and drawables, the toggle view and soft input, the collection calls, image display
 * and event posting. Events are checked through SdkTestSupport.events, and every asynchronous
 * result is polled with SdkTestSupport.await.
 */
package sticker.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import app.collection.CollectionManager;
import app.core.SdkCore;
import app.core.SdkTestSupport;
import app.emoji.model.EmojiSendListener;
import app.emoji.model.StickerInfo;
import app.feed.model.PageRequest;
import app.gif.SentGif;
import app.keyboard.overlay.KeyboardInputHelper;
import app.util.Preferences;

import com.huiyan.chat.R;
import com.melink.sop.api.models.open.forms.BQMMEventParam;
import com.valnezo.sdk.widget.DTImageView;
import com.valnezo.store.widget.DTStoreEditView;
import com.valnezo.store.widget.DTStoreKeyboard;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StickerApiTest implements EmojiSendListener {
    ActivityController<Activity> controller;
    Activity activity;
    DTStoreEditView edit;
    DTStoreKeyboard keyboard;
    Button button;
    /**
     * A Vector, so listener adds and test reads go through synchronised methods.
     */
    final List<String> got = new Vector<>();

    @Before
    public void setUp() throws Exception {
        BridgeSupport.start();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        edit = new DTStoreEditView(activity);
        keyboard = new DTStoreKeyboard(activity);
        button = new Button(activity);
        // All three views sit in one layout set as the content view, so they are attached to the
        // activity window as they would be in an app.
        LinearLayout root = new LinearLayout(activity);
        root.addView(button);
        root.addView(edit);
        root.addView(keyboard);
        activity.setContentView(root);
        StickerApi.setSendListener(this);
    }

    /**
     * Records a sticker as "code url", the form the keyboard test compares against.
     */
    public void onSendSticker(StickerInfo sticker) {
        got.add(sticker.code + " " + sticker.url);
    }

    /**
     * Records a GIF as "gif " plus its URL.
     */
    public void onSendDTImage(PageRequest image) {
        got.add("gif " + image.getUrl());
    }

    @Test
    public void authorizeSendsUserAndResetDropsListener() throws Exception {
        // A unique user name lets the event search match this call and not an earlier one.
        String name = "Ann" + System.nanoTime();
        StickerApi.authorize("app-1", "secret-1", null, "u1", name, null, null);
        SdkTestSupport.await(() -> SdkTestSupport.events("developerSetUser").toString().contains("\"user_name\":\"" + name));
        // After reset the listener is cleared, so the GIF reported next must not reach got.
        StickerApi.reset();
        SdkTestSupport.await(() -> SdkManager.INSTANCE.sendListener == null);
        SdkCore.reportGifSent(false, "cat", 0, 0, new SentGif("g1", "s1"));
        assertEquals(0, got.size());
    }

    @Test
    public void eachUsersEventsGoWithItsOwnOpenIdAndAFailedLoginsWithNone() throws Exception {
        // The middle authorise passes a null user id, so it signs no user in. It sits between two
        // good logins to check that their openIds do not mix.
        String a = "a" + System.nanoTime(), b = "b" + System.nanoTime(), failed = "F" + System.nanoTime();
        StickerApi.authorize("app-1", "secret-1", null, a, "A", null, null);
        StickerApi.authorize("app-1", "secret-1", null, null, failed, null, null);
        StickerApi.authorize("app-1", "secret-1", null, b, "B", null, null);
        for (String user : new String[] {a, b}) {
            // Asks the server for the openId it gives each user id under app-1.
            String openId = SdkTestSupport.get("https://apis.sdk.example/user/openid?app_id=app-1&third_key=" + user)
                    .getString("data");
            for (String name : new String[] {"developerSetUser", "userSync"}) {
                SdkTestSupport.await(() -> event(name, "user_id", user) != null);
                // Both events for each user must carry that user's own openId.
                assertEquals(name, openId, event(name, "user_id", user).opt("openid"));
            }
        }
        SdkTestSupport.await(() -> event("developerSetUser", "user_name", failed) != null);
        // The event from the null-id login must have no openid field at all.
        assertFalse(event("developerSetUser", "user_name", failed).has("openid"));
    }

    /** The event of that name whose params have that value, or null. */
    static JSONObject event(String name, String key, String value) throws Exception {
        JSONArray events = SdkTestSupport.events(name);
        for (int i = 0; i < events.length(); i++) {
            if (value.equals(events.getJSONObject(i).getJSONObject("params").optString(key))) {
                return events.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void storeAnswersRightAfterAuthorizeWithoutOpenId() throws Exception {
        // Authorising without a user id leaves both the network settings and the stored
        // preferences with no openId.
        StickerApi.authorize("app-1", "secret-1", null, null, "nobody", null, null);
        SdkTestSupport.await(() -> SdkCore.getNetwork().settings.openId == null);
        assertNull(Preferences.get(activity).getString(Preferences.Key.OPEN_ID, null));
        // Clearing the stored tokens makes showImage get a new access token before it can draw.
        BridgeSupport.tokens().edit().clear().commit();
        DTImageView view = new DTImageView(activity);
        StickerApi.showImage(view, "p-smile", "e-grin", 64, 64);
        SdkTestSupport.await(() -> view.getDrawable() != null);
        // Signs u1 back in, since this test left the SDK with no openId.
        BridgeSupport.start();
    }

    @Test
    public void keyboardSendsStickersAndGifsWithProvidedDrawables() throws Exception {
        ColorDrawable mark = new ColorDrawable(0xffff00ff);
        // The provider returns the marker only for the placeholder id and null for every other id.
        StickerApi.setDrawableProvider(id -> id == R.drawable.dt_sticker_placeholder ? mark : null);
        StickerApi.attachEditView(edit);
        StickerApi.attachKeyboard(keyboard);
        // The grid is the second child of the keyboard's first child, and its cells appear once
        // the content has loaded.
        ViewGroup grid = (ViewGroup) ((ViewGroup) keyboard.getChildAt(0)).getChildAt(1);
        SdkTestSupport.await(() -> grid.getChildCount() == 4);
        // The first cell's background is the marker, so the keyboard asks the provider for the
        // placeholder.
        assertSame(mark, grid.getChildAt(0).getBackground());
        grid.getChildAt(1).performClick();
        SdkCore.reportGifSent(false, "cat", 0, 0, new SentGif("g7", "s7"));
        // The click sent the grin sticker with its URL, and the reported GIF reached the listener.
        // Both arrived in that order.
        assertEquals(Arrays.asList("grin https://api.stickers.example:1443/img/grin.png", "gif g7"), got);
    }

    @Test
    public void boundViewTogglesKeyboardAndDismissClearsInput() throws Exception {
        // The button is bound before the keyboard is attached.
        StickerApi.bindView(button, edit);
        StickerApi.attachKeyboard(keyboard);
        // The first click hides the keyboard; the second shows it again and focuses the edit view.
        button.performClick();
        assertEquals(View.GONE, keyboard.getVisibility());
        button.performClick();
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        assertTrue(edit.hasFocus());
        // Dismissing clears the edit view's focus.
        StickerApi.dismiss(activity);
        assertFalse(edit.hasFocus());
    }

    @Test
    public void viewBoundAfterAttachTogglesKeyboardAndInputClicksStillReported() throws Exception {
        StickerApi.attachEditView(edit);
        StickerApi.attachKeyboard(keyboard);
        StickerApi.bindView(button, edit);
        // A pause and resume must keep the binding and the input-click reporting working.
        controller.pause().resume();
        button.performClick();
        assertEquals(View.GONE, keyboard.getVisibility());
        button.performClick();
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        assertTrue(edit.hasFocus());
        // Counts clickInput events before the click, so exactly one new event is expected.
        int clicks = SdkTestSupport.events("clickInput").length();
        edit.performClick();
        SdkTestSupport.await(() -> SdkTestSupport.events("clickInput").length() == clicks + 1);
    }

    @Test
    public void collectionAddQueryAndRemove() throws Exception {
        String v = "bridge-" + System.nanoTime();
        SdkTestSupport.Rec rec = new SdkTestSupport.Rec();
        // a new collection, loaded: one an earlier test made may wait for a reply its main looper dropped
        StickerApi.reset();
        StickerApi.loadGifWithCallback(v, rec);
        // Reads the private loaded flag so the steps start only after the collection has finished
        // loading.
        Field loaded = CollectionManager.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        SdkTestSupport.await(() -> rec.size() == 1 && loaded.getBoolean(SdkManager.INSTANCE.store));
        Runnable[] steps = {() -> StickerApi.loadSticker(v, rec), () -> StickerApi.loadStickerWithCallback(v, rec),
            () -> StickerApi.loadGifWithCallback(v, rec), () -> StickerApi.fetchSticker(v, rec),
            () -> StickerApi.loadStickerWithCallback(v, rec), () -> StickerApi.loadGif(v, rec),
            () -> StickerApi.fetchGif(v, rec), () -> StickerApi.loadGifWithCallback(v, rec)};
        for (int i = 0; i < steps.length; i++) {
            steps[i].run();
            // The first query already added one record, so after step i there are i + 2.
            int n = i + 2;
            SdkTestSupport.await(() -> rec.size() == n);
        }
        // Trace: the first GIF query gives false; then loadSticker ok, sticker query true, GIF
        // query false, fetchSticker ok, sticker query false, loadGif ok, fetchGif ok, GIF query
        // false.
        assertEquals(Arrays.asList("false", "ok", "true", "false", "ok", "false", "ok", "ok", "false"), rec);
    }

    @Test
    public void showImageShowsTheStickersPicture() throws Exception {
        DTImageView view = new DTImageView(activity);
        StickerApi.showImage(view, "p-smile", "e-grin", 64, 64);
        SdkTestSupport.await(() -> view.getDrawable() != null);
        // The bitmap width is 24 although 64 by 64 was passed.
        assertEquals(24, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void eventsReachTheServer() throws Exception {
        String name = "bridgeEvent" + System.nanoTime();
        // One event has no parameter and one has a package id. Both must reach the server, the
        // second with package_id in its record.
        SdkManager.postEvent(name);
        BQMMEventParam param = new BQMMEventParam();
        param.setPackageId("p-cats");
        SdkManager.postEvent(name + "p", param);
        SdkTestSupport.await(() -> SdkTestSupport.events(name).length() == 1
                && SdkTestSupport.events(name + "p").toString().contains("\"package_id\":\"p-cats\""));
    }

    @Test
    public void softInputHidesOnceBothAreAttachedOneHelperGetsInputClicks() throws Exception {
        // Resets the private shown flags so this test starts as if neither view had been attached
        // in this process.
        for (String flag : new String[] {"storeEditShown", "keyboardShown"}) {
            Field f = SdkManager.class.getDeclaredField(flag);
            f.setAccessible(true);
            f.set(SdkManager.INSTANCE, false);
        }
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        // The soft input is shown before anything is attached.
        imm.showSoftInput(edit, 0);
        StickerApi.attachKeyboard(keyboard);
        // Attaching the keyboard alone makes a KeyboardInputHelper for the activity but leaves the
        // soft input visible.
        Object helper = SdkCore.getViewForActivity(activity);
        assertTrue(helper instanceof KeyboardInputHelper);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        StickerApi.attachEditView(edit);
        // The edit view is attached twice. The helper must stay the same object, and the soft
        // input is hidden once both views are attached.
        StickerApi.attachEditView(edit);
        assertSame(helper, SdkCore.getViewForActivity(activity));
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // After a pause and resume, a click on the edit view must still add exactly one clickInput
        // event.
        controller.pause().resume();
        int clicks = SdkTestSupport.events("clickInput").length();
        edit.performClick();
        SdkTestSupport.await(() -> SdkTestSupport.events("clickInput").length() == clicks + 1);
    }
}
