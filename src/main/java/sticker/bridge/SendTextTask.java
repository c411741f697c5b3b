/*
 * Runnable queued by SdkManager.postEvent(String) that counts the text through
 * EventReporter.reportCount.
 */
package sticker.bridge;

final class SendTextTask implements Runnable {
  final String t;

  SendTextTask(String t) {
    this.t = t;
  }

  @Override public void run() {
    com.melink.bqmmsdk.e.a.EventReporter.reportCount(t);
  }
}
