package com.emojikit.base.request.task;

/**
 * What the network handler hands a RequestTask when it runs it.
 */
public interface RequestContext {
}
