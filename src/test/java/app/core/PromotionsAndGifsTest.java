/*
 * Exercises promotion lookups against entries planted in the on-disk promotion cache, batched
 * emoji promotion requests, GIF page loading, and several report calls, all on the SDK that
 * SdkTestSupport starts. Every answer is appended to one shared Rec, and each test waits on its
 * size before the next call, so the order of calls decides which index holds which answer.
 */
package app.core;

import static org.junit.Assert.*;

import app.cache.DiskCache;
import app.base.Session;
import app.feed.query.QueryKey;
import app.gif.SentGif;
import app.promotion.Promotion;
import app.promotion.PromotionContent;
import app.sdk.base.api.entity.content.ContentItem;
import app.storage.StorageDirs;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromotionsAndGifsTest {
    /**
     * One recorder per test; an assertion's index counts every callback received since the test
     * began, including user-callback labels.
     */
    final SdkTestSupport.Rec got = new SdkTestSupport.Rec();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.start();
    }

    /**
     * Stores a Promotion under the full key with the first two characters dropped for its code
     * ("0/k1r" gives "k1r"). fetchedAt is moved back by age from the constructor's value, and
     * adding age again restores that value, so start and end are offsets from it. For age 301_000
     * and start -9, fetchedAt ends 301 s in the past while startTime is 9 ms in the past.
     */
    void cache(String key, int status, long age, long start, long end) {
        Promotion p = new Promotion();
        p.code = key.substring(2);
        p.status = status;
        p.fetchedAt -= age;
        p.content = new PromotionContent();
        p.content.startTime = p.fetchedAt + age + start;
        p.content.endTime = p.fetchedAt + age + end;
        new DiskCache(StorageDirs.cacheDir(Session.getContext(), "promotions"), Promotion.cacheParser).put(key, p);
    }

    void await(int n) throws Exception {
        got.await(n);
    }

    @Test
    public void promotionCacheRules() throws Exception {
        // The six entries cover these cases: status 3 already over, a running window, an upcoming
        // window, an ended window, a status-3 entry fetched 301 s ago (one second past the 300_000
        // lifetime SdkStartTest expects), and status 2.
        cache("0/k3", 3, 0, -9, -9);
        cache("0/k1r", 1, 0, -9, 60_000);
        cache("0/k1u", 1, 0, 60_000, 90_000);
        cache("0/k1e", 1, 0, -90, -9);
        cache("0/k3old", 3, 301_000, -9, 60_000);
        cache("0/k2", 2, 0, -9, 60_000);
        String[] ids = {"running", "k3", "k1r", "k1u", "k1e", "k3old", "k2"};
        // Waiting for each answer before the next request keeps the recorded answers in the same
        // order as ids.
        for (int i = 0; i < ids.length; i++) {
            SdkCore.getPromotionInfo(ids[i], got);
            await(i + 1);
        }
        SdkCore.getPromotionCode("k3", got);
        await(8);
        // "running" has no cached entry and comes back as status 1. The upcoming entry answers
        // with a null code. The ended, aged and status-2 entries answer with status 0. The code
        // lookup for k3 also gives status 0.
        assertEquals(Arrays.asList("1:running", "3:k3", "1:k1r", "0:null", "0:k1e", "0:k3old", "0:k2", "0:k3"), got);
    }

    @Test
    public void emojiPromotionsAreCachedPerCode() throws Exception {
        // "nosuch" still gets a map entry, but its content has a null id.
        PromotionApi.getEmojiPromotions(SdkCore.getNetwork(), Arrays.asList("smile", "wave", "nosuch"), got);
        await(1);
        HashMap first = (HashMap) got.get(0);
        assertEquals("emo-wave", ((PromotionContent) first.get("wave")).id);
        assertNull(((PromotionContent) first.get("nosuch")).id);
        // The size is checked without waiting, so this answer must already have been delivered by
        // the time the call returns. In it "smile" has an id while "wave" has none.
        PromotionApi.getEmojiPromotions(SdkCore.getNetwork(), Arrays.asList("smile", "wave"), got);
        assertEquals(2, got.size());
        HashMap cached = (HashMap) got.get(1);
        assertEquals("emo-smile", ((PromotionContent) cached.get("smile")).id);
        assertNull(((PromotionContent) cached.get("wave")).id);
        // A request naming only "nosuch" delivers nothing immediately; await(3) then waits for its
        // later answer.
        PromotionApi.getEmojiPromotions(SdkCore.getNetwork(), Arrays.asList("nosuch"), got);
        assertEquals(2, got.size());
        await(3);
    }

    @Test
    public void gifPagesReportsAndSettings() throws Exception {
        // The three loads are page 2 of the first query kind, a "cat" search, and a
        // whitespace-only search. They are expected to give a first item "g21", ten items, and an
        // empty array.
        SdkCore.loadGifPage(new QueryKey(true, null, 2), false, 20, true, got);
        await(1);
        SdkCore.loadGifPage(new QueryKey(false, "cat", 1), false, 20, false, got);
        await(2);
        SdkCore.loadGifPage(new QueryKey(false, " ", 1), false, 20, false, got);
        await(3);
        assertEquals("g21", ((ContentItem[]) got.get(0))[0].id);
        assertEquals(10, ((ContentItem[]) got.get(1)).length);
        assertEquals(0, ((ContentItem[]) got.get(2)).length);

        // From here the user callback records each label, so the sent-GIF report lands at index 3
        // without any waiting.
        SdkCore.setUserCallback(p -> got.add(p.getLabel()));
        SdkCore.reportGifSent(false, null, 1, 2, new SentGif("gid-77", "s7"));
        assertEquals("s7", got.get(3));
        SdkCore.reportPromotion("p9", "click", "keyboard", null, null);
        SdkCore.updateLocation(1.5, 2.5, null);
        // The settings answer is the fifth entry, a list of three feature names.
        SdkCore.fetchSettings(got);
        await(5);
        assertEquals(Arrays.asList("gif_search", "collection", "promotion"), got.get(4));
        SdkTestSupport.awaitEvent("adlog");
        SdkTestSupport.awaitEvent("fetchUserLocation");
        SdkTestSupport.awaitEvent("sendGIF");
        // The location event must carry a non-null openid, so the signed-in user's id travels with
        // it.
        assertFalse(SdkTestSupport.events("fetchUserLocation").getJSONObject(0).getJSONObject("params").isNull("openid"));
    }
}
