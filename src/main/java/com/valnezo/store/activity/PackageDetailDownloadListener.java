/*
 * Mirrors download progress for the package on the detail screen onto its download button. Events
 * for other packages are dropped by comparing GUIDs. DOWNLOADING keeps the button disabled and
 * shows a percentage, DONE switches to the downloaded look and records download state "1", and
 * FAIL restores the clickable download look. Any other state leaves the button unchanged.
 */
package com.valnezo.store.activity;

import com.melink.bqmmsdk.download.status.DownloadListener;
import com.melink.bqmmsdk.download.status.DownloadTask;
import com.melink.bqmmsdk.download.status.DownloadTask.State;
import com.melink.bqmmsdk.resourceutil.LocalizedStrings.Text;
import com.melink.bqmmsdk.theme.ThemeColors;

class PackageDetailDownloadListener extends DownloadListener {
    final DTStorePackageDetailActivity activity;

    PackageDetailDownloadListener(DTStorePackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(DownloadTask task) {
        if (!task.getPackage().getGuid().equals(activity.emojiPackage.getGuid())) {
            return;
        }
        if (task.state.equals(State.DOWNLOADING)) {
            activity.downloadButton.setEnabled(false);
            activity.downloadButton.setProgressMode(1);

            // The completed/total ratio is scaled and rounded to a whole percent: a ratio of 0.427
            // gives Math.round(42.7) = 43.
            float value = task.getCompleted() / task.getTotal();
            int percentage = Math.round(value * 100);
            activity.downloadButton.setProgress(Text.downloading, percentage);
            activity.downloadButton.setProgressColor(ThemeColors.getColor("bqmm_emoji_package_detail_download_button_progress_color", 0xFFFFFFFF));
            activity.downloadButton.setProgressBackgroundColor(ThemeColors.getColor("bqmm_emoji_package_detail_download_button_progress_background_color", 0xFFFFFFFF));
        } else if (task.state.equals(State.DONE)) {
            activity.downloadButton.setProgress(Text.downloadComplete, 0.0F);
            activity.downloadButton.setLabel(Text.downloaded);
            activity.downloadButton.setTextColor(ThemeColors.getColor("bqmm_download_button_text_color_downloaded", 0xFFBCBCBC));
            activity.downloadButton.setBorderColor(ThemeColors.getColor("bqmm_download_button_border_color_downloaded", 0xFFBCBCBC));
            activity.downloadButton.setBackgroundColor(ThemeColors.getColor("bqmm_download_button_background_color_downloaded", 0xFFFFFFFF));
            // DONE leaves the button disabled in mode 0, so a finished package cannot be started
            // again from this button.
            activity.downloadButton.setProgressMode(0);
            activity.downloadButton.setEnabled(false);
            // Storing "1" on the package records completion; EmojiPreviewPackageClickListener
            // fills in "0" when the state is missing.
            activity.emojiPackage.setDownstate("1");
        } else if (task.state.equals(State.FAIL)) {
            activity.downloadButton.setProgressMode(0);
            activity.downloadButton.setLabel("下载");
            activity.downloadButton.setTextColor(ThemeColors.getColor("bqmm_download_button_text_color_download", 0xFF1AC6DF));
            activity.downloadButton.setBorderColor(ThemeColors.getColor("bqmm_download_button_border_color_download", 0xFFBCBCBC));
            activity.downloadButton.setBackgroundColor(ThemeColors.getColor("bqmm_download_button_background_color_download", 0xFFFFFFFF));
            // Re-enabling on failure lets the user tap download again after
            // PackageDetailDownloadClickListener disabled the button.
            activity.downloadButton.setEnabled(true);
        }
    }
}
