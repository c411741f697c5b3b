/*
 * Shows the emoji store. onCreate shows loading, asks CategoryApi for the categories through
 * CategoryListCallback, posts StorePageOpenTask and requests the STORE_BANNER ad. Each onResume
 * posts PackageListMessageTask to the worker handler. Message 74502 on the main-looper handler
 * replaces the adapter's downloaded guid set and redraws. refreshList acts only once dataLoaded is
 * true; it then shows the mixed category and package rows and asks for the first category's banner
 * once. openPackage stamps the known download state on a package before opening its detail.
 */
package com.valnezo.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huiyan.chat.R;
import com.melink.bqmmsdk.bean.EmojiPackage;
import com.melink.bqmmsdk.data.EmojiDatabase;
import com.melink.bqmmsdk.utils.ModelConverter;
import com.melink.bqmmsdk.widget.LoadingLayout;
import com.valnezo.sdk.widget.DTImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.ad.AdLoadCallback;
import app.ad.provider.AdItem;
import app.core.SdkCore;
import app.emoticon.model.Banner;
import app.emoticon.model.Category;
import app.sdk.base.api.entity.config.AdSlot;
import app.sdk.base.thread.Scheduler;
import sticker.bridge.StickerImage;
import sticker.sdk.ad.data.entity.config.AdConfig;
import valnezo.store.api.ResponseCallback;
import valnezo.store.api.service.AdBannerApi;
import valnezo.store.api.service.CategoryApi;

/**
 * The emoji store: the categories with their packages, the banner of the first category with the
 * STORE_BANNER ad under it, and the way to my emojis. A package tapped opens its detail.
 */
public class DTStorePackageListActivity extends Activity {
    Context context;
    LoadingLayout loadingLayout;
    View errorView;
    ListView listView;
    TextView bannerView;
    DTImageView bannerAdView;
    /**
     * Mixes Category headers and package rows. The banner request assumes the first entry is a
     * Category.
     */
    List<Object> categories = new ArrayList<>();
    /**
     * refreshList does nothing while this is false. A guid-set message that arrives early only
     * stores the set, and the list appears once loading is done.
     */
    boolean dataLoaded;
    /**
     * refreshList runs after every data or guid-set change; this keeps the banner to one request
     * per screen.
     */
    boolean bannerRequested;
    final StoreRowAdapter adapter = new StoreRowAdapter();
    /** 74502: the downloaded package guids loadLocalData found. */
    final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 74502) {
            // The message object must be a Set of guid strings; the cast is unchecked.
            adapter.downloaded = (Set<String>) msg.obj;
            refreshList();
        }
        // Every message is reported as handled, including ones with another code.
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.dt_store_package_list);
        loadingLayout = findViewById(R.id.store_loading);
        errorView = findViewById(R.id.store_error);
        listView = findViewById(R.id.store_list);
        bannerView = findViewById(R.id.store_banner);
        bannerAdView = findViewById(R.id.store_banner_ad);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> openPackage((EmojiPackage) adapter.getItem(position)));
        findViewById(R.id.store_back).setOnClickListener(new PackageListBackListener(this));
        findViewById(R.id.store_settings).setOnClickListener(new PackageListSettingsClickListener(this));
        errorView.setOnClickListener(new PackageListRetryClickListener(this));
        loadingLayout.setStatus(2);
        loadCategories();
        // Posted rather than run, so the task runs after onCreate has returned.
        Scheduler.mainHandler.post(new StorePageOpenTask(this));
        loadBannerAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so download states change after returning from a package's detail.
        Scheduler.workerHandler.post(new PackageListMessageTask(this));
    }

    Set<String> loadLocalData() {
        return EmojiDatabase.getInstance().getDownloadedGuids();
    }

    void loadCategories() {
        new CategoryApi().getCategories(new CategoryListCallback(this));
    }

    void showList(boolean show) {
        listView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void refreshList() {
        if (!dataLoaded) {
            return;
        }
        loadingLayout.dismiss();
        adapter.rows = categories;
        adapter.notifyDataSetChanged();
        showList(true);
        if (!bannerRequested && !categories.isEmpty()) {
            bannerRequested = true;
            // The first row's category code names the banner section.
            loadBanner(((Category) categories.get(0)).getCode());
        }
    }

    /** The banner shows the first package of the section's banner; a tap opens it and is reported. */
    void loadBanner(String section) {
        // A failed banner request changes nothing on screen.
        new AdBannerApi().getAdBanner(section, new ResponseCallback<Banner>() {
            @Override
            protected void onSuccess(Banner banner, long expiresIn) {
                // showBanner touches views, so the result is moved to the main thread.
                Scheduler.mainHandler.post(() -> showBanner(banner));
            }

            @Override
            public void onFailure(int status, String response) {
            }
        });
    }

    void showBanner(Banner banner) {
        // A null or empty package list gives no package, and the banner then shows the banner's
        // own name.
        final EmojiPackage pack = banner.getPackages() != null && !banner.getPackages().isEmpty()
                ? ModelConverter.toEmojiPackage(banner.getPackages().get(0)) : null;
        bannerView.setText(pack != null ? pack.getName() : banner.getName());
        bannerView.setVisibility(View.VISIBLE);
        // With a package, a tap opens it and reports success on the worker handler. Without one,
        // nothing opens and only a failure is reported.
        bannerView.setOnClickListener(v -> {
            if (pack != null) {
                openPackage(pack);
                Scheduler.workerHandler.post(new BannerOpenSuccessTask(this, banner.getGuid(), banner.getCode()));
            } else {
                Scheduler.workerHandler.post(new BannerOpenFailTask(this, banner.getGuid(), banner.getCode()));
            }
        });
    }

    /** The STORE_BANNER ad shows its picture in the banner place; its show is reported, a tap opens it. */
    void loadBannerAd() {
        // A failed ad request leaves the ad view as it is.
        SdkCore.requestAd(AdConfig.AdEventType.STORE_BANNER, new AdLoadCallback() {
            @Override
            public void onSuccess(AdItem item, AdSlot slot) {
                Scheduler.mainHandler.post(() -> showBannerAd(item, slot));
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    void showBannerAd(AdItem item, AdSlot slot) {
        // The ad picture is requested at 750 x 300.
        StickerImage.show(bannerAdView, item.imageUrl, 750, 300);
        bannerAdView.setVisibility(View.VISIBLE);
        bannerAdView.setOnClickListener(v -> SdkCore.openDeepLink(this, AdConfig.AdEventType.STORE_BANNER, slot, item));
        // The show is reported on the worker handler once the view is made visible.
        Scheduler.workerHandler.post(new StoreBannerTask(this, slot, item));
    }

    void openPackage(EmojiPackage pack) {
        // "1" when the adapter's downloaded set holds the guid, else "0". The detail screen
        // receives the state this list knows.
        pack.setDownstate(adapter.downloaded.contains(pack.getGuid()) ? "1" : "0");
        Intent intent = new Intent(context, DTStorePackageDetailActivity.class);
        intent.putExtra("EmojiPackages", pack);
        startActivity(intent);
    }

    void openActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }
}
