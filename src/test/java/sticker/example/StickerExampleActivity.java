/*
 * Builds the example screen in code and wires it to StickerApi in a fixed order: init and
 * authorize run before the send listener is set, and the edit view and keyboard are attached only
 * after they have been added to the layout. Sends come back through the two EmojiSendListener
 * callbacks. Both callbacks rewrite the same label, so it always shows only the latest sticker or
 * GIF.
 */
package sticker.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.emoji.model.EmojiSendListener;
import app.emoji.model.StickerInfo;
import app.feed.model.PageRequest;

import com.valnezo.store.widget.DTStoreEditView;
import com.valnezo.store.widget.DTStoreKeyboard;

import sticker.bridge.StickerApi;

/**
 * The emoji SDK's example: what a host app does to use it. It starts the SDK with its app keys,
 * signs its user in, attaches an edit view and a sticker keyboard, binds the Stickers button to the
 * edit view (it shows and hides the keyboard) and shows the last sticker the user sent. It is no
 * part of the app: StickerExampleRun runs it.
 */
public class StickerExampleActivity extends Activity implements EmojiSendListener {
    /**
     * Package-private so StickerExampleRun can read the label's text after it taps a sticker.
     */
    TextView sent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StickerApi.init(this, "example-app", "example-secret");
        StickerApi.authorize("example-app", "example-secret", null, "example-user", "Example", null, null);
        StickerApi.setSendListener(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        sent = new TextView(this);
        sent.setText("No sticker sent yet");
        DTStoreEditView input = new DTStoreEditView(this);
        input.setHint("Type, or pick a sticker");
        Button toggle = new Button(this);
        toggle.setText("Stickers");
        DTStoreKeyboard keyboard = new DTStoreKeyboard(this);
        // StickerExampleRun finds views by their position in this list, with the button as child 2
        // and the keyboard as child 3, so reordering these four calls breaks that test.
        root.addView(sent);
        root.addView(input);
        root.addView(toggle);
        root.addView(keyboard);
        setContentView(root);

        StickerApi.attachEditView(input);
        StickerApi.attachKeyboard(keyboard);
        // Starts gone, so a tap on the bound button is what first brings the keyboard up.
        keyboard.setVisibility(View.GONE);
        StickerApi.bindView(toggle, input);
    }

    @Override
    public void onSendSticker(StickerInfo sticker) {
        // runOnUiThread runs the change at once on the main thread, or posts it there from any
        // other thread, so the label is only changed where Android allows.
        runOnUiThread(() -> sent.setText("Sent sticker " + sticker.code));
    }

    @Override
    public void onSendDTImage(PageRequest image) {
        runOnUiThread(() -> sent.setText("Sent GIF " + image.getUrl()));
    }
}
