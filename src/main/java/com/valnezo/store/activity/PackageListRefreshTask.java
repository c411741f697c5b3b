/*
 * Runnable that replaces the package list screen's categories with fetched data and refreshes the
 * list. The old categories are cleared first. A null or empty input leaves the list empty, while a
 * non-empty one is converted through ModelConverter. In both cases dataLoaded is set to true
 * before refreshList runs.
 */
package com.valnezo.store.activity;

import com.melink.bqmmsdk.utils.ModelConverter;

import java.util.List;

class PackageListRefreshTask implements Runnable {
    final CategoryListCallback owner;
    final List packages;

    PackageListRefreshTask(CategoryListCallback owner, List packages) {
        this.owner = owner;
        this.packages = packages;
    }

    @Override
    public void run() {
        owner.activity.categories.clear();
        if (packages != null && packages.size() > 0) {
            owner.activity.categories = ModelConverter.toCategoryList(owner.activity.context, packages);
            owner.activity.dataLoaded = true;
            owner.activity.refreshList();
        } else {
            owner.activity.dataLoaded = true;
            owner.activity.refreshList();
        }
    }
}
