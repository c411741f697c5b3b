/*
 * Holds the user's collected items and serializes changes to them. Public calls wrap work in
 * PendingTask objects and post them through the network handler inside a SyncTask, which runs them
 * once a list for the current open id is in memory, either from storage or from the server. The
 * busy flag lets only one modifying request be in flight, and loaded and fetching track the list
 * download. Listeners receive a copy of the list after each completed change.
 */
package app.collection;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.core.SdkCore;
import app.result.ResultCallback;
import app.emoji.listener.EmojiCallback;
import com.emojikit.base.util.Storage;
import com.emojikit.base.Task;
import com.emojikit.store.model.api.collect.CollectionItem;
import com.emojikit.store.model.api.collect.CollectionList;

public class CollectionManager {

  public interface ItemsListener {
    void onItemsLoaded(ArrayList<CollectionItem> items);
  }

  final Storage store;
  String openId;
  /**
   * Null until a list is loaded from storage or the server; tasks fail with -2 while it is null.
   */
  CollectionList collection;
  boolean loaded = false;
  boolean fetching = false;
  boolean busy = false;
  /**
   * Tasks waiting for a list. SyncTask or LoadResultRunnable drains them, and the failure paths
   * prune those older than a minute.
   */
  LinkedList<PendingTask> pendingTasks = new LinkedList<>();

  /**
   * Held weakly so registering does not keep a listener alive; cleared references are skipped when
   * notifying.
   */
  private ArrayList<WeakReference<ItemsListener>> listeners = new ArrayList<>();

  public CollectionManager(Context context) {
    store = new Storage("valnezo.api.plus.COLLECTION", context);
    // Starts an immediate sync with no task, so the list is requested right away.
    startSync();
  }

  private void startSync() {
    this.post(null);
  }

  final void post(PendingTask task) {
    SdkCore.getNetwork().obtainMessage(0, new SyncTask(this, task)).sendToTarget();
  }

  final void notifyListeners() {
    for (WeakReference<ItemsListener> reference : listeners) {
      ItemsListener listener = reference.get();
      if (null != listener) {
        if (null != collection) {
          // Each listener gets its own copy, so changes it makes do not touch the managed list.
          listener.onItemsLoaded(new ArrayList<>(collection));
        } else {
          listener.onItemsLoaded(null);
        }
      }
    }
  }

  public void addListener(ItemsListener listener) {
    listeners.add(new WeakReference<>(listener));
    if (null != collection) {
      listener.onItemsLoaded(new ArrayList<>(collection));
    } else {
      listener.onItemsLoaded(null);
    }
  }

  public void addItem(ItemType type, String value, ResultCallback callback) {
    post(new AddItemTask(this, callback, type, value));
  }

  public void containsItem(ItemType type, String value, EmojiCallback callback) {
    post(new ContainsItemTask(this, callback, type, value));
  }

  public void removeItems(List<Pair<ItemType, String>> items, ResultCallback callback) {
    post(new RemoveItemsTask(this, callback, items));
  }

  public void moveToTop(List<Pair<ItemType, String>> items, ResultCallback callback) {
    post(new MoveToTopTask(this, callback, items));
  }

  public enum ItemType {

    GIF("gif"),
    STICKER("emoji");

    public final String key;

    ItemType(String key) {
      this.key = key;
    }

    /**
     * Unknown keys, including null, give null.
     */
    public static ItemType fromKey(String key) {
      if (TextUtils.equals(key, "gif")) {
        return GIF;
      } else if (TextUtils.equals(key, "emoji")) {
        return STICKER;
      }
      return null;
    }
  }

  enum StoreKey implements Storage.Key {

    OPEN_ID("O_ccc"),
    LIST("L_LLa");

    private String key;

    StoreKey(String key) {
      this.key = key;
    }

    @Override
    public String key() {
      return key;
    }
  }

  abstract class PendingTask implements Task {

    // used to drop tasks that waited too long for a successful sync
    final long createdAt = System.currentTimeMillis();
  }
}
