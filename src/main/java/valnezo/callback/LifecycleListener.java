/*
 * Callback contract with three hooks: notifications for start, finish and cancel.
 */
package valnezo.callback;

public interface LifecycleListener
{
  void onStart();
  void onFinish();
  void onCancel();
}
