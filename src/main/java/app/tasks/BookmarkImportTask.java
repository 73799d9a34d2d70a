/*
 * Bundles three unrelated tasks in one class, with the constructor choosing which one through type
 * and storing its two arguments in first and second. Type 0 hands a batch of events to the
 * uploader's store inside a guarded section. Type 1 turns a nested list of bookmarks and folders
 * into display items with icon paths and pairs them with a folder. Type 2 reads a bookmark backup
 * stream as Netscape HTML or as line-delimited JSON and returns the bookmark entries. apply and
 * execute cast first, second and their input back to the types the chosen constructor stored, and
 * apply rethrows any failure unchanged without declaring it.
 */
package app.tasks;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import app.navigation.Navigator;
import app.routing.ProxyRouter;

import bookmarkpage.BookmarkItem;

import bookmarks.Bookmark;

import com.bririro.proxy.settings.fragment.BackupSettingsFragment;

import extensions.StringExtensions;
import extensions.UriExtensions;

import favicon.ValidUri;

import guard.Guard;

import importer.NetscapeBookmarkFormatImporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Function;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import utils.IoUtils;

/**
 * Type 0 is handled by execute. Types 1 and 2 are handled by apply, where any type other than 1 takes
 * the default branch.
 */
public final class BookmarkImportTask implements Guard.Section, Function {
    /**
     * Fixed by the constructor to 0, 1 or 2 and read by apply to pick a branch; the casts in each
     * branch only hold for the matching constructor.
     */
    public final int type;
    /**
     * Holds the first constructor argument, whose type depends on type: an Uploader, a
     * Bookmark.Folder or a mime type string.
     */
    public final Object first;
    /**
     * Holds the second constructor argument: the events, a Navigator or a BackupSettingsFragment,
     * depending on type.
     */
    public final Object second;

    /**
     * Only execute is meant for this instance; apply would fail its casts on these arguments.
     */
    public BookmarkImportTask(Uploader uploader, Iterable events) {
        type = 0;
        first = uploader;
        second = events;
    }

    /**
     * Used by apply, which expects its input to be a list of lists of Bookmark values.
     */
    public BookmarkImportTask(Bookmark.Folder defaultFolder, Navigator pageFactory) {
        type = 1;
        first = defaultFolder;
        second = pageFactory;
    }

    /**
     * Used by apply's default branch, which expects its input to be an InputStream holding the
     * backup.
     */
    public BookmarkImportTask(String mimeType, BackupSettingsFragment fragment) {
        type = 2;
        first = mimeType;
        second = fragment;
    }

    @Override
    public Object apply(Object o) {
        try {
            switch (type) {
                case 1: {
                    Bookmark.Folder defaultFolder = (Bookmark.Folder) first;
                    Navigator pageFactory = (Navigator) second;
                    List list = (List) o;

                    Intrinsics.checkNotNullParameter(pageFactory, "this$0");
                    Intrinsics.checkNotNullParameter(list, "bookmarksAndFolders");

                    // Flattens the outer list so nested groups become one list in their original
                    // order; the capacity is that list's size, or 10 when the result does not
                    // report a size.
                    List flatList = CollectionsKt.flatten(list);
                    int capacity = CollectionsKt.collectionSizeOrDefault(flatList, 10);
                    ArrayList items = new ArrayList<>(capacity);
                    for (Bookmark bookmark : (List<Bookmark>) flatList) {
                        Intrinsics.checkNotNullExpressionValue(bookmark, "it");
                        BookmarkItem item;
                        if (bookmark instanceof Bookmark.Folder) {
                            Bookmark.Folder folder = (Bookmark.Folder) bookmark;
                            String url = Intrinsics.stringPlus("file://", pageFactory.getFolderPage(folder));
                            String name = folder.getTitle();
                            // Both folder icons come from lazily created files on the Navigator,
                            // so every folder shares the same two icon paths.
                            String iconName = ((File) pageFactory.folderIconFile.getValue()).toString();
                            Intrinsics.checkNotNullExpressionValue(iconName, "folderIconFile.toString()");
                            String darkName = ((File) pageFactory.folderIconFileOnDark.getValue()).toString();
                            Intrinsics.checkNotNullExpressionValue(darkName, "folderIconFileOnDark.toString()");
                            item = new BookmarkItem(name, url, iconName, darkName);
                        } else {
                            // Only Folder and Entry are handled; any other Bookmark subtype throws
                            // here.
                            if (!(bookmark instanceof Bookmark.Entry)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            Bookmark.Entry webBookmark = (Bookmark.Entry) bookmark;
                            Uri uri = Uri.parse(webBookmark.url);
                            Intrinsics.checkNotNullExpressionValue(uri, "parse(this)");
                            // A null result means the URL gave no usable host, so the default icon
                            // is used below and no dark icon is looked up.
                            ValidUri iconData = UriExtensions.toValidUri(uri);
                            File iconFile;
                            if (iconData != null) {
                                Application context = pageFactory.application;
                                Intrinsics.checkNotNullParameter(context, "app");
                                // The cache file is named after the host's hashCode, so every
                                // bookmark on the same host shares one icon; a hash of 12345 gives
                                // "12345.png", and a negative hash such as -42 gives "-42.png".
                                String hash = String.valueOf(iconData.host.hashCode());
                                File cacheDir = context.getCacheDir();
                                var fileName = "" + hash + ".png";
                                iconFile = new File(cacheDir, fileName);
                                // Caches a generated icon in the background when none is stored yet
                                if (!iconFile.exists()) {
                                    // The icon path is still returned at once. The save runs on
                                    // pageFactory.scheduler and is not awaited, so the file may
                                    // not exist yet when the item is built.
                                    Bitmap bitmap = pageFactory.faviconModel.createDefaultFavicon(webBookmark.title);
                                    ProxyRouter bitmapIconSaver = pageFactory.faviconModel;
                                    String urlValue = webBookmark.url;
                                    Objects.requireNonNull(bitmapIconSaver);
                                    Intrinsics.checkNotNullParameter(urlValue, "url");
                                    CacheFaviconAction saveTask = new CacheFaviconAction(urlValue, bitmapIconSaver, bitmap);
                                    Completable.fromAction(saveTask).subscribeOn(pageFactory.scheduler).subscribe();
                                }
                            } else {
                                iconFile = (File) pageFactory.defaultIconFile.getValue();
                            }
                            String darkName;
                            if (iconData != null) {
                                Application context = pageFactory.application;
                                Intrinsics.checkNotNullParameter(context, "app");
                                String hash = String.valueOf(iconData.host.hashCode());
                                File cacheDir = context.getCacheDir();
                                // The dark variant uses the same hash with an "ondark-" prefix. It
                                // is only used if it already exists and is never generated here.
                                var fileName = "ondark-" + hash + ".png";
                                File cacheIcon = new File(cacheDir, fileName);
                                if (cacheIcon.exists()) {
                                    darkName = cacheIcon.toString();
                                    Intrinsics.checkNotNullExpressionValue(darkName, "{\n                favico\u2026.toString()\n            }");
                                } else {
                                    // An empty string stands for "no dark icon", both here and
                                    // when the URL had no usable host.
                                    darkName = "";
                                }
                            } else {
                                darkName = "";
                            }
                            String name = webBookmark.title;
                            String url = webBookmark.url;
                            String iconName = iconFile.toString();
                            Intrinsics.checkNotNullExpressionValue(iconName, "iconUrl.toString()");
                            item = new BookmarkItem(name, url, iconName, darkName);
                        }
                        items.add(item);
                    }
                    // Items keep the order of the flattened input and are returned together with
                    // the folder given to the constructor.
                    return new Pair<>(defaultFolder, items);
                }
                default: {
                    // Reached for type 2 and for any type other than 1.
                    String mimeType = (String) first;
                    BackupSettingsFragment fragment = (BackupSettingsFragment) second;
                    InputStream stream = (InputStream) o;

                    String[] keys = BackupSettingsFragment.KEYS;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullParameter(stream, "it");

                    // Only the exact string "text/html" selects the HTML parser; any other mime
                    // type, including null, is read as line-delimited JSON.
                    boolean isHtml = Intrinsics.areEqual(mimeType, "text/html");
                    BufferedReader bufferedReader = null;
                    List list;
                    if (isHtml) {
                        NetscapeBookmarkFormatImporter importer = fragment.netscapeBookmarkFormatImporter;
                        // Throws if the importer was never set, before the stream is read; the
                        // throw null after it is never reached.
                        if (importer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("netscapeBookmarkFormatImporter");
                            throw null;
                        }

                        // Parses the stream as UTF-8 with an empty base URI; only the direct
                        // children of body are searched.
                        Iterable children = Jsoup.parse(stream, "UTF-8", "").body().children();
                        Intrinsics.checkNotNullExpressionValue(children, "document.body().children()");
                        Iterator it = children.iterator();
                        Element element;
                        // Takes the first DL element of the body
                        do {
                            // A body with no DL child ends the import with NoSuchElementException.
                            if (!it.hasNext()) {
                                throw new NoSuchElementException("Collection contains no element matching the predicate.");
                            }
                            element = (Element) it.next();
                            Intrinsics.checkNotNullExpressionValue(element, "it");
                        } while (!StringsKt.equals(element.tagName(), "DL", true));
                        list = importer.importBookmarks(element, "");
                    } else {
                        // Throws if the legacy importer was never set, before any line is read.
                        if (fragment.legacyBookmarkImporter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("legacyBookmarkImporter");
                            throw null;
                        }

                        try {
                            // Decodes the stream with the platform default charset.
                            bufferedReader = new BufferedReader(new InputStreamReader(stream));
                            ArrayList entries = new ArrayList<>();
                            list = entries;
                            // One JSON object per line
                            while (true) {
                                String nextLine = bufferedReader.readLine();
                                if (nextLine == null) {
                                    break;
                                }
                                // Every line must be a complete JSON object with string keys
                                // folder, url and title and an int key order. A blank line or a
                                // missing key raises JSONException and ends the import.
                                JSONObject json = new JSONObject(nextLine);
                                String folderName = json.getString("folder");
                                String url = json.getString("url");
                                String title = json.getString("title");
                                int order = json.getInt("order");
                                // The folder name from the line becomes a Bookmark.Folder through
                                // asFolder.
                                Bookmark.Folder folder = StringExtensions.asFolder(folderName);
                                entries.add(new Bookmark.Entry(url, title, order, folder));
                            }
                        } finally {
                            // Runs on success and on a JSON failure, so the reader is closed
                            // either way.
                            IoUtils.close(bufferedReader);
                        }
                    }
                    return list;
                }
            }
        } catch (Throwable thrown) {
            // Any failure leaves apply as thrown, checked exceptions included.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Passes the events to uploader.store and returns nothing to the transaction.
     */
    @Override
    public Object execute() {
        Uploader uploader = (Uploader) first;
        Iterable events = (Iterable) second;
        uploader.store.recordEvents(events);
        return null;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)", and the
        // method never actually returns.
        throw (T) thrown;
    }
}
