/*
 * Creates a WebView in code as the entire content view, titles the screen with the title extra and
 * loads the URL passed in hall_master_data.
 */
package com.zenroro.club.sv.live.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.zenroro.club.sv.base.ui.acitivity.BaseActivity;

/**
 * Shows a web page: its URL comes under "hall_master_data" and its caption under "title".
 */
public class BannerWebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("hall_master_data"));
	}
}
