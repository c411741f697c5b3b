/*
 * Reports cache errors with a category, the class involved, a parameter name and an optional
 * cause.
 */
package app.cache.key;

import javax.annotation.Nullable;

/**
 * Told of the cache's errors.
 */
public interface ErrorLogger {

    enum Category {
        OTHER
    }

    void logError(Category category, Class<?> clazz, String parameterName, @Nullable Throwable exception);
}
