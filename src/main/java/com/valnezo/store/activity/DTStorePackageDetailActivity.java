/*
 * Shows a package passed in the serializable "EmojiPackages" extra. onCreate wires the views,
 * registers the download listener, sets the title and calls reload, which looks the package up by
 * guid with PackageDetailLoadCallback. showPackageDetail then draws the title, a grid built over
 * the emojis list and the button state from emojiPackage. A grid tap opens
 * DTStoreEmojiDetailActivity with the tapped emoji's code. showButtonState is static, so the emoji
 * preview draws its button the same way.
 */
package com.valnezo.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.huiyan.chat.R;
import com.melink.bqmmsdk.bean.Emoji;
import com.melink.bqmmsdk.bean.EmojiPackage;
import com.melink.bqmmsdk.download.DownloadManager;
import com.melink.bqmmsdk.resourceutil.LocalizedStrings.Text;
import com.melink.bqmmsdk.theme.ThemeColors;
import com.melink.bqmmsdk.widget.DownloadProgressButton;
import com.valnezo.sdk.widget.DTImageView;

import java.util.ArrayList;
import java.util.List;

import sticker.bridge.StickerImage;

/**
 * A package of the store ("EmojiPackages" extra): its emojis, its author and its download button.
 * An emoji tapped opens its preview.
 */
public class DTStorePackageDetailActivity extends Activity {
    Context context;
    EmojiPackage emojiPackage;
    /**
     * Starts empty so a tap or render before loading finds a valid list. showPackageDetail hands
     * this list to a new adapter, so it must hold the emojis before that call.
     */
    List<Emoji> emojis = new ArrayList<>();
    View errorView;
    AuthorView authorView;
    DownloadProgressButton downloadButton;
    GridView grid;
    /**
     * Added to the shared DownloadManager in onCreate and removed in onDestroy.
     */
    final PackageDetailDownloadListener downloadListener = new PackageDetailDownloadListener(this);

    /** The author row: icon and name; authorEntry opens the author's page. */
    static class AuthorView {
        final View authorEntry;
        final DTImageView icon;
        final TextView name;

        AuthorView(Activity activity) {
            authorEntry = activity.findViewById(R.id.store_author_entry);
            icon = activity.findViewById(R.id.store_author_icon);
            name = activity.findViewById(R.id.store_author_name);
        }

        void bind(String iconUrl, String authorName) {
            name.setText(authorName);
            StickerImage.show(icon, iconUrl, icon.getLayoutParams().width, icon.getLayoutParams().height);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The extra must be present: the title is set from it before any load.
        emojiPackage = (EmojiPackage) getIntent().getSerializableExtra("EmojiPackages");
        setContentView(R.layout.dt_store_package_detail);
        errorView = findViewById(R.id.store_error);
        downloadButton = findViewById(R.id.store_download);
        grid = findViewById(R.id.store_grid);
        authorView = new AuthorView(this);
        findViewById(R.id.store_back).setOnClickListener(new PackageDetailBackListener(this));
        errorView.setOnClickListener(new PackageDetailHideClickListener(this));
        downloadButton.setOnClickListener(new PackageDetailDownloadClickListener(this));
        findViewById(R.id.store_service).setOnClickListener(new ServiceDeclarationClickListener(this));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, DTStoreEmojiDetailActivity.class);
            // The grid position indexes emojis directly, so the adapter and this lookup read the
            // same list.
            intent.putExtra("emoji_code", emojis.get(position).getEmoCode());
            showActivity(this, intent);
        });
        DownloadManager.getInstance().addListener(downloadListener);
        ((TextView) findViewById(R.id.store_title)).setText(emojiPackage.getName());
        reload();
    }

    @Override
    protected void onDestroy() {
        DownloadManager.getInstance().removeListener(downloadListener);
        super.onDestroy();
    }

    void reload() {
        EmojiPackage.findOne(emojiPackage.getGuid(), new PackageDetailLoadCallback(this));
    }

    void showPackageDetail() {
        ((TextView) findViewById(R.id.store_title)).setText(emojiPackage.getName());
        // Resource 0 is never inflated, because getView builds every cell itself.
        grid.setAdapter(new ArrayAdapter<Emoji>(this, 0, emojis) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled cell is reused, so every property is set again below.
                DTImageView cell = view != null ? (DTImageView) view : new DTImageView(context);
                // Four cells per row. A grid 1080 px wide gives 270 px squares; before layout the
                // width is 0 and 160 px is used.
                int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : 160;
                cell.setLayoutParams(new GridView.LayoutParams(size, size));
                // The placeholder sits behind the thumbnail, so an empty cell is still visible.
                cell.setBackgroundResource(R.drawable.dt_sticker_placeholder);
                // The emoji's text becomes the cell's accessibility description.
                cell.setContentDescription(getItem(position).getEmoText());
                StickerImage.show(cell, getItem(position).getThumbail(), size, size);
                return cell;
            }
        });
        showButtonState(downloadButton, emojiPackage.isIshaddown());
    }

    /** The idle look of a download button: "downloaded" and disabled, or "download". */
    static void showButtonState(DownloadProgressButton button, boolean done) {
        String state = done ? "downloaded" : "download";
        button.setProgressMode(0);
        button.setLabel(done ? Text.downloaded : Text.download);
        // A finished download disables the button, so it cannot be tapped again.
        button.setEnabled(!done);
        button.setTextColor(ThemeColors.getColor("bqmm_download_button_text_color_" + state, done ? 0xFFBCBCBC : 0xFF1AC6DF));
        button.setBorderColor(ThemeColors.getColor("bqmm_download_button_border_color_" + state, 0xFFBCBCBC));
        button.setBackgroundColor(ThemeColors.getColor("bqmm_download_button_background_color_" + state, 0xFFFFFFFF));
    }

    void showActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
