/*
 * Holds the event names of the store screens in one enum, grouped by screen: the shop, my emojis,
 * package detail and emoji preview. The class itself cannot be instantiated.
 */
package com.melink.bqmmsdk.data.report;

/**
 * The names of the events the store screens report.
 */
public final class ReportEvents {
    private ReportEvents() {
    }

    public enum Event {
        clickBackButtonOnShopPage,
        clickSettingButtonOnShopPage,
        clickBackOnMyEmojisPage,
        clickSortOnMyEmojisPage,
        clickBackOnPackageDetailPage,
        downloadPackageOnPackageDetailPage,
        loadPackageDetailPageSuccess,
        loadPackageDetailPageFail,
        clickBackOnEmojiPreviewPage,
        downloadPackageOnEmojiPreviewPage,
        clickPackageItemOnEmojiPreviewPage
    }
}
