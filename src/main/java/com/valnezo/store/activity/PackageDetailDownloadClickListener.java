/*
 * Starts downloading the package shown on the package detail screen. After the download-block,
 * network and emoji-list checks pass, it attaches the activity's emoji list to the package, hands
 * it to DownloadManager and puts the download button into its in-progress look.
 * PackageDetailDownloadListener then updates the button as the task changes state.
 */
package com.valnezo.store.activity;

import android.view.View;

import com.melink.baseframe.utils.NetworkUtil;
import com.melink.bqmmsdk.data.report.ReportEvents.Event;
import com.melink.bqmmsdk.download.DownloadManager;
import com.melink.bqmmsdk.resourceutil.LocalizedStrings.Text;
import com.melink.bqmmsdk.theme.ThemeColors;
import com.melink.bqmmsdk.utils.NoticeHelper;
import com.melink.sop.api.models.open.forms.BQMMEventParam;

import sticker.bridge.SdkManager;

class PackageDetailDownloadClickListener implements View.OnClickListener {
    final DTStorePackageDetailActivity activity;

    PackageDetailDownloadClickListener(DTStorePackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NoticeHelper.isDownloadBlocked()) {
            NoticeHelper.showToast(activity.context, Text.serviceUnavailable);
            return;
        }
        if (!NetworkUtil.isAvailable(activity)) {
            NoticeHelper.showToast(activity, Text.networkUnavailable);
            return;
        }
        // An empty list returns without a toast. PackageDetailLoadCallback fills this list,
        // falling back to the local database when the package carries none.
        if (activity.emojis.size() <= 0)
            return;

        // The list is attached before download is called, so the package passed to the manager
        // already carries its emojis.
        activity.emojiPackage.setEmojis(activity.emojis);
        DownloadManager.getInstance().download(activity.emojiPackage);

        activity.downloadButton.setProgressMode(1);
        activity.downloadButton.setProgress(Text.download, 0.0F);
        // Disabling the button blocks repeat taps; only the FAIL branch of
        // PackageDetailDownloadListener enables it again.
        activity.downloadButton.setEnabled(false);
        activity.downloadButton.setTextColor(ThemeColors.getColor("bqmm_download_button_text_color_download", 0xFF1AC6DF));
        activity.downloadButton.setBorderColor(ThemeColors.getColor("bqmm_download_button_border_color_download", 0xFFBCBCBC));
        activity.downloadButton.setBackgroundColor(ThemeColors.getColor("bqmm_download_button_background_color_download", 0xFFFFFFFF));

        BQMMEventParam param = new BQMMEventParam();
        param.setPackageId(activity.emojiPackage.getGuid());
        SdkManager.postEvent(Event.downloadPackageOnPackageDetailPage.toString(), param);

    }
}
