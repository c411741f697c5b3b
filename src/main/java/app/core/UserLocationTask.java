/*
 * Records a user-location event after a request completes. The response is read as an
 * OpenIdResponse, its openId is added to the parameter map under "openid", and the map is then
 * tracked as "fetchUserLocation" with no label.
 */
package app.core;

import app.sdk.base.UserRequest;
import app.sdk.base.api.AdSettings;
import app.sdk.base.api.request.RequestTask;
import app.sdk.base.api.request.Response;

import java.util.HashMap;

final class UserLocationTask extends RequestTask<UserRequest> {
    final HashMap params;

    UserLocationTask(UserRequest request, HashMap params) {
        super(request);
        this.params = params;
    }

    @Override
    protected void onResponse(Response response, UserRequest request) {
        // This writes into the map passed to the constructor, so the caller's map also gains the
        // "openid" entry.
        this.params.put("openid", ((AdSettings.OpenIdResponse) response).openId);
        SdkCore.INSTANCE.network.track("fetchUserLocation", null, this.params);
    }
}
