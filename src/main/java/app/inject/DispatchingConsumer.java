/*
 * A single RxJava Consumer that handles values for six unrelated targets, chosen by the kind each
 * constructor sets to match its target's type. accept casts target and value to the types that
 * kind expects, so a value of the wrong type fails with ClassCastException. Any throwable raised
 * inside, including checked ones from the file write, is rethrown unchanged through sneakyThrow.
 */
package app.inject;

import android.view.View;
import android.webkit.WebView;

import app.browser.BrowserTab;
import app.download.DownloadService;
import app.navigation.Navigator;
import app.ui.EditModeFragment;
import app.utils.CrashLogger;

import bookmarks.Bookmark;

import com.bririro.proxy.BrowserApp;
import com.bririro.proxy.browser.bookmarks.BookmarksDrawerView;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.FileWriter;

import kotlin.Pair;

public final class DispatchingConsumer implements Consumer<Object> {
	public final int kind;
	public final Object target;

	@Override
	public final void accept(Object value) {
		try {
			switch (kind) {
				case 0: {
					BrowserApp app = (BrowserApp) target;
					Throwable throwable = (Throwable) value;
					// When logging is on, a non-null error is logged and then rethrown so it still
					// propagates; otherwise it is dropped without effect.
					if (app.getDebugPreferences().isCrashLoggingEnabled() && throwable != null) {
						CrashLogger.log(throwable);
						throw throwable;
					}
					return;
				}
				case 1: {
					BookmarksDrawerView drawerView = (BookmarksDrawerView) target;
					// The value is ignored; this branch only clears the stored subscription.
					drawerView.updateSubscription = null;
					return;
				}
				case 2: {
					EditModeFragment fragment = (EditModeFragment) target;
					Boolean editMode = (Boolean) value;
					// true shows the edit icon and action, and false hides both without keeping
					// their layout space.
					int visibility = editMode ? View.VISIBLE : View.GONE;
					fragment.editIcon.setVisibility(visibility);
					fragment.editAction.setVisibility(visibility);
					return;
				}
				case 3: {
					DownloadService handler = (DownloadService) target;
					Boolean saved = (Boolean) value;
					// Only a failed save is logged; a successful one does nothing.
					if (!saved) {
						handler.logger.log("DownloadHandler", "error saving download to database");
					}
					return;
				}
				case 4: {
					Navigator generator = (Navigator) target;
					Pair pair = (Pair) value;
					Bookmark.Folder folder = (Bookmark.Folder) pair.getFirst();
					String html = (String) pair.getSecond();
					// Passing false truncates rather than appends, and try-with-resources closes
					// the writer even if write throws.
					try (FileWriter writer = new FileWriter(generator.getFolderPage(folder), false)) {
						writer.write(html);
					}
					return;
				}
				// Reached by kind 5, set by the BrowserTab constructor; a tab whose WebView is
				// null ignores the update.
				default: {
					BrowserTab tab = (BrowserTab) target;
					boolean available = (Boolean) value;
					WebView webView = tab.webView;
					if (webView != null) {
						webView.setNetworkAvailable(available);
					}
					return;
				}
			}
		} catch (Throwable th) {
			// sneakyThrow never returns, so the throw here only satisfies the compiler.
			throw sneakyThrow(th);
		}
	}

	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
		throw (T) th;
	}

	public DispatchingConsumer(BrowserApp browserApp) {
		kind = 0;
		target = browserApp;
	}

	public DispatchingConsumer(BookmarksDrawerView bookmarksDrawerView) {
		kind = 1;
		target = bookmarksDrawerView;
	}

	/**
	 * Kinds are not numbered in constructor order; only the switch decides which branch each kind
	 * takes.
	 */
	public DispatchingConsumer(DownloadService downloadHandler) {
		kind = 3;
		target = downloadHandler;
	}

	public DispatchingConsumer(BrowserTab browserTab) {
		kind = 5;
		target = browserTab;
	}

	public DispatchingConsumer(Navigator pageGenerator) {
		kind = 4;
		target = pageGenerator;
	}

	public DispatchingConsumer(EditModeFragment editModeFragment) {
		kind = 2;
		target = editModeFragment;
	}
}
