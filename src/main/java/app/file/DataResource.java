/*
 * Bytes that can be opened as a stream and that report their length.
 */
package app.file;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bytes that can be read, with their size.
 */
public interface DataResource {
    InputStream openStream() throws IOException;

    long size();
}
