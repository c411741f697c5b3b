/*
 * Fills the package detail screen once its package is found. On success it stores the package and
 * its emoji list on the activity, shows the detail, binds the author row and wires its tap to
 * AuthorInfoClickListener, then posts a success event. On failure it shows the error view and
 * posts a failure event.
 */
package com.valnezo.store.activity;

import android.view.View;

import com.melink.bqmmsdk.bean.EmojiPackage;
import com.melink.bqmmsdk.data.EmojiDatabase;
import com.melink.bqmmsdk.data.report.ReportEvents.Event;

import sticker.bridge.SdkManager;

class PackageDetailLoadCallback implements EmojiPackage.FindOneCallback {
    final DTStorePackageDetailActivity activity;


    PackageDetailLoadCallback(DTStorePackageDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(String s) {
        activity.errorView.setVisibility(View.VISIBLE);
        SdkManager.postEvent(Event.loadPackageDetailPageFail.toString());
    }

    @Override
    public void onSuccess(EmojiPackage emojiPackages) {
        activity.emojiPackage = emojiPackages;
        activity.emojis = emojiPackages.getEmojis();

        // A null or empty emoji list on the package falls back to the emojis stored in
        // EmojiDatabase under the same package GUID.
        if (activity.emojis == null || activity.emojis.size() < 1) {
            EmojiDatabase dataManager = EmojiDatabase.getInstance();
            activity.emojis = dataManager.getEmojisByPackage(emojiPackages.getGuid());
        }
        activity.errorView.setVisibility(View.GONE);
        activity.showPackageDetail();
        activity.authorView.bind(emojiPackages.getAuthorIcon(), emojiPackages.getAuthorName());

        // A new listener is built on each successful load, so the author screen opens with the
        // most recently loaded package's author data.
        activity.authorView.authorEntry.setOnClickListener(new AuthorInfoClickListener(this, emojiPackages));
        SdkManager.postEvent(Event.loadPackageDetailPageSuccess.toString());
    }

}
