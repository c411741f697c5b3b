/*
 * Declares work that either executes or reports a failure code and message.
 */
package com.emojikit.base;

/**
 * A unit of work that runs, or is told why it could not.
 */
public interface Task {
    void execute();

    void onFailure(int code, String message);
}
