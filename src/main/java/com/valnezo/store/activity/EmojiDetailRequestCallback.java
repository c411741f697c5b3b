/*
 * Handles the network response for a single emoji on the emoji detail screen, converting it to the
 * SDK emoji model and storing it on the activity.
 */
package com.valnezo.store.activity;

import com.melink.bqmmsdk.utils.ModelConverter;

import valnezo.store.api.ResponseCallback;
import app.emoticon.model.Emoticon;

class EmojiDetailRequestCallback extends ResponseCallback {
    final DTStoreEmojiDetailActivity activity;

    EmojiDetailRequestCallback(DTStoreEmojiDetailActivity activity) {
        this.activity = activity;
    }

    public void onPackageInfo(Emoticon response, long reqId) {
        activity.emoji = ModelConverter.toEmoji(response);
        // An emoji with a package id goes on to load that package, so loading stays active until
        // that load reports back; without one, loading ends here.
        if (activity.emoji.getPackageId() != null) {
            activity.loadPackage(activity.emoji.getPackageId());
        } else {
            activity.finishLoading();
        }
    }


    @Override
    public void onSuccess(Object body, long requestId) {
        // The body is cast to Emoticon, so a response of any other type throws ClassCastException
        // here.
        onPackageInfo((Emoticon) body, requestId);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        activity.finishLoading();
    }
}
