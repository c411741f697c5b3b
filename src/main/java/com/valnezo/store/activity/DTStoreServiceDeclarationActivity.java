/*
 * Shows the service declaration layout, with a back button that closes it.
 */
package com.valnezo.store.activity;

import android.app.Activity;
import android.os.Bundle;

import com.huiyan.chat.R;

/**
 * The store's service declaration.
 */
public class DTStoreServiceDeclarationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dt_store_service_declaration);
        findViewById(R.id.store_back).setOnClickListener(v -> finish());
    }
}
