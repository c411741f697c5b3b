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

import com.huiyan.chat.R;
import com.valnezo.store.widget.DTStoreEditView;
import com.valnezo.store.widget.DTStoreKeyboard;

import sticker.bridge.StickerApi;

/**
 * The emoji SDK's example: what a host app does to use it. It starts the SDK with its app keys,
 * signs its user in, attaches an edit view and a sticker keyboard (the Stickers button shows and
 * hides it) and shows the last sticker the user sent.
 */
public class StickerExampleActivity extends Activity implements EmojiSendListener {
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
        sent.setText(R.string.sticker_example_none);
        DTStoreEditView input = new DTStoreEditView(this);
        input.setHint(R.string.sticker_example_hint);
        Button toggle = new Button(this);
        toggle.setText(R.string.sticker_example_toggle);
        DTStoreKeyboard keyboard = new DTStoreKeyboard(this);
        root.addView(sent);
        root.addView(input);
        root.addView(toggle);
        root.addView(keyboard);
        setContentView(root);

        StickerApi.attachEditView(input);
        StickerApi.attachKeyboard(keyboard);
        keyboard.setVisibility(View.GONE);
        toggle.setOnClickListener(v -> keyboard.setVisibility(keyboard.isShown() ? View.GONE : View.VISIBLE));
    }

    @Override
    public void onSendSticker(StickerInfo sticker) {
        runOnUiThread(() -> sent.setText(getString(R.string.sticker_example_sent, sticker.code)));
    }

    @Override
    public void onSendDTImage(PageRequest image) {
        runOnUiThread(() -> sent.setText(getString(R.string.sticker_example_gif, image.getUrl())));
    }
}
