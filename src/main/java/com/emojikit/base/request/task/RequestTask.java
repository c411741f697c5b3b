/*
 * Carries data fixed at construction into onExecute. execute is final and passes the given context
 * plus the stored data to the subclass.
 */
package com.emojikit.base.request.task;

/**
 * Work queued on the network handler, run there with the network's context.
 */
public abstract class RequestTask<T> {
    private final T data;

    protected RequestTask(T data) {
        this.data = data;
    }

    public final void execute(RequestContext context) {
        onExecute(context, data);
    }

    protected abstract void onExecute(RequestContext context, T data);
}
