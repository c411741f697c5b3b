/*
 * Keeps downloaded store packages and their emojis in SQLite through one lazily opened instance
 * built on the session context. savePackage writes a package and its emojis, with each emoji's
 * file path, in one transaction and places the package last. saveOrder rewrites the sort column,
 * and the readers return packages by sort and emojis in insertion order. Every public method
 * synchronizes on the single instance, so calls from different threads never interleave.
 */
package com.melink.bqmmsdk.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melink.bqmmsdk.bean.Emoji;
import com.melink.bqmmsdk.bean.EmojiPackage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.base.Session;

/**
 * The downloaded packages and their emojis (with the local file of each), kept in SQLite; the
 * packages in the order the user sorted them.
 */
public class EmojiDatabase extends SQLiteOpenHelper {
    private static EmojiDatabase instance;

    private EmojiDatabase(Context context) {
        // Schema version 1; onCreate runs only when the database file does not exist yet.
        super(context, "bqmm_store.db", null, 1);
    }

    public static synchronized EmojiDatabase getInstance() {
        if (instance == null) {
            // Session.getContext must give a usable context before the first call; the instance
            // then lives for the rest of the process.
            instance = new EmojiDatabase(Session.getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE packages (guid TEXT PRIMARY KEY, name TEXT, cover TEXT, author_guid TEXT,"
                + " author_name TEXT, author_icon TEXT, author_description TEXT, sort INTEGER)");
        // Emojis are keyed by guid within a package, so the same emoji guid can appear in several
        // packages; path holds the local file.
        db.execSQL("CREATE TABLE emojis (guid TEXT, package_guid TEXT, code TEXT, text TEXT, thumbnail TEXT,"
                + " main_image TEXT, path TEXT, PRIMARY KEY (guid, package_guid))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Records a downloaded package, last in the order, with its emojis and their files. */
    public synchronized void savePackage(EmojiPackage pack, List<String> paths) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The next sort is one past the highest: sorts 1, 2 and 5 give 6, and an empty table
            // gives 1 through COALESCE.
            Cursor c = db.rawQuery("SELECT COALESCE(MAX(sort), 0) + 1 FROM packages", null);
            c.moveToFirst();
            ContentValues values = new ContentValues();
            values.put("guid", pack.getGuid());
            values.put("name", pack.getName());
            values.put("cover", pack.getCover());
            values.put("author_guid", pack.getAuthorGUID());
            values.put("author_name", pack.getAuthorName());
            values.put("author_icon", pack.getAuthorIcon());
            values.put("author_description", pack.getAuthorDescription());
            values.put("sort", c.getInt(0));
            c.close();
            // A re-downloaded package replaces its row and takes the new last sort, which moves it
            // to the end.
            db.insertWithOnConflict("packages", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            // Old emoji rows are dropped first so that emojis missing from the new list do not
            // linger.
            db.delete("emojis", "package_guid = ?", new String[] {pack.getGuid()});
            for (int i = 0; i < pack.getEmojis().size(); i++) {
                Emoji emoji = pack.getEmojis().get(i);
                ContentValues row = new ContentValues();
                row.put("guid", emoji.getGuid());
                row.put("package_guid", pack.getGuid());
                row.put("code", emoji.getEmoCode());
                row.put("text", emoji.getEmoText());
                row.put("thumbnail", emoji.getThumbail());
                row.put("main_image", emoji.getMainImage());
                // paths is matched by index, so it needs one entry per emoji in the same order;
                // otherwise get throws and the transaction rolls back.
                row.put("path", paths.get(i));
                db.insertWithOnConflict("emojis", null, row, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            // Unless setTransactionSuccessful was reached, endTransaction rolls back every change
            // made here.
            db.endTransaction();
        }
    }

    public synchronized boolean isDownloaded(String guid) {
        // Answered by loading every guid, so the cost grows with the number of packages.
        return getDownloadedGuids().contains(guid);
    }

    public synchronized Set<String> getDownloadedGuids() {
        Set<String> guids = new HashSet<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT guid FROM packages", null)) {
            while (c.moveToNext()) {
                guids.add(c.getString(0));
            }
        }
        return guids;
    }

    /** The downloaded packages in the user's order, without their emojis. */
    public synchronized List<EmojiPackage> getDownloadedPackages() {
        List<EmojiPackage> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT guid, name, cover, author_guid, author_name,"
                + " author_icon, author_description FROM packages ORDER BY sort", null)) {
            while (c.moveToNext()) {
                EmojiPackage pack = new EmojiPackage();
                pack.setGuid(c.getString(0));
                pack.setName(c.getString(1));
                pack.setCover(c.getString(2));
                pack.setAuthor(c.getString(3), c.getString(4), c.getString(5), c.getString(6));
                // Every listed package is downloaded, hence "1"; the emojis stay null until
                // getEmojisByPackage loads them.
                pack.setDownstate("1");
                list.add(pack);
            }
        }
        return list;
    }

    public synchronized List<Emoji> getEmojisByPackage(String guid) {
        List<Emoji> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT guid, code, text, thumbnail, main_image FROM emojis"
                + " WHERE package_guid = ? ORDER BY rowid", new String[] {guid})) {
            while (c.moveToNext()) {
                Emoji emoji = new Emoji();
                emoji.setGuid(c.getString(0));
                emoji.setEmoCode(c.getString(1));
                emoji.setEmoText(c.getString(2));
                emoji.setThumbail(c.getString(3));
                emoji.setMainImage(c.getString(4));
                // The select does not read package_guid, so the id comes from the query argument.
                emoji.setPackageId(guid);
                list.add(emoji);
            }
        }
        return list;
    }

    /** Stores the order of the packages: the first guid first. */
    public synchronized void saveOrder(List<String> guids) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < guids.size(); i++) {
                ContentValues values = new ContentValues();
                // Positions start at 1: [b, a] gives b sort 1 and a sort 2. Packages missing from
                // the list keep their old sort, and unknown guids update nothing.
                values.put("sort", i + 1);
                db.update("packages", values, "guid = ?", new String[] {guids.get(i)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
