/*
 * Writes a three-byte temporary file, checks that FileResource reports its size and streams its
 * first byte, and checks that a null file gives no resource.
 */
package app.file;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;

public class FileResourceTest {

    @Test
    public void readsItsFile() throws Exception {
        File file = File.createTempFile("res", ".bin");
        // The file is removed when the JVM exits, even if an assertion fails.
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        FileResource resource = FileResource.create(file);
        assertEquals(3, resource.size());
        try (InputStream in = resource.openStream()) {
            assertEquals(1, in.read());
        }
        assertNull(FileResource.create(null));
    }
}
