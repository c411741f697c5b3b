/*
 * Shows one author's header from the intent extras and a list of that author's packages. The
 * packages are not fetched per author: the full category list is requested, then filtered,
 * deduplicated and converted on the callback's thread. The rows and the downloaded set are then
 * handed to the adapter on the main thread. Tapping a row opens DTStorePackageDetailActivity with
 * that package.
 */
package com.valnezo.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.huiyan.chat.R;
import com.melink.bqmmsdk.bean.EmojiPackage;
import com.melink.bqmmsdk.data.EmojiDatabase;
import com.melink.bqmmsdk.utils.ModelConverter;
import com.valnezo.sdk.widget.DTImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.emoticon.model.Category;
import app.emoticon.model.EmoticonPackage;
import app.sdk.base.thread.Scheduler;
import sticker.bridge.StickerImage;
import valnezo.store.api.SafeResponseCallback;
import valnezo.store.api.service.CategoryApi;

/**
 * An author's page: the author extras, and the author's packages found in the store's categories;
 * a package tapped opens its detail.
 */
public class DTStoreAuthorHomepageActivity extends Activity {
    /**
     * Its rows and downloaded fields are replaced only on the main thread, in the success handler.
     */
    final StoreRowAdapter adapter = new StoreRowAdapter();
    /**
     * Read from the intent before the request starts, then compared against each package's author
     * guid.
     */
    String authorGuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dt_store_author_homepage);
        Intent intent = getIntent();
        authorGuid = intent.getStringExtra("author_guid");
        ((TextView) findViewById(R.id.store_author_name)).setText(intent.getStringExtra("author_name"));
        ((TextView) findViewById(R.id.store_author_description)).setText(intent.getStringExtra("author_description"));
        DTImageView icon = findViewById(R.id.store_author_icon);
        // The icon is loaded at the width and height of its layout params from the layout.
        StickerImage.show(icon, intent.getStringExtra("author_icon"), icon.getLayoutParams().width, icon.getLayoutParams().height);
        findViewById(R.id.store_back).setOnClickListener(v -> finish());
        ListView list = findViewById(R.id.store_list);
        list.setAdapter(adapter);
        // The rows are EmojiPackage objects, so the cast holds; the detail screen receives the
        // package under the EmojiPackages key.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, DTStorePackageDetailActivity.class)
                .putExtra("EmojiPackages", (EmojiPackage) adapter.getItem(position))));
        new CategoryApi().getCategories(new SafeResponseCallback<List<Category>>() {
            @Override
            protected void onSuccess(Object data, long expiresIn) {
                List<EmojiPackage> packages = new ArrayList<>();
                List<String> guids = new ArrayList<>();
                // A null result counts as no categories and leaves the list empty.
                for (Category category : data != null ? (List<Category>) data : new ArrayList<Category>()) {
                    for (EmoticonPackage pack : category.getPackages()) {
                        // A package listed in several categories is added once, at its first
                        // place. With categories A (p1 by X, p2 by Y) and B (p1 by X), author X
                        // gets only the row p1.
                        if (pack.getAuthorGuid().equals(authorGuid) && !guids.contains(pack.getGuid())) {
                            guids.add(pack.getGuid());
                            packages.add(ModelConverter.toEmojiPackage(pack));
                        }
                    }
                }
                // Read before posting, so the main-thread task only assigns fields and refreshes.
                Set<String> downloaded = EmojiDatabase.getInstance().getDownloadedGuids();
                Scheduler.mainHandler.post(() -> {
                    adapter.downloaded = downloaded;
                    adapter.rows = packages;
                    // Both fields are set before the refresh, so the adapter sees the rows and the
                    // downloaded states together.
                    adapter.notifyDataSetChanged();
                });
            }

            // A failed request leaves the list empty, with no notice.
            @Override
            public void onFailure(int status, String response) {
            }
        });
    }
}
