/*
 * Dispatches a task by thread mode. Current runs it at once on the calling thread, Background
 * posts it to the shared worker handler, and Heavy hands it to a two-thread pool shared by all
 * callers.
 */
package app.sticker.core.exec;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.sdk.base.thread.Scheduler;

/**
 * Where a callback runs: on the thread that delivers it, on the worker looper, or on a pool for
 * heavy parsing.
 */
public final class ExecutionContext {

    public enum ThreadMode {
        Current,
        Background,
        Heavy
    }

    /**
     * With two fixed threads, at most two Heavy tasks run at once; further ones queue.
     */
    private static final ExecutorService heavy = Executors.newFixedThreadPool(2);

    private ExecutionContext() {
    }

    /**
     * Runs the task in the given mode; used by the request callbacks.
     */
    public static void execute(ThreadMode mode, Runnable task) {
        switch (mode) {
            case Background:
                Scheduler.workerHandler.post(task);
                break;
            case Heavy:
                heavy.execute(task);
                break;
            // Current lands here; a null mode throws NullPointerException at the switch.
            default:
                task.run();
        }
    }
}
