/*
 * Runnable that puts the package list screen into its error state after a category request fails:
 * the loading overlay is dismissed, the error view shown and the list hidden, and the error code
 * and message are logged.
 */
package com.valnezo.store.activity;

import android.view.View;

import com.melink.baseframe.utils.LogUtil;

class CategoryLoadErrorTask implements Runnable {
    final CategoryListCallback owner;
    final int errorCode;
    final String errorMessage;

    CategoryLoadErrorTask(CategoryListCallback owner, int errorCode, String errorMessage) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        owner.activity.loadingLayout.dismiss();
        owner.activity.errorView.setVisibility(View.VISIBLE);
        owner.activity.showList(false);
        LogUtil.log("errorcode =" + errorCode + " " + errorMessage + " when getCategoryList");
    }
}
