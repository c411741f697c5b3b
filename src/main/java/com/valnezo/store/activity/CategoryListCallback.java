/*
 * The API callback for the package list, which moves both outcomes onto the main thread. Success
 * posts PackageListRefreshTask with the category list; failure posts CategoryLoadErrorTask with
 * the status and response. Each task gets this callback and reaches the activity through its
 * field.
 */
package com.valnezo.store.activity;

import java.util.List;

import app.emoticon.model.Category;

import app.sdk.base.thread.Scheduler;
import valnezo.store.api.SafeResponseCallback;

/**
 * The store's categories for the package list, applied on the main thread.
 */
class CategoryListCallback extends SafeResponseCallback<List<Category>> {
    final DTStorePackageListActivity activity;

    CategoryListCallback(DTStorePackageListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object data, long expiresIn) {
        Scheduler.mainHandler.post(new PackageListRefreshTask(this, (List) data));
    }

    @Override
    public void onFailure(int status, String response) {
        Scheduler.mainHandler.post(new CategoryLoadErrorTask(this, status, response));
    }
}
