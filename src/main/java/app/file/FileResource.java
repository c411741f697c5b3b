/*
 * Wraps a non-null File as a data resource whose stream, size, equality and hash all come from
 * that file.
 */
package app.file;

import app.image.common.util.Preconditions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Resource backed by a file.
 */
public class FileResource implements DataResource {

    private final File file;

    private FileResource(File file) {
        Preconditions.checkNotNull(file);
        this.file = file;
    }

    /**
     * Creates a new file resource.
     *
     * @param file the file
     * @return null if file is null, FileResource otherwise
     */
    public static FileResource create(File file) {
        // Null input gives null here, so the constructor's null check never fails when it is
        // reached through create.
        return file != null ? new FileResource(file) : null;
    }

    @Override
    public InputStream openStream() throws IOException {
        // Each call opens a fresh stream, which the caller must close. A missing file throws
        // FileNotFoundException.
        return new FileInputStream(file);
    }

    public File getFile() {
        return file;
    }

    @Override
    public long size() {
        // File.length() returns 0 for a missing file rather than throwing.
        return file.length();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof FileResource) {
            FileResource other = (FileResource) obj;
            return file.equals(other.file);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }
}
