/*
 * Sorts the downloaded packages. It reuses the settings layout, retitles it and hides its sort
 * button. The adapter shows the same list object that moveUp reorders, so a swap shows after
 * notifyDataSetChanged.
 */
package com.valnezo.store.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huiyan.chat.R;
import com.melink.bqmmsdk.bean.EmojiPackage;
import com.melink.bqmmsdk.data.EmojiDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sorts my emojis: "up" moves a package above the one before it, and the order is stored at once.
 */
public class DTStorePackageSortingActivity extends Activity {
    final StoreRowAdapter adapter = new StoreRowAdapter();
    /**
     * The same list instance as adapter.rows; swaps here are what the adapter draws.
     */
    List<EmojiPackage> packages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dt_store_package_setting);
        ((TextView) findViewById(R.id.store_title)).setText(R.string.store_sort);
        findViewById(R.id.store_sort).setVisibility(View.GONE);
        findViewById(R.id.store_back).setOnClickListener(v -> finish());
        packages = EmojiDatabase.getInstance().getDownloadedPackages();
        adapter.rows = packages;
        // The adapter sets each "up" button's tag to its row position.
        adapter.upListener = v -> moveUp((Integer) v.getTag());
        ListView listView = findViewById(R.id.store_list);
        listView.setEmptyView(findViewById(R.id.store_empty));
        listView.setAdapter(adapter);
    }

    void moveUp(int position) {
        // The top row has nothing above it to swap with.
        if (position < 1) {
            return;
        }
        // Moving position 2 in [A, B, C] swaps it with 1, giving [A, C, B].
        Collections.swap(packages, position, position - 1);
        List<String> guids = new ArrayList<>();
        for (EmojiPackage pack : packages) {
            guids.add(pack.getGuid());
        }
        // The whole guid order is saved after every single move.
        EmojiDatabase.getInstance().saveOrder(guids);
        adapter.notifyDataSetChanged();
    }
}
