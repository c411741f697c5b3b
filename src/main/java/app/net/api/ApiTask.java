/*
 * Adapts the library's RequestTask: onExecute casts the RequestContext to Settings, builds a
 * TokenRequest from its open id and passes it, with the stored callback, to the subclass's
 * execute.
 */
package app.net.api;

import app.net.AdSettings;

import com.emojikit.base.request.settings.Settings;
import com.emojikit.base.request.task.RequestContext;
import com.emojikit.base.request.task.RequestTask;

/**
 * Work queued on the network handler; runs with a request for the open id current then.
 */
public abstract class ApiTask<T> extends RequestTask<T> {
    protected ApiTask(T callback) {
        super(callback);
    }

    @Override
    protected void onExecute(RequestContext context, T callback) {
        execute(new AdSettings.TokenRequest(((Settings) context).openId), callback);
    }

    protected abstract void execute(Cacheable key, T callback);
}
