/*
 * Lists the downloaded packages with the shared row adapter and no "up" buttons. onResume reloads
 * them from EmojiDatabase, so a new order saved by the sorting screen shows on return.
 */
package com.valnezo.store.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.huiyan.chat.R;
import com.melink.bqmmsdk.data.EmojiDatabase;

/**
 * My emojis: the packages the user has downloaded, in the order they sorted them.
 */
public class DTStorePackageSettingActivity extends Activity {
    final StoreRowAdapter adapter = new StoreRowAdapter();
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dt_store_package_setting);
        listView = findViewById(R.id.store_list);
        listView.setAdapter(adapter);
        // When there are no downloaded packages, the list shows the empty view.
        listView.setEmptyView(findViewById(R.id.store_empty));
        findViewById(R.id.store_back).setOnClickListener(new SettingsBackListener(this));
        findViewById(R.id.store_sort).setOnClickListener(new SortClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rows are refreshed on every resume, not only on create.
        adapter.rows = EmojiDatabase.getInstance().getDownloadedPackages();
        adapter.notifyDataSetChanged();
    }
}
