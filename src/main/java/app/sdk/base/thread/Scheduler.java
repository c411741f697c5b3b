/*
 * Holds the SDK's handlers and runs periodic tasks on one background HandlerThread. schedule
 * stores one task per TaskType and posts it once. Each run ends with finish, which reposts the
 * stored task after that type's interval. All shared maps are guarded by the class lock through
 * synchronized static methods.
 */
package app.sdk.base.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.EnumMap;

/**
 * The SDK's handlers, and the periodic tasks whose intervals the remote config sets.
 */
public final class Scheduler {

    public enum TaskType {
        CONFIG_FETCHING,
        WHITELIST_SYNC,
        EVENT_UPLOAD,
        STORE_EVENT_UPLOAD,
        AD_CONFIG_FETCHING
    }

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The callback, delivery and general handlers all alias the main-thread handler, so work
     * posted to them runs on the UI thread.
     */
    public static final Handler callbackHandler = mainHandler;
    public static final Handler deliveryHandler = mainHandler;
    public static final Handler handler = mainHandler;
    public static final HandlerThread handlerThread = new HandlerThread("sdk-worker");
    public static final Handler workerHandler;

    static {
        // The thread is started before its looper is taken, because getLooper returns null for a
        // thread that has not started.
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Intervals default to one hour (3,600,000 ms) until setInterval stores a positive value.
     */
    private static final long DEFAULT_INTERVAL = 3_600_000L;
    private static final EnumMap<TaskType, Long> intervals = new EnumMap<>(TaskType.class);
    private static final EnumMap<TaskType, Runnable> tasks = new EnumMap<>(TaskType.class);
    private static final EnumMap<TaskType, Long> lastSuccess = new EnumMap<>(TaskType.class);
    private static final EnumMap<TaskType, Boolean> running = new EnumMap<>(TaskType.class);

    private Scheduler() {
    }

    /**
     * Interval in ms between two runs of the task; values of 0 or less keep the current one.
     */
    public static synchronized void setInterval(TaskType type, long interval) {
        if (interval > 0) {
            intervals.put(type, interval);
        }
    }

    private static synchronized long getInterval(TaskType type) {
        Long interval = intervals.get(type);
        return interval != null ? interval : DEFAULT_INTERVAL;
    }

    /**
     * Runs the task on the worker now, unless a run is in progress; finish schedules the next run.
     */
    public static synchronized void schedule(TaskType type, Runnable task) {
        tasks.put(type, task);
        // A second schedule while a run is pending only replaces the stored task, which finish
        // reposts next.
        if (!Boolean.TRUE.equals(running.get(type))) {
            running.put(type, true);
            workerHandler.post(task);
        }
    }

    public static synchronized void markSuccess(TaskType type) {
        lastSuccess.put(type, System.currentTimeMillis());
    }

    /**
     * Ends a run and posts the next one an interval later.
     */
    public static synchronized void finish(TaskType type) {
        Runnable task = tasks.get(type);
        // With no stored task, the type is marked idle, so the next schedule posts at once.
        if (task == null) {
            running.put(type, false);
            return;
        }
        workerHandler.postDelayed(task, getInterval(type));
    }
}
