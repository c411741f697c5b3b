/*
 * Forwards Observable updates to an observer held only weakly, so the wrapper does not keep that
 * observer alive; once the observer is collected, updates are dropped.
 */
package app.observer;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

public class WeakObserver implements Observer {
  private final WeakReference<Observer> observerRef;

  public WeakObserver(Observer weakly) {
    observerRef = new WeakReference<>(weakly);
  }

  @Override
  public void update(Observable o, Object arg) {
    Observer observer = observerRef.get();
    if (null != observer)
      observer.update(o, arg);
  }
}
