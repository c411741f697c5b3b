/*
 * Logs an ad event once a request finishes: when a response arrives, the stored parameter map is
 * sent to SdkCore's network tracker under the event "adlog" with the label "count".
 */
package app.core;

import app.sdk.base.api.request.RequestTask;
import app.sdk.base.api.request.Response;
import app.sdk.base.common.ErrorCallback;

import java.util.HashMap;

final class AdLogTask extends RequestTask<ErrorCallback> {
    final HashMap params;

    AdLogTask(ErrorCallback errorCallback, HashMap params) {
        super(errorCallback);
        this.params = params;
    }

    @Override
    protected void onResponse(Response response, ErrorCallback request) {
        SdkCore.INSTANCE.network.track("adlog", "count", this.params);
    }
}
