/*
 * Gates a content task on a boolean check: true posts the stored task to SdkCore's handler, and
 * false reports an empty content array to the callback without running the task.
 */
package app.core;

import app.sdk.base.api.ContentCallback;
import app.net.TrackCallback;
import app.sdk.base.api.entity.content.ContentItem;

final class RefreshCallback implements TrackCallback {
    final Runnable task;
    final ContentCallback callback;

    RefreshCallback(Runnable task, ContentCallback contentCallback) {
        this.task = task;
        this.callback = contentCallback;
    }

    @Override
    public void onResult(boolean bool) {
        if (bool) {
            SdkCore.INSTANCE.handler.post(this.task);
        } else {
            this.callback.onContent(new ContentItem[0]);
        }
    }
}
