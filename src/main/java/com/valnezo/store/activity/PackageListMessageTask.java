/*
 * Runnable that loads the package list's local data on whichever thread runs it, then sends the
 * result to the activity's handler as a message whose what is 74502.
 */
package com.valnezo.store.activity;

import android.os.Message;

class PackageListMessageTask implements Runnable {
    final DTStorePackageListActivity activity;

    PackageListMessageTask(DTStorePackageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.obj = activity.loadLocalData();
        msg.what = 74502;
        activity.handler.sendMessage(msg);
    }
}
