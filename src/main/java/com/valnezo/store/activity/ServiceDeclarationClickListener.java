/*
 * Opens the service declaration screen from the package detail page through the activity's
 * showActivity helper, with no extras on the intent.
 */
package com.valnezo.store.activity;

import android.content.Intent;
import android.view.View;

class ServiceDeclarationClickListener implements View.OnClickListener {
    final DTStorePackageDetailActivity activity;

    ServiceDeclarationClickListener(DTStorePackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DTStoreServiceDeclarationActivity.class);
        activity.showActivity(activity, intent);
    }
}
