package app.cache.key;

import javax.annotation.Nullable;

/**
 * Told of the cache's errors.
 */
public interface ErrorLogger {

    enum Category {
        READ_DECODE,
        READ_FILE,
        WRITE_CREATE_TEMPFILE,
        WRITE_UPDATE_FILE_NOT_FOUND,
        WRITE_RENAME_FILE,
        WRITE_INVALID_ENTRY,
        DELETE_FILE,
        EVICTER,
        OTHER
    }

    void logError(Category category, Class<?> clazz, String parameterName, @Nullable Throwable exception);
}
