/*
 * Receives the result of loading an emoji's package for the emoji detail screen. On success it
 * stores the package and sets the download button from whether the package was already downloaded.
 */
package com.valnezo.store.activity;

import android.view.View;

import com.melink.baseframe.utils.LogUtil;
import com.melink.bqmmsdk.bean.EmojiPackage;

class EmojiDetailLoadCallback implements EmojiPackage.FindOneCallback {
    final DTStoreEmojiDetailActivity activity;

    EmojiDetailLoadCallback(DTStoreEmojiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String s) {
        LogUtil.log(s);
        // On failure a fresh emoji detail request is issued for the same emoji code before the
        // loading state is ended.
        activity.requestEmojiDetail(activity.emojiCode);
        activity.finishLoading();
    }

    @Override
    public void onSuccess(EmojiPackage emojiPackages) {
        activity.loadingView.setVisibility(View.GONE);
        activity.emojiPackage = emojiPackages;
        if (emojiPackages.isIshaddown()) activity.showDownloadState(true);
        else activity.showDownloadState(false);
    }
}
