/*
 * Retry handler on the package list error view: it sets the loading layout status to 2, starts
 * loading categories again and hides the error view. CategoryLoadErrorTask shows the view again if
 * that load fails.
 */
package com.valnezo.store.activity;

import android.view.View;

class PackageListRetryClickListener implements View.OnClickListener {
    final DTStorePackageListActivity activity;

    PackageListRetryClickListener(DTStorePackageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingLayout.setStatus(2);
        activity.loadCategories();
        activity.errorView.setVisibility(View.GONE);
    }
}
