/*
 * Retry handler for the package detail error view: it hides the view and asks the activity to
 * reload, and PackageDetailLoadCallback.onFailure shows the view again if that load fails.
 */
package com.valnezo.store.activity;

import android.view.View;

class PackageDetailHideClickListener implements View.OnClickListener {
    final DTStorePackageDetailActivity activity;

    PackageDetailHideClickListener(DTStorePackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorView.setVisibility(View.GONE);
        activity.reload();
    }
}
