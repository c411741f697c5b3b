/*
 * Describes a store package for the screens and loads one by guid. findOne asks PackageApi for the
 * package, converts it, marks downstate from EmojiDatabase and posts the result or the failure to
 * the main handler. downstate is text, "1" when the guid is in the local database and "0"
 * otherwise, and isIshaddown reads it back. The author fields are set together through setAuthor.
 */
package com.melink.bqmmsdk.bean;

import com.melink.bqmmsdk.data.EmojiDatabase;
import com.melink.bqmmsdk.utils.ModelConverter;

import java.io.Serializable;
import java.util.List;

import app.emoticon.model.EmoticonPackage;
import app.sdk.base.thread.Scheduler;
import valnezo.store.api.ResponseCallback;
import valnezo.store.api.service.PackageApi;

/**
 * A package of the emoji store as its screens show it; downstate "1" once downloaded.
 */
public class EmojiPackage implements Serializable {
    private String guid;
    private String name;
    private String cover;
    private String authorGUID;
    private String authorName;
    private String authorIcon;
    private String authorDescription;
    private String downstate;
    private List<Emoji> emojis;

    /** Told of the package {@link #findOne} loaded, on the main thread. */
    public interface FindOneCallback {
        void onSuccess(EmojiPackage emojiPackage);

        void onFailure(String message);
    }

    /**
     * Loads the package from the store; downstate tells whether it is in the local database.
     */
    public static void findOne(final String guid, final FindOneCallback callback) {
        // Both outcomes are reposted through Scheduler.mainHandler, so FindOneCallback never runs
        // on the thread that delivered the response.
        new PackageApi().getPackage(guid, new ResponseCallback<EmoticonPackage>() {
            @Override
            protected void onSuccess(EmoticonPackage data, long expiresIn) {
                final EmojiPackage pack = ModelConverter.toEmojiPackage(data);
                // The database lookup runs before the post, on the thread that delivered the
                // response, and checks the guid that was asked for, not the converted package's
                // guid.
                pack.setDownstate(EmojiDatabase.getInstance().isDownloaded(guid) ? "1" : "0");
                Scheduler.mainHandler.post(() -> callback.onSuccess(pack));
            }

            @Override
            public void onFailure(int status, String response) {
                // Status and body are joined with a space: 404 and "not found" give "404 not
                // found".
                Scheduler.mainHandler.post(() -> callback.onFailure(status + " " + response));
            }
        });
    }

    public boolean isIshaddown() {
        // Null, or any value other than "1", counts as not downloaded.
        return "1".equals(downstate);
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthorGUID() {
        return authorGUID;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorIcon() {
        return authorIcon;
    }

    public String getAuthorDescription() {
        return authorDescription;
    }

    /**
     * All four author fields are replaced together; there are no separate author setters.
     */
    public void setAuthor(String guid, String name, String icon, String description) {
        authorGUID = guid;
        authorName = name;
        authorIcon = icon;
        authorDescription = description;
    }

    public String getDownstate() {
        return downstate;
    }

    public void setDownstate(String downstate) {
        this.downstate = downstate;
    }

    public List<Emoji> getEmojis() {
        return emojis;
    }

    public void setEmojis(List<Emoji> emojis) {
        this.emojis = emojis;
    }
}
