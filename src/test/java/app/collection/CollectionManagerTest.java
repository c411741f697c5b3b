package app.collection;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import app.core.SdkTestSupport;
import app.result.ResultCallback;

import android.os.SystemClock;

import app.emoji.listener.EmojiCallback;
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
import org.robolectric.annotation.Config;
import org.json.JSONArray;
import org.json.JSONObject;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.collection")
public class CollectionManagerTest {
    CollectionManager manager;
    final List<String> results = new ArrayList<>();

    ResultCallback record() {
        return new ResultCallback() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onFailure(int code, String message) {
                results.add(String.valueOf(code));
            }
        };
    }

    EmojiCallback contains() {
        return new EmojiCallback() {
            @Override
            public void onSuccess(boolean found) {
                results.add(String.valueOf(found));
            }

            @Override
            public void onFailure(int code, String message) {
                results.add(String.valueOf(code));
            }
        };
    }

    void await(int n) throws Exception {
        SdkTestSupport.await(() -> results.size() == n);
    }

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.start();
        manager = new CollectionManager(RuntimeEnvironment.getApplication());
        SdkTestSupport.await(() -> manager.loaded);
    }

    @Test
    public void addMoveRemoveAndListeners() throws Exception {
        List<String> seen = new ArrayList<>();
        manager.addListener(items -> seen.add(items == null ? "null" : String.valueOf(items.size())));
        int before = manager.collection.size();
        manager.addItem(CollectionManager.ItemType.GIF, "g1", record());
        SdkTestSupport.await(() -> results.size() == 1);
        manager.addItem(CollectionManager.ItemType.GIF, "g2", record());
        SdkTestSupport.await(() -> results.size() == 2);
        assertEquals("g2", manager.collection.getFirst().data.getValue());
        manager.moveToTop(Arrays.asList(new Pair<>(CollectionManager.ItemType.GIF, "g1")), record());
        SdkTestSupport.await(() -> results.size() == 3);
        assertEquals("g1", manager.collection.getFirst().data.getValue());
        manager.removeItems(Arrays.asList(new Pair<>(CollectionManager.ItemType.GIF, "g1"),
                new Pair<>(CollectionManager.ItemType.GIF, "g2")), record());
        SdkTestSupport.await(() -> results.size() == 4);
        assertEquals(Arrays.asList("ok", "ok", "ok", "ok"), results);
        assertEquals(before, manager.collection.size());
        assertEquals(String.valueOf(before), seen.get(seen.size() - 1));
    }

    @Test
    public void refusalCodes() throws Exception {
        String cat = new SessionPayload("cat", "s1").encode();
        manager.addItem(CollectionManager.ItemType.STICKER, cat, record());
        await(1);
        manager.addItem(CollectionManager.ItemType.STICKER, new SessionPayload("cat", "s2").encode(), record());
        await(2);
        manager.containsItem(CollectionManager.ItemType.STICKER, "cat", contains());
        await(3);
        manager.containsItem(CollectionManager.ItemType.GIF, "cat", contains());
        await(4);
        // the server has it, the local list not: the server's refusal is 500
        manager.collection.removeFirst();
        manager.addItem(CollectionManager.ItemType.STICKER, "cat", record());
        await(5);
        manager.addItem(CollectionManager.ItemType.GIF, "late", record());
        SdkTestSupport.await(() -> manager.busy);
        String openId = manager.openId;
        manager.openId = "changed";
        await(6);
        manager.openId = openId;
        manager.busy = true;
        manager.addItem(CollectionManager.ItemType.GIF, "x", record());
        manager.containsItem(CollectionManager.ItemType.GIF, "x", contains());
        await(8);
        manager.busy = false;
        CollectionList full = manager.collection;
        JSONArray many = new JSONArray();
        for (int i = 0; i < 300; i++) {
            many.put(new JSONObject().put("emoji_type", "gif").put("emoji_data", "f" + i));
        }
        manager.collection = new CollectionList(many);
        manager.addItem(CollectionManager.ItemType.GIF, "x", record());
        await(9);
        manager.collection = new CollectionList(new JSONArray());
        manager.moveToTop(new ArrayList<>(), record());
        manager.removeItems(new ArrayList<>(), record());
        await(11);
        manager.collection = null;
        new AddItemTask(manager, record(), CollectionManager.ItemType.GIF, "x").execute();
        manager.collection = full;
        assertEquals(Arrays.asList("ok", "2", "true", "false", "500", "-3", "-4", "-4", "1", "1", "1", "-2"),
                results);
    }

    @Test
    public void storedListServesTasksBeforeTheFetchAndLateTasksFail() throws Exception {
        manager.addItem(CollectionManager.ItemType.GIF, "kept", record());
        await(1);
        CollectionManager stored = new CollectionManager(RuntimeEnvironment.getApplication());
        SdkTestSupport.await(() -> stored.loaded);
        CollectionManager second = new CollectionManager(RuntimeEnvironment.getApplication());
        second.containsItem(CollectionManager.ItemType.GIF, "kept", contains());
        for (int i = 0; i < 500 && results.size() < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals("true", results.get(1));
        assertEquals(false, second.loaded);

        // a failed fetch fails tasks older than 60 s with 20001 and keeps younger ones for a retry
        CollectionManager.PendingTask old = new AddItemTask(manager, record(), CollectionManager.ItemType.GIF, "o");
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 61_000);
        CollectionManager.PendingTask young = new ContainsItemTask(manager, contains(), CollectionManager.ItemType.GIF, "y");
        manager.pendingTasks.add(old);
        manager.pendingTasks.add(young);
        SyncTask sync = new SyncTask(manager, null);
        new LoadFailedRunnable(new LoadCallback(sync, null, manager.openId), 503, "down").run();
        assertEquals("20001", results.get(2));
        assertEquals(Arrays.asList(young), manager.pendingTasks);
        manager.pendingTasks.clear();
    }
}
