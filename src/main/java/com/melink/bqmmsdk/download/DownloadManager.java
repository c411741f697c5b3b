/*
 * Fetches every emoji image of a package over the network, writes each one to local storage, then
 * saves the package with the file paths in EmojiDatabase. download queues the work on one
 * background thread, so packages are fetched strictly one after another, in call order. Each state
 * change is wrapped in a DownloadTask and posted to the main thread. There every registered
 * listener hears it, in registration order.
 */
package com.melink.bqmmsdk.download;

import android.content.Context;

import com.melink.bqmmsdk.bean.EmojiPackage;
import com.melink.bqmmsdk.data.EmojiDatabase;
import com.melink.bqmmsdk.download.status.DownloadListener;
import com.melink.bqmmsdk.download.status.DownloadTask;
import com.melink.bqmmsdk.download.status.DownloadTask.State;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.base.Session;
import app.sdk.base.thread.Scheduler;

/**
 * Downloads the emoji files of a package, one after another, into the app's files
 * (emojis/PACKAGE/), then records the package in the EmojiDatabase. Listeners hear DOWNLOADING after
 * each file, then DONE, or FAIL at the first file that cannot be had.
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    /**
     * One thread only: a second download call waits until the first package has finished or
     * failed.
     */
    private final ExecutorService downloads = Executors.newSingleThreadExecutor();
    /**
     * Copy-on-write, so a listener may add or remove listeners from inside onStateChanged without
     * disturbing the loop in notify.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    public static DownloadManager getInstance() {
        return instance;
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public void download(final EmojiPackage pack) {
        // Read on the calling thread, before the work is queued.
        final Context context = Session.getContext();
        downloads.execute(() -> {
            int total = pack.getEmojis().size();
            File dir = new File(new File(context.getFilesDir(), "emojis"), pack.getGuid());
            List<String> paths = new ArrayList<>();
            try {
                dir.mkdirs();
                for (int i = 0; i < total; i++) {
                    // The file name is the index, a dash, then the emoji code; the third emoji
                    // with code smile becomes 2-smile. The index keeps names apart when two emojis
                    // share a code.
                    File file = new File(dir, i + "-" + pack.getEmojis().get(i).getEmoCode());
                    try (InputStream in = new URL(pack.getEmojis().get(i).getMainImage()).openStream();
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] chunk = new byte[8192];
                        // read returns -1 at the end of the stream, which ends the copy.
                        for (int n; (n = in.read(chunk)) > 0; ) {
                            out.write(chunk, 0, n);
                        }
                    }
                    paths.add(file.getPath());
                    // completed counts the files finished so far: after the first of 4, listeners
                    // get 1 of 4.
                    notify(new DownloadTask(pack, State.DOWNLOADING, i + 1, total));
                }
                // Reached only when every file was written. For a package with no emojis this runs
                // at once with an empty path list, and DONE carries 0 of 0.
                EmojiDatabase.getInstance().savePackage(pack, paths);
                notify(new DownloadTask(pack, State.DONE, total, total));
            } catch (Exception e) {
                // Any failure ends the whole package, whether it comes from the network, a file
                // write or savePackage. completed is the number of files written, so failing on
                // the third file reports 2.
                notify(new DownloadTask(pack, State.FAIL, paths.size(), total));
            }
        });
    }

    private void notify(final DownloadTask task) {
        // Listeners always run on the main thread, never on the download thread.
        Scheduler.mainHandler.post(() -> {
            for (DownloadListener listener : listeners) {
                listener.onStateChanged(task);
            }
        });
    }
}
