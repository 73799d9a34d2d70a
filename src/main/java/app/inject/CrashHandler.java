/*
 * Uncaught-exception handler that logs the throwable when crash logging is enabled in debug
 * preferences. It then hands the throwable to the previous handler, or exits with status 2 when
 * there is none.
 */
package app.inject;

import app.utils.CrashLogger;

import com.bririro.proxy.BrowserApp;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	public final BrowserApp app;
	public final Thread.UncaughtExceptionHandler defaultHandler;

	public final void uncaughtException(Thread thread, Throwable throwable) {
		if (app.getDebugPreferences().isCrashLoggingEnabled()) {
			CrashLogger.log(throwable);
		}
		if (defaultHandler == null) {
			System.exit(2);
			// Unreachable in practice; it only tells the compiler that this branch ends.
			throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
		}
		defaultHandler.uncaughtException(thread, throwable);
	}

	public CrashHandler(BrowserApp browserApp, Thread.UncaughtExceptionHandler defaultHandler) {
		app = browserApp;
		this.defaultHandler = defaultHandler;
	}
}
