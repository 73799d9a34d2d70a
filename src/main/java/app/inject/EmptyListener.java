package app.inject;

import app.init.InitListener;
import app.init.InitStatus;

/**
 * A shared no-op listener for callers that must pass one but ignore completion.
 */
public final class EmptyListener implements InitListener {
	public static final EmptyListener INSTANCE = new EmptyListener();

	@Override
	public final void onComplete(InitStatus status) {
		// Nothing to do once initialization completes.
	}
}
