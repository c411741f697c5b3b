/*
 * Turns gestures on the collection keyboard into actions, reading the keyboard's package-private
 * state that setData fills in. A long press opens the popup preview when no ad record is shown. A
 * single tap on a grid page opens the settings overlay or sends the tapped emoji or gif and posts
 * a click event. A tap on a banner page either clicks the ad through the ad clicker or opens the
 * slot's deep link.
 */
package com.valnezo.store.keyboard.collection;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.valnezo.store.widget.DTStoreKeyboard;
import com.melink.bqmmsdk.bean.Emoji;
import com.melink.bqmmsdk.e.KeyboardManager;
import com.melink.bqmmsdk.core.event.EventTypes;
import com.melink.bqmmsdk.ui.keyboard.CollectionData;
import com.melink.bqmmsdk.ui.keyboard.EmojiSendListener;
import com.melink.sop.api.models.open.forms.BQMMEventParam;

import sdk.core.api.gif.GifInfo;
import sticker.sdk.ad.data.entity.config.AdConfig;
import app.core.SdkCore;
import sdk.core.base.click.AdClicker;
import sdk.core.base.common.AdRecord;
import sdk.core.base.id.IdGenerator;
import sticker.bridge.SdkManager;
import sdk.core.store.collection.data.model.CollectionEmoji;
import sdk.core.store.collection.data.model.CollectionGif;
import sdk.core.store.collection.data.model.CollectionItem;
import app.keyboard.overlay.KeyboardOverlay;

class CollectionGestureListener implements GestureDetector.OnGestureListener {
    final CollectionKeyboard keyboard;
    final Context context;

    CollectionGestureListener(CollectionKeyboard keyboard, Context context) {
        this.keyboard = keyboard;
        this.context = context;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // The keyboard returns the detector's result for each event, so returning true on down
        // keeps the rest of the gesture coming to the keyboard.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public void onLongPress(MotionEvent event) {
        // adInfo is null on grid pages and on slot pages; showPreview itself skips empty and
        // settings cells.
        if (keyboard.adInfo == null) {
            int index = keyboard.indexAt(event.getX(), event.getY());
            keyboard.showPreview(index);
        }
    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // Both are cleared only in the grid branch of setData, so this block runs only for grid
        // pages.
        if (keyboard.adInfo == null && keyboard.extraInfo == null) {
            int index = keyboard.indexAt(event.getX(), event.getY());
            // indexAt gives 8 for points outside the view, which this check keeps off the
            // eight-element array; the tap is still consumed.
            if (index < 8) {
                CollectionItemView view = keyboard.itemViews[index];
                CollectionData.Item item = view.getItem();
                if (item == null) {
                    // An empty cell swallows the tap with no action.
                    return true;
                }
                if (item.isSettingButton) {
                    SdkManager.postEvent(EventTypes.Event.clickSettingButtonOnCollectionKeyboard.toString());
                    // Needs the context given to this listener to be an Activity.
                    SdkCore.addView(new KeyboardOverlay((Activity) context));
                } else {
                    // Plays for every non-settings cell, even one with no collection item.
                    view.playPressAnimation();
                    CollectionItem collectionItem = item.collectionItem;
                    if (collectionItem != null) {
                        if (TextUtils.equals(collectionItem.type, "emoji")) {
                            // A content object of another type makes the cast throw; the exception
                            // is logged and nothing is sent.
                            try {
                                CollectionEmoji emoji = (CollectionEmoji) collectionItem.content;
                                DTStoreKeyboard storeKeyboard = KeyboardManager.getInstance().getKeyboard();
                                Emoji em = new Emoji();
                                em.setEmoCode(emoji.emoCode);
                                em.setGuid(emoji.guid);
                                em.setEmoText(emoji.emoText);
                                em.setThumbail(emoji.thumbnail);
                                em.setMainImage(emoji.mainImage);
                                em.setPackageId(emoji.packageId);
                                // The current time in milliseconds serves as the session id,
                                // shared by the posted event and the send call.
                                String sessionId = String.valueOf(System.currentTimeMillis());
                                BQMMEventParam p = new BQMMEventParam();
                                p.setPackageId(em.getPackageId());
                                p.setEmojiId(em.getGuid());
                                p.setSessionId(sessionId);
                                SdkManager.postEvent(EventTypes.Event.clickBigEmojiOnCollectionKeyboard.toString(), p);
                                // The click event is posted whatever happens here; the emoji is
                                // only handed on when both the keyboard and its listener exist.
                                if (storeKeyboard != null) {
                                    EmojiSendListener listener = storeKeyboard.getListener();
                                    if (listener != null) {
                                        listener.onEmojiSend(em, sessionId);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (TextUtils.equals(collectionItem.type, "gif")) {
                            try {
                                CollectionGif gif = (CollectionGif) collectionItem.content;
                                GifInfo info = new GifInfo();
                                // One id links the sent-gif report and the click event below.
                                String sessId = IdGenerator.create(false, null);
                                info.setSessionId(sessId);
                                info.setGifId(gif.gifId);
                                info.setThumbnailUrl(gif.thumbnailUrl);
                                info.setGifUrl(gif.gifUrl);
                                info.setWidth(gif.width);
                                info.setHeight(gif.height);
                                info.setFileSize(gif.fileSize);
                                info.setFrameCount(gif.frameCount);
                                info.setTitle(gif.title);
                                info.setPackageId(gif.packageId);
                                // The flag is a string; only "1" counts as animated, and any other
                                // value, null included, gives false.
                                info.setAnimated(TextUtils.equals(gif.animated, "1"));
                                SdkCore.reportGifSent(false, null, -1, -1, info);
                                BQMMEventParam p = new BQMMEventParam();
                                p.setGifId(gif.gifId);
                                p.setSessionId(sessId);
                                SdkManager.postEvent(EventTypes.Event.clickGifOnCollectionKeyboard.toString(), p);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            return true;
        }
        // Banner pages hide every cell, so a tap anywhere on the keyboard counts as a tap on the
        // banner.
        if (keyboard.adInfo != null) {
            AdRecord record = keyboard.currentItem.adRecord;
            // Without a record or a slot the tap is consumed and no click is made.
            if (record == null || keyboard.adInfo.slot == null) {
                return true;
            }
            AdClicker.click((Activity) keyboard.getContext(), keyboard.adInfo.slot, keyboard.adInfo.adId, "keyboard_collection_adclick", null, record.getExtraInfo());
        } else {
            // Reached on slot pages, where setData set category and extraInfo from the page.
            SdkCore.openDeepLink((Activity) keyboard.getContext(), AdConfig.AdEventType.KEYBOARD_TAB_COLLECTION, keyboard.category, keyboard.extraInfo);
        }
        return true;
    }
}
