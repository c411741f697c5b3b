/*
 * Runnable queued by SdkManager.postRemoveEvent that reports its text through
 * EventReporter.reportRemove.
 */
package sticker.bridge;

final class RemoveTextTask implements Runnable {
  final String t;

  RemoveTextTask(String t) {
    this.t = t;
  }

  @Override public void run() {
    com.melink.bqmmsdk.e.a.EventReporter.reportRemove(t);
  }
}
