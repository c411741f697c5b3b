/*
 * Opens the package detail screen from the emoji preview page, passing the loaded package as a
 * serializable extra under "EmojiPackages", and posts an analytics event with both the package and
 * emoji GUIDs.
 */
package com.valnezo.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melink.bqmmsdk.data.report.ReportEvents.Event;
import com.melink.sop.api.models.open.forms.BQMMEventParam;

import sticker.bridge.SdkManager;

class EmojiPreviewPackageClickListener implements View.OnClickListener {
    final DTStoreEmojiDetailActivity activity;

    EmojiPreviewPackageClickListener(DTStoreEmojiDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Taps before a package has been stored on the activity, as
        // EmojiDetailLoadCallback.onSuccess does, do nothing at all.
        if (activity.emojiPackage != null) {
            // A null download state is replaced with "0" before the package is serialized, so the
            // detail screen receives a non-null value.
            if (activity.emojiPackage.getDownstate() == null) {
                activity.emojiPackage.setDownstate("0");
            }
            Intent intent = new Intent(activity, DTStorePackageDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("EmojiPackages", activity.emojiPackage);
            intent.putExtras(bundle);
            activity.showActivity(activity, intent);

            BQMMEventParam param = new BQMMEventParam();
            param.setPackageId(activity.emojiPackage.getGuid());
            param.setEmojiId(activity.emoji.getGuid());
            SdkManager.postEvent(Event.clickPackageItemOnEmojiPreviewPage.toString(), param);
        }
    }
}
