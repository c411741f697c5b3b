package app.cache.key;

import javax.annotation.Nullable;

/**
 * No-op implementation of ErrorLogger
 *
 * This class is implemented as a singleton
 */
public class NoOpCacheListener implements ErrorLogger {

	private static NoOpCacheListener instance;

	private NoOpCacheListener() {
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized NoOpCacheListener getInstance() {
		if (instance == null) {
			instance = new NoOpCacheListener();
		}

		return instance;
	}

	@Override
	public void logError(ErrorLogger.Category e, Class<?> clazz, String parameterName, @Nullable Throwable exception) {

	}
}
