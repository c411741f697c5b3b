package com.emojikit.base.request.settings;

import com.emojikit.base.request.task.RequestContext;

/**
 * The network's current user state.
 */
public class Settings implements RequestContext {
    /**
     * The open id of the logged-in user; null before the first login answer.
     */
    public volatile String openId;
}
