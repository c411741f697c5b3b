/*
 * Holds the process-wide remote config and issues the promotion requests. initConfig restores the
 * last saved config on the worker thread, applies its intervals and schedules a network fetch
 * whose callback replaces it. The lookup methods first consult a disk cache, using the config's
 * cache lifetime or 300000 ms when no config is loaded. A request goes out only for entries that
 * are missing, stale or outside their time window, and the callback classes write the results back
 * into the same caches.
 */
package app.core;

import android.content.Context;

import app.base.Session;
import app.cache.DiskCache;
import app.net.AdSettings;
import app.sdk.base.api.ContentCallback;
import app.net.PromotionCallback;
import app.net.PromotionMapCallback;
import app.net.http.ExecutorType;
import app.net.http.HttpClient;
import app.net.model.RemoteConfig;
import app.promotion.Promotion;
import app.promotion.PromotionContent;
import app.sticker.StickerPromotionEntry;
import app.storage.StorageDirs;
import app.sticker.core.exec.ExecutionContext;
import app.sdk.base.thread.Scheduler;
import app.util.JsonArrayBuilder;
import app.util.Preferences;
import app.util.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONObject;

public class PromotionApi {

    /**
     * Set by loadConfig from preferences and by ConfigCallback after a fetch. It stays null until
     * either has run.
     */
    static RemoteConfig config;
    /**
     * Set when ConfigCallback starts the plugin, and checked there before posting another start.
     */
    static boolean configReady;

    public static RemoteConfig getConfig() {
        return config;
    }

    public static void initConfig(Context ctx, String appKey, String appSecret) {
        // Loading runs on the worker handler, so reading preferences and parsing JSON stay off the
        // caller's thread.
        Scheduler.workerHandler.post(() -> loadConfig(ctx, appKey, appSecret));
    }

    private static void loadConfig(Context ctx, String appKey, String appSecret) {
        // A config already in memory is kept. The saved one is restored only when none is loaded.
        if (config == null) {
            String configText = Preferences.get(ctx).getString(Preferences.Key.CONFIG_TEXT, null);
            if (configText != null) {
                try {
                    JSONObject json = new JSONObject(configText);
                    config = new RemoteConfig(json);
                    Scheduler.setInterval(Scheduler.TaskType.CONFIG_FETCHING, config.configInterval);
                    Scheduler.setInterval(Scheduler.TaskType.WHITELIST_SYNC, config.whitelistInterval);
                    Scheduler.setInterval(Scheduler.TaskType.EVENT_UPLOAD, config.eventUploadInterval);
                    Scheduler.setInterval(Scheduler.TaskType.STORE_EVENT_UPLOAD, config.eventUploadInterval);
                    Scheduler.setInterval(Scheduler.TaskType.AD_CONFIG_FETCHING, config.adConfigInterval);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The fetch is scheduled even after a restore, so the stored copy gets refreshed from the
        // server.
        Scheduler.schedule(Scheduler.TaskType.CONFIG_FETCHING,
                () -> requestConfig(ctx, appKey, appSecret));
    }

    private static void requestConfig(Context ctx, String appKey, String appSecret) {
        // The open id is null until one has been saved, and it is passed to the auth parameters as
        // is.
        String openId = Preferences.get(ctx).getString(Preferences.Key.OPEN_ID, null);
        HttpClient.get(
                "https://apis.sdk.example/private/v2/promotion/config",
                AdSettings.buildAuthParams(appKey, appSecret, openId),
                new ConfigCallback(ExecutionContext.ThreadMode.Current, ctx),
                ExecutorType.DEFAULT);
    }

    /**
     * Requests a page of trending GIF promotions, with head sent as the association flag. Its
     * callback uses the Heavy thread mode, unlike the other requests here.
     */
    static void loadTrendingPromotions(AdSettings settings,
                                       int page,
                                       int size,
                                       boolean head,
                                       ContentCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("p", String.valueOf(page));
        params.put("size", String.valueOf(size));
        params.put("association", String.valueOf(head));
        settings.get(
                "/gifs/trending/promotion",
                params,
                new GifTrendingCallback(ExecutionContext.ThreadMode.Heavy, callback));
    }

    static void getPromotionByCode(AdSettings settings,
                                   int type,
                                   String code,
                                   PromotionCallback callback) {
        RemoteConfig config = getConfig();
        // Cache lifetime in ms, where 300_000 is five minutes when no config is loaded yet.
        long lifespan = config != null ? config.cacheLifetime : 300_000;
        DiskCache cache =
                new DiskCache(StorageDirs.cacheDir(Session.getContext(), "promotions"), Promotion.cacheParser);
        // The cache key joins type and code. Type 1 with code abc gives 1/abc, so the same code
        // under types 0 and 1 is cached separately.
        final String id = type + "/" + code;
        Promotion promotion = (Promotion) cache.get(id);
        if (promotion != null) {
            int status = promotion.status;
            // Only statuses 1 and 3 can be answered from cache, and any other status is fetched
            // again.
            if (status == 1 || status == 3) {
                long now = System.currentTimeMillis();
                if (promotion.fetchedAt + lifespan >= now) { // Not expired.
                    // Status 1 is only answered from cache while its content is still running; an
                    // ended one is fetched again.
                    if (promotion.status == 1) {
                        // Missing content is fetched again too.
                        PromotionContent content = promotion.content;
                        if (content != null && content.endTime >= now) {
                            // Take a promotion fetched at 1000 with lifespan 300000, checked at
                            // 2000, whose content runs from 1500 to 5000. It is fresh and running,
                            // so the cached promotion is returned. With a start of 2500, an empty
                            // Promotion is returned instead, and neither case sends a request.
                            if (content.startTime <= now) {
                                callback.onResult(promotion);
                            } else {
                                callback.onResult(new Promotion());
                            }
                            return;
                        }
                    } else {
                        // Status 3 is answered from cache while fresh, whatever the content's time
                        // window.
                        callback.onResult(promotion);
                        return;
                    }
                }
            }
        }
        // The body is {"codes":[{"type":t,"code":c}]}, a list with one element.
        HashMap<String, Object> json = new HashMap<>();
        ArrayList<HashMap<String, Object>> infoList = new ArrayList<>();
        HashMap<String, Object> info = new HashMap<>();
        info.put("type", Integer.valueOf(type));
        info.put("code", code);
        infoList.add(info);
        json.put("codes", infoList);
        // PromotionCodeCallback stores the result under the same id, so a later call within the
        // lifetime can be served from cache.
        settings.post(
                "/new/promotion/codes",
                null,
                new JSONObject(json).toString().getBytes(),
                new PromotionCodeCallback(ExecutionContext.ThreadMode.Current, callback, cache, id));
    }

    /**
     * Searches GIF promotions by keyword with paging. keyword must not be null, since toString is
     * called on it.
     */
    static void searchPromotions(AdSettings settings,
                                 CharSequence keyword,
                                 int page,
                                 int size,
                                 boolean head,
                                 ContentCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("q", keyword.toString());
        params.put("p", String.valueOf(page));
        params.put("size", String.valueOf(size));
        params.put("association", String.valueOf(head));
        settings.get(
                "/gifs/search/promotion",
                params,
                new GifSearchCallback(ExecutionContext.ThreadMode.Current, callback)
        );
    }

    /**
     * Collects results in a map keyed by code. Fresh cache hits are filled in directly, and all
     * other keys are batched into one POST.
     */
    public static void getEmojiPromotions(
            AdSettings settings, Collection<String> keys, PromotionMapCallback callback) {
        RemoteConfig config = getConfig();
        long lifespan = config != null ? config.cacheLifetime : 300_000;
        HashMap<String, Object> responses = new HashMap<>();
        ArrayList<String> requestedCodes = new ArrayList<>();
        // These entries live in the data directory's sticker_metadata folder, apart from the
        // promotions cache used by getPromotionByCode.
        DiskCache cache =
                new DiskCache(StorageDirs.dataDir(Session.getContext(), "sticker_metadata"),
                        StickerPromotionEntry.parser);
        for (String key : keys) {
            StickerPromotionEntry sticker = (StickerPromotionEntry) cache.get(key);
            // A key is requested when it is not cached, past its lifetime, without content, or
            // with content that has already ended.
            boolean requestNow = true;
            if (sticker != null) {
                long now = System.currentTimeMillis();
                if (sticker.fetchedAt + lifespan >= now) {
                    if (sticker.content != null && ((PromotionContent) sticker.content).endTime >= now) {
                        if (((PromotionContent) sticker.content).startTime <= now) {
                            responses.put(key, sticker.content);
                        } else {
                            // Content that has not started yet is answered with an empty object
                            // instead of the cached one, and still counts as a hit.
                            responses.put(key, new PromotionContent());
                        }
                        requestNow = false;
                    }
                }
            }
            if (requestNow) {
                requestedCodes.add(key);
            }
        }
        // With any misses, the callback fires from EmojiPromotionCallback after the merge. With
        // none, it fires below, synchronously on the caller's thread.
        if (!requestedCodes.isEmpty()) {
            QueryBuilder qb = new QueryBuilder();
            JsonArrayBuilder list = new JsonArrayBuilder();
            list.addAll(requestedCodes);
            qb.put("codes", list);
            settings.post(
                    "/emoji/promotion/emo/codes",
                    null,
                    qb.body.toString().getBytes(),
                    new EmojiPromotionCallback(ExecutionContext.ThreadMode.Current, responses, cache, requestedCodes, callback));
            return;
        }
        callback.onResult(responses);
    }
}
