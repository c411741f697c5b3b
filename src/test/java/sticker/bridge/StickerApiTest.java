package sticker.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import app.core.SdkCore;
import app.core.SdkTestSupport;
import app.emoji.listener.EmojiCallback;
import app.emoji.model.EmojiSendListener;
import app.emoji.model.StickerInfo;
import app.feed.model.PageRequest;
import app.gif.SentGif;
import app.keyboard.overlay.KeyboardInputHelper;
import app.result.ResultCallback;

import com.huiyan.chat.R;
import com.melink.sop.api.models.open.forms.BQMMEventParam;
import com.valnezo.sdk.widget.DTImageView;
import com.valnezo.store.widget.DTStoreEditView;
import com.valnezo.store.widget.DTStoreKeyboard;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

// the sandbox of the other SDK tests: the codec library loads into one class loader only
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.collection")
public class StickerApiTest {
    ActivityController<Activity> controller;
    Activity activity;
    DTStoreEditView edit;
    DTStoreKeyboard keyboard;
    final List<String> got = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        BridgeSupport.start();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        edit = new DTStoreEditView(activity);
        keyboard = new DTStoreKeyboard(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(edit);
        root.addView(keyboard);
        activity.setContentView(root);
        StickerApi.setSendListener(new EmojiSendListener() {
            public void onSendSticker(StickerInfo sticker) {
                got.add(sticker.code + " " + sticker.url);
            }

            public void onSendDTImage(PageRequest image) {
                got.add("gif " + image.getUrl());
            }
        });
    }

    ViewGroup grid() {
        return (ViewGroup) keyboard.getChildAt(0);
    }

    void await(int n) throws Exception {
        SdkTestSupport.await(() -> got.size() == n);
    }

    static int count(JSONArray events, String key, String value) throws Exception {
        int n = 0;
        for (int i = 0; i < events.length(); i++) {
            n += value.equals(events.getJSONObject(i).getJSONObject("params").optString(key)) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void authorizeSendsTheUserAndResetDropsTheListener() throws Exception {
        String name = "Ann" + System.nanoTime();
        StickerApi.authorize("app-1", "secret-1", null, "u1", name, null, null);
        SdkTestSupport.await(() -> count(BridgeSupport.events("developerSetUser"), "user_name", name) == 1);
        StickerApi.reset();
        SdkTestSupport.await(() -> SdkManager.INSTANCE.sendListener == null);
        SdkCore.reportGifSent(false, "cat", 0, 0, new SentGif("g1", "s1"));
        assertEquals(0, got.size());
    }

    @Test
    public void keyboardSendsStickersAndGifPagesWithTheProvidersDrawables() throws Exception {
        ColorDrawable mark = new ColorDrawable(0xffff00ff);
        StickerApi.setDrawableProvider(id -> id == R.drawable.dt_sticker_placeholder ? mark : null);
        StickerApi.attachEditView(edit);
        StickerApi.attachKeyboard(keyboard);
        SdkTestSupport.await(() -> grid().getChildCount() == 3);
        assertSame(mark, grid().getChildAt(0).getBackground());
        grid().getChildAt(1).performClick();
        SdkCore.reportGifSent(false, "cat", 0, 0, new SentGif("g7", "s7"));
        assertEquals(Arrays.asList("grin https://api.stickers.example:1443/img/grin.png", "gif g7"), got);
    }

    @Test
    public void boundViewTogglesTheKeyboardAndDismissClearsTheInput() throws Exception {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        DTStoreEditView input = new DTStoreEditView(other);
        DTStoreKeyboard board = new DTStoreKeyboard(other);
        Button button = new Button(other);
        LinearLayout root = new LinearLayout(other);
        root.addView(button);
        root.addView(input);
        root.addView(board);
        other.setContentView(root);
        StickerApi.bindView(button, input);
        StickerApi.attachKeyboard(board);
        button.performClick();
        assertEquals(View.GONE, board.getVisibility());
        button.performClick();
        assertEquals(View.VISIBLE, board.getVisibility());
        assertTrue(input.hasFocus());
        StickerApi.dismiss(other);
        assertFalse(input.hasFocus());
    }

    @Test
    public void collectionAddQueryAndRemove() throws Exception {
        String v = "bridge-" + System.nanoTime();
        ResultCallback result = new ResultCallback() {
            public void onSuccess() {
                got.add("ok");
            }

            public void onFailure(int code, String message) {
                got.add("fail " + code);
            }
        };
        EmojiCallback found = new EmojiCallback() {
            public void onSuccess(boolean isCached) {
                got.add(String.valueOf(isCached));
            }

            public void onFailure(int code, String errMsg) {
                got.add("fail " + code);
            }
        };
        StickerApi.loadSticker(v, result);
        await(1);
        StickerApi.loadStickerWithCallback(v, found);
        await(2);
        StickerApi.loadGifWithCallback(v, found);
        await(3);
        StickerApi.fetchSticker(v, result);
        await(4);
        StickerApi.loadStickerWithCallback(v, found);
        await(5);
        StickerApi.loadGif(v, result);
        await(6);
        StickerApi.fetchGif(v, result);
        await(7);
        StickerApi.loadGifWithCallback(v, found);
        await(8);
        assertEquals(Arrays.asList("ok", "true", "false", "ok", "false", "ok", "ok", "false"), got);
    }

    @Test
    public void showImageShowsTheStickersPicture() throws Exception {
        DTImageView view = new DTImageView(activity);
        StickerApi.showImage(view, "p-smile", "e-grin", 64, 64);
        SdkTestSupport.await(() -> view.getDrawable() != null);
        assertEquals(24, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void eventsReachTheServer() throws Exception {
        String name = "bridgeEvent" + System.nanoTime();
        SdkManager.postSendText(name);
        BQMMEventParam param = new BQMMEventParam();
        param.setPackageId("p-cats");
        SdkManager.postEvent(name + "p", param);
        SdkTestSupport.await(() -> BridgeSupport.events(name).length() == 1
                && count(BridgeSupport.events(name + "p"), "package_id", "p-cats") == 1);
    }

    @Test
    public void inputRules() throws Exception {
        // the soft keyboard hides only once both an edit view and a keyboard are attached; a
        // second attach keeps the one input helper; a click on the input reaches it
        for (String flag : new String[] {"storeEditShown", "keyboardShown"}) {
            Field f = SdkManager.class.getDeclaredField(flag);
            f.setAccessible(true);
            f.set(SdkManager.INSTANCE, false);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, 0);
        StickerApi.attachKeyboard(keyboard);
        Object helper = SdkCore.getViewForActivity(activity);
        assertTrue(helper instanceof KeyboardInputHelper);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        StickerApi.attachEditView(edit);
        StickerApi.attachEditView(edit);
        assertSame(helper, SdkCore.getViewForActivity(activity));
        assertFalse(shadowOf(imm).isSoftInputVisible());
        controller.pause().resume();
        int clicks = BridgeSupport.events("clickInput").length();
        edit.performClick();
        SdkTestSupport.await(() -> BridgeSupport.events("clickInput").length() == clicks + 1);
    }
}
