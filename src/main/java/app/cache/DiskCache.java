/*
 * Stores entries as JSON text, one file per key under a folder, naming each file by the SHA-1 of
 * its key, and reads a file back through the folder's parser. Both methods synchronize on the
 * cache, so within one instance a read never runs while a write is in progress.
 */
package app.cache;

import app.image.common.hash.HashUtil;

import com.emojikit.base.parse.json.JsonDeserializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Entries kept as JSON files in a folder, one per key, read back by the folder's parser.
 */
public class DiskCache {

    /**
     * What can be put into a DiskCache.
     */
    public interface Entry {
        JSONObject toJson();
    }

    private final File dir;
    private final JsonDeserializer<?> parser;

    public DiskCache(File dir, JsonDeserializer<?> parser) {
        this.dir = dir;
        this.parser = parser;
    }

    private File file(String key) {
        // Hashing turns any key into a 40-character hex name that is valid as a file name.
        return new File(dir, HashUtil.hash(key.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Null when nothing is stored under key or the stored text cannot be read.
     */
    public synchronized Object get(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // Sized from the file length; if fewer bytes arrive before the end of the stream, only
            // the n bytes read are decoded.
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            // The text is wrapped under "entry" because the parser reads an entry of a JSON object
            // by key.
            JSONObject holder = new JSONObject().put("entry", new JSONObject(new String(data, 0, n, StandardCharsets.UTF_8)));
            return parser.deserialize(holder, "entry");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void put(String key, Entry entry) {
        // Only IOException is caught, so an exception from toJson reaches the caller; an existing
        // file under the key is overwritten.
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(entry.toJson().toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
