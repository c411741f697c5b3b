/*
 * Runnable queued by SdkManager.postEvent(text, param) that counts the event through
 * EventReporter.reportCount, together with its BQMMEventParam.
 */
package sticker.bridge;

import com.melink.sop.api.models.open.forms.BQMMEventParam;

final class SendEventTask implements Runnable {
  final String text;
  final BQMMEventParam param;

  SendEventTask(String text, BQMMEventParam param) {
    this.text = text;
    this.param = param;
  }

  @Override public void run() {
    com.melink.bqmmsdk.e.a.EventReporter.reportCount(text, param);
  }
}
