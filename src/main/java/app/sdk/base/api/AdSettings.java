/*
 * Holder class, never instantiated, for the response types a network hands to its tasks.
 * OpenIdResponse carries the open id as an immutable field.
 */
package app.sdk.base.api;

import app.sdk.base.api.request.Response;

/**
 * What the network hands its request tasks.
 */
public final class AdSettings {

    private AdSettings() {
    }

    /**
     * The open id current when the task runs.
     */
    public static class OpenIdResponse extends Response {
        public final String openId;

        public OpenIdResponse(String openId) {
            this.openId = openId;
        }
    }
}
