/*
 * Drives CollectionManager under Robolectric, with each result recorded in Rec as a string in
 * arrival order. The tests cover add, move and remove with the listener's last notice, and each
 * refusal code: duplicate, server refusal, changed openId, busy, full, empty input and no list.
 * They also cover lookups served from the stored list before the fetch, and the expiry of pending
 * tasks older than 60 s.
 */
package app.collection;

import static app.collection.CollectionManager.ItemType.GIF;
import static app.collection.CollectionManager.ItemType.STICKER;
import static org.junit.Assert.assertEquals;

import android.util.Pair;

import app.core.SdkTestSupport;

import com.emojikit.store.model.api.collect.CollectionList;
import sticker.bridge.SessionPayload;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.json.JSONArray;

@RunWith(RobolectricTestRunner.class)
public class CollectionManagerTest {
    CollectionManager manager;
    final SdkTestSupport.Rec results = new SdkTestSupport.Rec();
    /** Held here, as the manager holds its listeners weakly. */
    CollectionManager.ItemsListener listener;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.start();
        manager = new CollectionManager(RuntimeEnvironment.getApplication());
        // Every test starts after the manager's first load has finished.
        SdkTestSupport.await(() -> manager.loaded);
    }

    @Test
    public void addMoveRemoveAndListeners() throws Exception {
        List<Object> seen = new ArrayList<>();
        listener = seen::add;
        manager.addListener(listener);
        int before = manager.collection.size();
        manager.addItem(GIF, "g1", results);
        results.await(1);
        manager.addItem(GIF, "g2", results);
        results.await(2);
        // New items go to the front, so g2, added last, is first.
        assertEquals("g2", manager.collection.getFirst().data.getValue());
        manager.moveToTop(Arrays.asList(new Pair<>(GIF, "g1")), results);
        results.await(3);
        assertEquals("g1", manager.collection.getFirst().data.getValue());
        manager.removeItems(Arrays.asList(new Pair<>(GIF, "g1"),
                new Pair<>(GIF, "g2")), results);
        results.await(4);
        // All four operations succeed with "ok".
        assertEquals(Arrays.asList("ok", "ok", "ok", "ok"), results);
        assertEquals(before, manager.collection.size());
        // The listener's last notice is the collection itself, after the removal.
        assertEquals(manager.collection, seen.get(seen.size() - 1));
    }

    @Test
    public void refusalCodes() throws Exception {
        String cat = new SessionPayload("cat", "s1").encode();
        manager.addItem(STICKER, cat, results);
        results.await(1);
        // The same code with another session is refused with 2.
        manager.addItem(STICKER, new SessionPayload("cat", "s2").encode(), results);
        results.await(2);
        manager.containsItem(STICKER, "cat", results);
        results.await(3);
        // Lookups go by type, so the sticker code is not found as a GIF.
        manager.containsItem(GIF, "cat", results);
        results.await(4);
        // known to the server only: its refusal gives 500
        manager.collection.removeFirst();
        manager.addItem(STICKER, "cat", results);
        results.await(5);
        manager.addItem(GIF, "late", results);
        // Waits until the request is in flight, then changes openId so that the answer arrives for
        // a different openId and is refused with -3.
        SdkTestSupport.await(() -> manager.busy);
        String openId = manager.openId;
        manager.openId = "changed";
        results.await(6);
        manager.openId = openId;
        // While busy is set, both the add and the lookup are refused at once with -4.
        manager.busy = true;
        manager.addItem(GIF, "x", results);
        manager.containsItem(GIF, "x", results);
        results.await(8);
        manager.busy = false;
        CollectionList full = manager.collection;
        manager.collection = new CollectionList(new JSONArray());
        // A list holding 300 entries refuses another add with 1.
        while (manager.collection.size() < 300) {
            manager.collection.add(full.getFirst());
        }
        manager.addItem(GIF, "x", results);
        results.await(9);
        manager.collection = new CollectionList(new JSONArray());
        // On an empty list, moving nothing and removing nothing both give 1.
        manager.moveToTop(new ArrayList<>(), results);
        manager.removeItems(new ArrayList<>(), results);
        results.await(11);
        // With no list at all, the task records -2 during execute; no await follows, so the final
        // assertion relies on that.
        manager.collection = null;
        new AddItemTask(manager, results, GIF, "x").execute();
        // Puts the real list back after the check.
        manager.collection = full;
        assertEquals(Arrays.asList("ok", "2", "true", "false", "500", "-3", "-4", "-4", "1", "1", "1", "-2"),
                results);
    }

    @Test
    public void storedListServesTasksBeforeTheFetchAndLateTasksFail() throws Exception {
        manager.addItem(GIF, "kept", results);
        results.await(1);
        CollectionManager stored = new CollectionManager(RuntimeEnvironment.getApplication());
        SdkTestSupport.await(() -> stored.loaded);
        // second is not awaited: its lookup must be answered from the stored list while its own
        // fetch is still running.
        CollectionManager second = new CollectionManager(RuntimeEnvironment.getApplication());
        second.containsItem(GIF, "kept", results);
        // Polls for up to 5 s (500 × 10 ms) until the second result arrives.
        for (int i = 0; i < 500 && results.size() < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals("true", results.get(1));
        assertEquals(false, second.loaded);

        // tasks older than 60 s fail with 20001, younger ones stay
        CollectionManager.PendingTask old = new AddItemTask(manager, results, GIF, "o");
        java.lang.reflect.Field created = CollectionManager.PendingTask.class.getDeclaredField("createdAt");
        created.setAccessible(true);
        // Subtracting 61 000 ms puts the task 1 s past the 60 s limit.
        created.setLong(old, old.createdAt - 61_000);
        CollectionManager.PendingTask young = new ContainsItemTask(manager, results, GIF, "y");
        manager.pendingTasks.add(old);
        manager.pendingTasks.add(young);
        SyncTask sync = new SyncTask(manager, null);
        // A failed load with status 503 sweeps the pending tasks: the old one fails with 20001 and
        // the young one stays queued.
        new LoadFailedRunnable(new LoadCallback(sync, null, manager.openId), 503, "down").run();
        assertEquals("20001", results.get(2));
        assertEquals(Arrays.asList(young), manager.pendingTasks);
        // Cleared so that the young task is not run later.
        manager.pendingTasks.clear();
    }
}
