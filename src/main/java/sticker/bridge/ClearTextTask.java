/*
 * Runnable queued by SdkManager.postClearEvent that reports its text through
 * EventReporter.reportClear.
 */
package sticker.bridge;

final class ClearTextTask implements Runnable {
  final String t;

  ClearTextTask(String t) {
    this.t = t;
  }

  @Override public void run() {
    com.melink.bqmmsdk.e.a.EventReporter.reportClear(t);
  }
}
