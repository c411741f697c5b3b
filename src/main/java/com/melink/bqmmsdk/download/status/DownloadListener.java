/*
 * The callback DownloadManager runs on the main thread for each state change of any package.
 */
package com.melink.bqmmsdk.download.status;

/**
 * Told on the main thread of each state of every package download.
 */
public abstract class DownloadListener {
    public abstract void onStateChanged(DownloadTask task);
}
