/*
 * Runnable whose constructor and run method do nothing, so posting it has no effect.
 */
package com.valnezo.store.activity;

class NoOpTask implements Runnable {
    NoOpTask(DTStorePackageListActivity activity) {
    }

    @Override
    public void run() {
    }
}
