/*
 * Maps the store API's models to the SDK beans the store screens use. toCategoryList flattens
 * categories into list rows. toEmojiPackage copies a package and converts its emoticons with
 * toEmojiList. toEmoji copies a single emoticon field by field. All methods are static and build
 * fresh objects.
 */
package com.melink.bqmmsdk.utils;

import android.content.Context;

import com.melink.bqmmsdk.bean.Emoji;
import com.melink.bqmmsdk.bean.EmojiPackage;

import java.util.ArrayList;
import java.util.List;

import app.emoticon.model.Category;
import app.emoticon.model.Emoticon;
import app.emoticon.model.EmoticonPackage;

/**
 * Turns the store API's models into the store screens' beans.
 */
public final class ModelConverter {
    private ModelConverter() {
    }

    /**
     * The rows of the package list: each category followed by its packages.
     */
    public static List<Object> toCategoryList(Context context, List categories) {
        // Rows mix two types: Category headers and EmojiPackage items. For category A with p1 and
        // p2 and category B with p3, the rows are A, p1, p2, B, p3. An element that is not a
        // Category makes the cast throw.
        List<Object> rows = new ArrayList<>();
        for (Object item : categories) {
            Category category = (Category) item;
            rows.add(category);
            for (EmoticonPackage pack : category.getPackages()) {
                rows.add(toEmojiPackage(pack));
            }
        }
        return rows;
    }

    public static EmojiPackage toEmojiPackage(EmoticonPackage pack) {
        EmojiPackage result = new EmojiPackage();
        result.setGuid(pack.getGuid());
        result.setName(pack.getName());
        result.setAuthor(pack.getAuthorGuid(), pack.getAuthorName(), pack.getAuthorIcon(), pack.getAuthorDescription());
        result.setEmojis(toEmojiList(pack.getEmoticons()));
        // The cover is the first emoji's thumbnail; a package without emojis gets no cover.
        if (!result.getEmojis().isEmpty()) {
            result.setCover(result.getEmojis().get(0).getThumbail());
        }
        return result;
    }

    /** An empty package id becomes null: the emoji then belongs to no package. */
    public static Emoji toEmoji(Emoticon emoticon) {
        Emoji emoji = new Emoji();
        emoji.setGuid(emoticon.getGuid());
        emoji.setEmoCode(emoticon.getCode());
        emoji.setEmoText(emoticon.getText());
        emoji.setThumbail(emoticon.getThumbnail());
        emoji.setMainImage(emoticon.getMainImage());
        emoji.setPackageId(emoticon.getPackageId() == null || emoticon.getPackageId().isEmpty() ? null : emoticon.getPackageId());
        return emoji;
    }

    public static List<Emoji> toEmojiList(List<Emoticon> emoticons) {
        List<Emoji> emojis = new ArrayList<>();
        // The null check sits in the loop condition, so a null list yields an empty list rather
        // than an exception.
        for (int i = 0; emoticons != null && i < emoticons.size(); i++) {
            emojis.add(toEmoji(emoticons.get(i)));
        }
        return emojis;
    }
}
