/*
 * Starts a package download from the emoji preview page. The checks run in order: a global
 * download block shows a service-unavailable toast, a null or empty package GUID returns silently,
 * and no network shows a network toast. When all three pass, it requests the package detail, and
 * PackageDetailRequestCallback fills the emoji list and hands the package to DownloadManager.
 */
package com.valnezo.store.activity;

import android.view.View;

import com.melink.baseframe.utils.NetworkUtil;
import com.melink.bqmmsdk.data.report.ReportEvents.Event;
import com.melink.bqmmsdk.resourceutil.LocalizedStrings.Text;
import com.melink.bqmmsdk.theme.ThemeColors;
import com.melink.bqmmsdk.utils.NoticeHelper;
import com.melink.sop.api.models.open.forms.BQMMEventParam;

import sticker.bridge.SdkManager;

class EmojiPreviewDownloadListener implements View.OnClickListener {
    final DTStoreEmojiDetailActivity activity;

    EmojiPreviewDownloadListener(DTStoreEmojiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NoticeHelper.isDownloadBlocked()) {
            NoticeHelper.showToast(activity.context, Text.serviceUnavailable);
            return;
        }
        // emojiPackage itself must already be set here, since getGuid is called on it directly.
        if (activity.emojiPackage.getGuid() == null || activity.emojiPackage.getGuid().equals("")) return;
        if (!NetworkUtil.isAvailable(activity.context)) {
            NoticeHelper.showToast(activity.context, Text.networkUnavailable);
            return;
        }

        activity.requestPackageDetail(activity.emojiPackage.getGuid());

        // The button is disabled and shown at progress 0 before any response arrives, so repeated
        // taps cannot send a second request; PackageDetailRequestCallback.onFailure switches it
        // back to mode 0 and re-enables it.
        activity.downloadButton.setProgressMode(1);
        activity.downloadButton.setProgress(Text.download, 0.0F);
        activity.downloadButton.setEnabled(false);
        activity.downloadButton.setTextColor(ThemeColors.getColor("bqmm_download_button_text_color_download", 0xFF1AC6DF));
        activity.downloadButton.setBorderColor(ThemeColors.getColor("bqmm_download_button_border_color_download", 0xFFBCBCBC));
        activity.downloadButton.setBackgroundColor(ThemeColors.getColor("bqmm_download_button_background_color_download", 0xFFFFFFFF));

        // The analytics event carries only the package GUID.
        BQMMEventParam param = new BQMMEventParam();
        param.setPackageId(activity.emojiPackage.getGuid());
        SdkManager.postEvent(Event.downloadPackageOnEmojiPreviewPage.toString(), param);

    }
}
