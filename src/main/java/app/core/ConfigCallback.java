/*
 * Handles the remote config response. A parsed config is saved to preferences, starts the plugin
 * on the main thread if enabled and not yet started, updates the scheduler intervals and becomes
 * PromotionApi's config. Both the success and failure paths call Scheduler.finish for the config
 * fetch task.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import app.net.ResponseParser;
import app.sticker.core.remote.request.JsonRequest;
import app.net.model.RemoteConfig;
import app.net.parse.ConfigParser;
import app.plugin.PluginLoader;
import app.sticker.core.exec.ExecutionContext;
import app.sdk.base.thread.Scheduler;
import app.util.Preferences;

final class ConfigCallback extends JsonRequest.JsonCallback {

    final Context context;

    ConfigCallback(ExecutionContext.ThreadMode mode, Context ctx) {
        super(mode);
        context = ctx;
    }

    private static void startPlugin(Context ctx) {
        PluginLoader.start(ctx, 10011);
        // Marks the plugin as started. parseConfig checks this flag before posting another start.
        PromotionApi.configReady = true;
    }

    protected void parseConfig(String response) {
        ResponseParser<RemoteConfig> parser = new ResponseParser<>(response, new ConfigParser());
        RemoteConfig config = parser.parse();
        if (config != null) {
            // This serialized text is what PromotionApi.loadConfig reads back at the next start,
            // before any fetch has finished.
            Preferences.get(context).putString(Preferences.Key.CONFIG_TEXT, config.toJson().toString());
            if (!PromotionApi.configReady && config.pluginEnabled) {
                final Context ctx = context;
                // Posts the plugin start to the main thread with the stored context, while the
                // rest of the parsing continues on this thread.
                Scheduler.mainHandler.post(() -> startPlugin(ctx));
            }
            Scheduler.setInterval(Scheduler.TaskType.CONFIG_FETCHING, config.configInterval);
            Scheduler.setInterval(Scheduler.TaskType.WHITELIST_SYNC, config.whitelistInterval);
            Scheduler.setInterval(Scheduler.TaskType.EVENT_UPLOAD, config.eventUploadInterval);
            // Store event upload reuses the general event upload interval.
            Scheduler.setInterval(Scheduler.TaskType.STORE_EVENT_UPLOAD, config.eventUploadInterval);
            Scheduler.setInterval(Scheduler.TaskType.AD_CONFIG_FETCHING, config.adConfigInterval);
            PromotionApi.config = config;
            // markSuccess runs only for a parsed config, while finish below runs in both branches.
            Scheduler.markSuccess(Scheduler.TaskType.CONFIG_FETCHING);
        } else {
            Log.w("EmojiSdk", "Config fetch failed because of abnormal API response.");
        }
        Scheduler.finish(Scheduler.TaskType.CONFIG_FETCHING);
    }

    @Override
    public void onFailure(int code, String message) {
        Log.w("EmojiSdk", "Config fetch failed because of " + code + " " + message);
        Scheduler.finish(Scheduler.TaskType.CONFIG_FETCHING);
    }

    @Override
    protected void onSuccess(Object data) {
        parseConfig((String) data);
    }
}
