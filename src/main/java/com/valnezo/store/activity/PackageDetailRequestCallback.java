/*
 * Completes a download started from the emoji preview page. On success it converts the response's
 * emoticons into SDK emojis, stores them on the activity and its package, and hands the package to
 * DownloadManager. On failure it logs the error and returns the download button to its enabled
 * download look, undoing what EmojiPreviewDownloadListener set.
 */
package com.valnezo.store.activity;

import java.util.List;

import com.melink.baseframe.utils.LogUtil;
import com.melink.bqmmsdk.download.DownloadManager;
import com.melink.bqmmsdk.resourceutil.LocalizedStrings.Text;
import com.melink.bqmmsdk.theme.ThemeColors;
import com.melink.bqmmsdk.utils.ModelConverter;

import valnezo.store.api.ResponseCallback;
import app.emoticon.model.Emoticon;
import app.emoticon.model.EmoticonPackage;

class PackageDetailRequestCallback extends ResponseCallback {
    final DTStoreEmojiDetailActivity activity;

    PackageDetailRequestCallback(DTStoreEmojiDetailActivity activity) {
        this.activity = activity;
    }

    public void applyEmojiList(EmoticonPackage response, long reqId) {
        List<Emoticon> emoticons = response.getEmoticons();
        activity.emojis = ModelConverter.toEmojiList(emoticons);
        // The list is attached to the package before download is called, so the manager receives
        // the package together with its emojis.
        activity.emojiPackage.setEmojis(activity.emojis);
        DownloadManager.getInstance().download(activity.emojiPackage);
    }

    @Override
    public void onSuccess(Object body, long requestId) {
        // The body is cast to EmoticonPackage, so a response of any other type throws
        // ClassCastException.
        applyEmojiList((EmoticonPackage) body, requestId);

    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        LogUtil.log("errorcode=" + errorCode + " " + errorMessage + " when getPackageDetail");

        // The mode and colors used here match the FAIL branch of PackageDetailDownloadListener.
        activity.downloadButton.setProgressMode(0);
        activity.downloadButton.setLabel(Text.download);
        activity.downloadButton.setEnabled(true);
        activity.downloadButton.setTextColor(ThemeColors.getColor("bqmm_download_button_text_color_download", 0xFF1AC6DF));
        activity.downloadButton.setBorderColor(ThemeColors.getColor("bqmm_download_button_border_color_download", 0xFFBCBCBC));
        activity.downloadButton.setBackgroundColor(ThemeColors.getColor("bqmm_download_button_background_color_download", 0xFFFFFFFF));
    }
}
