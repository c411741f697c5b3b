/*
 * Opens the author homepage when the author entry on a package detail page is tapped, passing the
 * package's author GUID, icon, name and description as intent extras.
 */
package com.valnezo.store.activity;

import android.content.Intent;
import android.view.View;

import com.melink.bqmmsdk.bean.EmojiPackage;

class AuthorInfoClickListener implements View.OnClickListener {
    final PackageDetailLoadCallback owner;
    final EmojiPackage emojiPackage;

    AuthorInfoClickListener(PackageDetailLoadCallback owner, EmojiPackage emojiPackage) {
        this.owner = owner;
        this.emojiPackage = emojiPackage;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, DTStoreAuthorHomepageActivity.class);
        intent.putExtra("author_guid", emojiPackage.getAuthorGUID());
        intent.putExtra("author_icon", emojiPackage.getAuthorIcon());
        intent.putExtra("author_name", emojiPackage.getAuthorName());
        intent.putExtra("author_description", emojiPackage.getAuthorDescription());
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing homepage instance in the task is brought to
        // the front and the activities above it are closed, instead of a second copy being
        // stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.activity.startActivity(intent);
    }
}
