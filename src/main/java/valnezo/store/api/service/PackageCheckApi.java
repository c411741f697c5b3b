/*
 * Sends a GET to /checkpackage/new and delivers the reply, parsed into an EmojiCount, to a
 * ResponseCallback.
 */
package valnezo.store.api.service;

import app.emoticon.model.EmojiCount;
import valnezo.store.api.BaseApi;
import valnezo.store.api.ResponseCallback;
import app.sticker.core.exec.ExecutionContext;

public class PackageCheckApi extends BaseApi
{
    public void checkNewPackage(ResponseCallback<EmojiCount> callback) {
        sendGet("/checkpackage/new", new PackageCheckCallback(this, ExecutionContext.ThreadMode.Current, callback));
    }
}
