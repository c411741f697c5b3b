/*
 * An immutable snapshot of one package download; DownloadManager creates one for each state change
 * and hands it to the listeners.
 */
package com.melink.bqmmsdk.download.status;

import com.melink.bqmmsdk.bean.EmojiPackage;

/**
 * The download of one package: its state and how many of its emoji files are done.
 */
public class DownloadTask {
    public enum State {
        DOWNLOADING,
        DONE,
        FAIL
    }

    private final EmojiPackage pack;
    public final State state;
    private final int completed;
    private final int total;

    public DownloadTask(EmojiPackage pack, State state, int completed, int total) {
        this.pack = pack;
        this.state = state;
        this.completed = completed;
        this.total = total;
    }

    public EmojiPackage getPackage() {
        return pack;
    }

    /** As a float, so completed / total is the share done. */
    public float getCompleted() {
        return completed;
    }

    /**
     * For an empty package, DONE carries 0 of 0, so completed / total is 0f / 0f, which is NaN.
     */
    public float getTotal() {
        return total;
    }
}
