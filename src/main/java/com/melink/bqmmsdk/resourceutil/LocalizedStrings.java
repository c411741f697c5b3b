/*
 * Fixed display texts, one constant for each download-button state or notice as its name says, in
 * a holder that cannot be instantiated. No locale lookup happens here.
 */
package com.melink.bqmmsdk.resourceutil;

/**
 * The texts of the store's download button and notices.
 */
public final class LocalizedStrings {
    private LocalizedStrings() {
    }

    public static final class Text {
        public static final String download = "下载";
        public static final String downloading = "下载中";
        public static final String downloadComplete = "下载完成";
        public static final String downloaded = "已下载";
        public static final String serviceUnavailable = "服务暂不可用";
        public static final String networkUnavailable = "网络不可用";

        private Text() {
        }
    }
}
