/*
 * Drives the collection tab of the sticker keyboard under Robolectric. setUp adds sticker "smile"
 * and GIF "g7" through CollectionManager and moves both to the top, then builds the keyboard in an
 * activity, opens the collection tab and waits until its cells and ad data are loaded. page, touch
 * and tap pick a pager page and send synthetic touches to a grid of four columns and two rows,
 * eight cells per page. events and adLog search the events recorded by SdkTestSupport, which the
 * tests use to wait for reports that arrive asynchronously.
 */
package com.valnezo.store.keyboard.collection;

import static app.collection.CollectionManager.ItemType.GIF;
import static app.collection.CollectionManager.ItemType.STICKER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.collection.CollectionManager;
import app.core.SdkCore;
import app.core.SdkTestSupport;
import app.core.view.overlay.WebOverlay;
import app.emoji.model.EmojiSendListener;
import app.emoji.model.StickerInfo;
import app.feed.model.PageRequest;
import app.keyboard.overlay.KeyboardOverlay;

import com.melink.bqmmsdk.data.CollectionPages;
import com.melink.bqmmsdk.ui.banner.AdBannerView;
import com.melink.bqmmsdk.ui.keyboard.CollectionData;
import com.valnezo.store.widget.DTStoreKeyboard;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import sdk.core.store.collection.data.model.CollectionEmoji;
import sdk.core.store.collection.data.model.CollectionGif;
import sdk.core.store.collection.data.model.CollectionItem;
import sticker.bridge.BridgeSupport;
import sticker.bridge.SdkManager;
import sticker.bridge.StickerApi;

/** The collection tab of the sticker keyboard, with "smile" and GIF g7 first in u1's collection. */
@RunWith(RobolectricTestRunner.class)
public class CollectionKeyboardTest {
    Activity activity;
    CollectionTab tab;
    /**
     * Each send as "code image session", filled by the keyboard listener set in setUp.
     */
    final List<String> sent = new ArrayList<>();
    /**
     * Kept between touch calls so MOVE and UP events carry the time of the DOWN that began the
     * gesture.
     */
    long downTime;

    @Before
    public void setUp() throws Exception {
        BridgeSupport.start();
        // One Rec counts all three store callbacks, so the awaited totals grow 1, 2, 3 and each
        // step finishes before the next starts.
        SdkTestSupport.Rec done = new SdkTestSupport.Rec();
        CollectionManager store = SdkManager.getStore();
        store.addItem(STICKER, "smile", done);
        done.await(1);
        store.addItem(GIF, "g7", done);
        done.await(2);
        // After this, cell 0 is the settings button, cell 1 is smile and cell 2 is g7, which the
        // tests rely on.
        store.moveToTop(Arrays.asList(new Pair<>(STICKER, "smile"), new Pair<>(GIF, "g7")), done);
        done.await(3);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DTStoreKeyboard keyboard = new DTStoreKeyboard(activity);
        activity.setContentView(keyboard);
        StickerApi.attachKeyboard(keyboard);
        keyboard.setListener((emoji, sessionId) -> sent.add(emoji.getEmoCode() + " " + emoji.getMainImage() + " " + sessionId));
        ViewGroup content = (ViewGroup) keyboard.getChildAt(0);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        tab = (CollectionTab) content.getChildAt(2);
        // More than two cells means settings, smile and g7 are all present; the ad pages need
        // adRecord and adItem loaded.
        SdkTestSupport.await(() -> tab.cells.size() > 2 && tab.adRecord != null && tab.adItem != null);
    }

    /**
     * Jumps without animation and idles the main looper so the pager lays out its pages. The pager
     * may hold neighbouring pages too, so the shown keyboard is found by comparing its current
     * item with the page object by identity.
     */
    CollectionKeyboard page(int index) {
        tab.pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < tab.pager.getChildCount(); i++) {
            CollectionKeyboard k = (CollectionKeyboard) tab.pager.getChildAt(i);
            if (k.getCurrentItem() == tab.pages.get(index)) {
                return k;
            }
        }
        throw new AssertionError("page " + index + " not shown");
    }

    void touch(CollectionKeyboard k, int action, int cell) {
        long now = SystemClock.uptimeMillis();
        downTime = action == MotionEvent.ACTION_DOWN ? now : downTime;
        // Centres the touch in a cell: column cell % 4, row cell / 4. For cell 5 that is column 1
        // and row 1, x = 1.5 * width / 4 and y = 1.5 * height / 2.
        k.dispatchTouchEvent(MotionEvent.obtain(downTime, now, action,
                (cell % 4 + 0.5f) * k.getWidth() / 4, (cell / 4 + 0.5f) * k.getHeight() / 2, 0));
    }

    void tap(CollectionKeyboard k, int cell) {
        touch(k, MotionEvent.ACTION_DOWN, cell);
        touch(k, MotionEvent.ACTION_UP, cell);
    }

    /**
     * Counts recorded events whose params hold value under key; optString gives an empty string
     * for a missing key, so those events never match a non-empty value.
     */
    static int events(String name, String key, String value) throws Exception {
        int n = 0;
        JSONArray events = SdkTestSupport.events(name);
        for (int i = 0; i < events.length(); i++) {
            JSONObject params = events.getJSONObject(i).getJSONObject("params");
            n += value.equals(params.optString(key)) ? 1 : 0;
        }
        return n;
    }

    /** Waits for the ad log of the ad session with that action. */
    static void awaitAdLog(String session, String action) throws Exception {
        SdkTestSupport.await(() -> adLog(session, action));
    }

    /**
     * True as soon as one adlog event carries both the session id and the action.
     */
    static boolean adLog(String session, String action) throws Exception {
        JSONArray events = SdkTestSupport.events("adlog");
        for (int i = 0; i < events.length(); i++) {
            JSONObject p = events.getJSONObject(i).getJSONObject("params");
            if (session.equals(p.optString("ad_session_id")) && action.equals(p.optString("action"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsTheCollectionPageByPageWithLabels() {
        CollectionKeyboard k = page(0);
        assertTrue(k.itemViews[0].getItem().isSettingButton);
        assertEquals("[smile]", ((TextView) k.getChildAt(3)).getText().toString());
        assertEquals("", ((TextView) k.getChildAt(5)).getText().toString());
        assertEquals("gif", k.itemViews[2].getItem().collectionItem.type);
        // Pages of eight cells rounded up, plus two ad pages at the end: with three cells, (3 + 7)
        // / 8 + 2 = 3 pages.
        assertEquals((tab.cells.size() + 7) / 8 + 2, tab.pages.size());
    }

    @Test
    public void longPressShowsThePreviewAndItFollowsTheFinger() {
        CollectionKeyboard k = page(0);
        touch(k, MotionEvent.ACTION_DOWN, 1);
        // One second passes the long-press delay, so the preview popup is shown while the finger
        // is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup preview = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        assertEquals("smile", preview.getChildAt(0).getContentDescription());
        int x = ((WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams()).x;
        // Moving onto the GIF cell swaps the preview to its image child and shifts the popup right
        // by one column width.
        touch(k, MotionEvent.ACTION_MOVE, 2);
        assertEquals(View.VISIBLE, preview.getChildAt(1).getVisibility());
        assertEquals(View.GONE, preview.getChildAt(0).getVisibility());
        assertEquals(x + k.getWidth() / 4, ((WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams()).x);
        touch(k, MotionEvent.ACTION_UP, 2);
        assertFalse(popup.isShowing());
    }

    @Test
    public void tapOnEmojiReachesTheSendListener() {
        tap(page(0), 1);
        assertEquals(1, sent.size());
        // The session id is only checked to be digits.
        assertTrue(sent.get(0), sent.get(0).matches("smile https://api.stickers.example:1443/img/smile.png \\d+"));
    }

    @Test
    public void tapOnGifReportsItSent() throws Exception {
        // Taking the count first lets the wait look for exactly one new report, which arrives
        // asynchronously.
        int before = events("sendGIF", "gif_id", "g7");
        tap(page(0), 2);
        SdkTestSupport.await(() -> events("sendGIF", "gif_id", "g7") == before + 1);
    }

    @Test
    public void settingsCellOpensTheKeyboardOverlay() {
        tap(page(0), 0);
        assertTrue(SdkCore.getViewForActivity(activity) instanceof KeyboardOverlay);
    }

    @Test
    public void adPageShowsItsBannerClicksAndCloses() throws Exception {
        // The ad record page is the second to last page; the last one is the ad slot page.
        int index = tab.pages.size() - 2;
        CollectionKeyboard k = page(index);
        String session = k.getCurrentItem().adRecord.getExtraInfo();
        AdBannerView banner = (AdBannerView) k.getChildAt(16);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A positive width shows the close button was laid out, not just attached.
        assertTrue(banner.closeButton.getWidth() > 0);
        assertEquals(View.GONE, k.itemViews[0].getVisibility());
        awaitAdLog(session, "show");
        // Cell 5 (column 1, row 1) falls on the banner, so the tap counts as an ad click and opens
        // a WebOverlay.
        tap(k, 5);
        awaitAdLog(session, "click");
        assertTrue(SdkCore.getViewForActivity(activity) instanceof WebOverlay);
        banner.closeButton.performClick();
        awaitAdLog(session, "close");
        // Closing the banner clears the tab's ad record.
        assertNull(tab.adRecord);
    }

    @Test
    public void adPageViewedOnceReportsOneShow() throws Exception {
        String session = tab.adRecord.getExtraInfo();
        page(tab.pages.size() - 2);
        awaitAdLog(session, "show");
        // A later marker event: once it is logged, a second show for the session would have had
        // its chance to be logged too, so the count of one means something.
        SdkCore.reportPromotion("marker", "show", "keyboard_collection", null, "after-" + session);
        awaitAdLog("after-" + session, "show");
        assertEquals(1, events("adlog", "ad_session_id", session));
    }

    @Test
    public void collectedGifShowsItsPictureAndSendsItsAddress() throws Exception {
        List<PageRequest> gifs = new ArrayList<>();
        // Only GIF sends are collected; sticker sends are ignored here.
        StickerApi.setSendListener(new EmojiSendListener() {
            public void onSendSticker(StickerInfo sticker) {
            }

            public void onSendDTImage(PageRequest image) {
                gifs.add(image);
            }
        });
        CollectionKeyboard k = page(0);
        // Waits for the GIF thumbnail to load before pressing it.
        SdkTestSupport.await(() -> k.itemViews[2].getDrawable() != null);
        touch(k, MotionEvent.ACTION_DOWN, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // For a GIF the preview's image is its second child; it also loads asynchronously.
        ImageView preview = (ImageView) ((ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0)).getChildAt(1);
        SdkTestSupport.await(() -> preview.getDrawable() != null);
        touch(k, MotionEvent.ACTION_UP, 2);
        // This separate tap sends the GIF, whose address and label reach the send listener.
        tap(k, 2);
        assertEquals("https://media.sdk.example/gif/g7.gif", gifs.get(0).getUrl());
        // The label must be non-empty and contain no whitespace.
        assertTrue(gifs.get(0).getLabel().matches("\\S+"));
    }

    @Test
    public void settingsListMovesToTopRemovesAndCloses() throws Exception {
        tap(page(0), 0);
        // The settings overlay is the window added last.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        View overlay = windows.getViews().get(windows.getViews().size() - 1);
        ViewGroup panel = (ViewGroup) ((ViewGroup) overlay).getChildAt(0);
        ViewGroup list = (ViewGroup) ((ViewGroup) panel.getChildAt(1)).getChildAt(0);
        ((ViewGroup) list.getChildAt(1)).getChildAt(1).performClick();
        SdkTestSupport.await(() -> tab.cells.get(1).collectionItem.content instanceof CollectionGif);
        assertEquals("g7", collected().getJSONObject(0).getString("emoji_data"));
        assertEquals("g7", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
        ((ViewGroup) list.getChildAt(0)).getChildAt(2).performClick();
        SdkTestSupport.await(() -> !(tab.cells.get(1).collectionItem.content instanceof CollectionGif));
        assertFalse(collected().toString().contains("\"g7\""));
        // The panel's first child closes the overlay, removing its window.
        panel.getChildAt(0).performClick();
        assertFalse(windows.getViews().contains(overlay));
        assertFalse(SdkCore.getViewForActivity(activity) instanceof KeyboardOverlay);
    }

    /** The collection the stand-in holds for u1. */
    static JSONArray collected() throws Exception {
        // Reads u1's collection for app app-1 as the server now lists it.
        return SdkTestSupport.get("https://apis.sdk.example/user/collect/list?app_id=app-1&third_key=u1").getJSONArray("data");
    }

    @Test
    public void adSlotPageTapOpensTheAdAddressAndReportsTheClick() throws Exception {
        // The last page is the ad slot page; cell 5 is where its ad is tapped.
        CollectionKeyboard k = page(tab.pages.size() - 1);
        int clicks = SdkTestSupport.events("adClick").length();
        tap(k, 5);
        WebOverlay page = (WebOverlay) SdkCore.getViewForActivity(activity);
        assertEquals("https://ads.sdk.example/go/pos-keyboard-collection", page.url);
        SdkTestSupport.await(() -> SdkTestSupport.events("adClick").length() == clicks + 1);
        page.closeButton.performClick();
        // Closing removes the overlay and detaches its view tree, while the activity keeps
        // running.
        assertTrue(!(SdkCore.getViewForActivity(activity) instanceof WebOverlay) && page.closeButton.getParent().getParent() == null && !activity.isFinishing());
    }

    @Test
    public void indexAtAndShowPreviewBounds() {
        CollectionKeyboard k = page(0);
        int w = k.getWidth();
        int h = k.getHeight();
        // indexAt maps a point to cells 0 to 7 and returns 8 for points outside the grid: past the
        // right edge, more than one column left of the view, or at y equal to the height.
        assertEquals(0, k.indexAt(0, 0));
        assertEquals(7, k.indexAt(w - 1, h - 1));
        assertEquals(8, k.indexAt(w + 1, 1));
        assertEquals(8, k.indexAt(-w / 4f - 1, h - 1));
        assertEquals(8, k.indexAt(1, h));
        // Out-of-range indexes, the settings cell 0 and an emptied cell 7 all show no preview
        // popup.
        k.itemViews[7].setItem(null);
        for (int index : new int[] {-1, 8, 0, 7}) {
            k.showPreview(index);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void setDataPageKinds() {
        ArrayList<CollectionItem> items = new ArrayList<>();
        // 19 emojis plus the settings cell make 20 cells: (20 + 7) / 8 = 3 item pages and two ad
        // pages, 5 in all.
        for (int i = 0; i < 19; i++) {
            items.add(new CollectionItem("emoji", new CollectionEmoji("c" + i, null)));
        }
        ArrayList<CollectionData.Item> cells = CollectionData.cells(items);
        ArrayList<CollectionPages.Page> pages = CollectionPages.build(cells.size(), tab.adRecord, tab.adSlot, tab.adItem);
        assertEquals(5, pages.size());
        CollectionKeyboard k = new CollectionKeyboard(activity);
        // Page 2 holds cells 16 to 23, so view 3 is cell 19, the emoji c18, and view 4 has no
        // cell.
        k.setDataAndPage(cells, pages, 2);
        assertEquals("c18", ((CollectionEmoji) k.itemViews[3].getItem().collectionItem.content).emoCode);
        assertNull(k.itemViews[4].getItem());
        // Page 3 is the ad record page: item views are hidden and adInfo comes from the record.
        k.setDataAndPage(cells, pages, 3);
        assertEquals(View.GONE, k.itemViews[0].getVisibility());
        assertEquals(tab.adRecord.content.info, k.adInfo);
        // Page 4 is the ad slot page, which has no adInfo and shows the tab's ad item.
        k.setDataAndPage(cells, pages, 4);
        assertNull(k.adInfo);
        assertEquals(tab.adItem, k.extraInfo);
        CollectionPages.Page slotOnly = new CollectionPages.Page();
        slotOnly.adSlot = tab.adSlot;
        // A page with only an ad slot still shows the ad item.
        k.setDataAndPage(cells, new ArrayList<>(Arrays.asList(slotOnly)), 0);
        assertEquals(tab.adItem, k.extraInfo);
        // An index past the list leaves the current page as it was.
        k.setDataAndPage(cells, pages, 9);
        assertEquals(slotOnly, k.getCurrentItem());
    }
}
