/*
 * The callback that receives a view once the SDK has bound it.
 */
package com.valnezo.sdk.widget;

import android.view.View;

/**
 * Told when a view has been bound to the SDK.
 */
public interface BindCallback {
    void onBind(View view);
}
