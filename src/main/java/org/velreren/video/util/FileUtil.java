package org.velreren.video.util;

import java.io.Closeable;
import java.io.IOException;

public class FileUtil {
    /**
     * Closes a stream, ignoring null and any IOException.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
