/*
 * Tracks input fields and keyboards for an activity and reacts to clicks on input. When the
 * inherited controller is active and ready, a click posts an event and may launch a promotion
 * creative taken from remote config. While inactive, views passed to hideView are remembered, and
 * onPause makes them visible again.
 */
package app.keyboard.overlay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valnezo.store.widget.DTStoreKeyboard;

import app.net.model.RemoteConfig;
import app.sdk.data.model.promotion.config.Creative;
import app.sdk.data.model.promotion.config.Promotion;
import app.sdk.data.api.entity.PromotionItem;
import app.core.PromotionApi;
import app.sdk.core.lifecycle.input.InputController;
import app.sdk.core.launch.CreativeLauncher;
import app.sdk.client.Constants;
import sticker.bridge.SdkManager;

import java.util.ArrayList;
import java.util.HashSet;

public class KeyboardInputHelper extends InputController {

    private final ArrayList<EditText> editTexts = new ArrayList<>();
    private final ArrayList<DTStoreKeyboard> keyboards = new ArrayList<>();
    private final HashSet<View> hiddenViews = new HashSet<>();

    public KeyboardInputHelper(Activity activity) {
        super(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores every remembered view, then clears the set so the next pause starts empty.
        for (View view : hiddenViews) {
            view.setVisibility(View.VISIBLE);
        }
        hiddenViews.clear();
    }

    public void onInputClick(View v) {
        // When the controller is active but not ready, a click does nothing.
        if (active && isReady()) {
            SdkManager.postEvent("clickInput");
            RemoteConfig config = PromotionApi.getConfig();
            // TextUtils.equals is null-safe, so a missing type just skips the gif handling.
            if (config != null && TextUtils.equals(config.type, "gif")) {
                Constants.handleGif(activity);
            }
            // A null config, promotion, item or creative ends the chain at that step. The show is
            // recorded only after a creative has been launched.
            if (config != null) {
                Promotion manager = config.getPromotion("openKeyboard");
                if (manager != null) {
                    PromotionItem item = manager.nextItem(activity);
                    if (item != null) {
                        Creative adCreative = item.creative;
                        if (adCreative != null) {
                            CreativeLauncher.launch(activity, adCreative, item.id, "keyboard", null, null);
                            manager.recordShow(activity);
                        }
                    }
                }
            }
        } else if (!active) {
            // Removing the clicked view means the next onPause will not force it visible.
            hiddenViews.remove(v);
        }
    }

    public void addEditText(EditText editText) {
        // Each list holds an element at most once, checked by indexOf (equals) before adding.
        int index = editTexts.indexOf(editText);
        if (index < 0) {
            editTexts.add(editText);
        }
    }

    public void addKeyboard(DTStoreKeyboard keyboard) {
        int index = keyboards.indexOf(keyboard);
        if (index < 0) {
            keyboards.add(keyboard);
        }
    }

    public void hideView(View view) {
        if (!active) {
            hiddenViews.add(view);
        }
    }
}
