/*
 * Shows one bookmark folder at a time in a list inside a drawer, and loads the folder's contents
 * off the main thread. setBookmarksShown is the single entry point: the constructor, the back
 * button, the drawer opening and a folder click all call it. It refills the shared items list that
 * BookmarkAdapter reads. Clicking a row goes through onItemClick, which either reloads the list
 * for that folder or opens the bookmark in the current tab. The injected fields are already set
 * when the constructor body runs, because the superclass constructor injects them first.
 */
package com.bririro.proxy.browser.bookmarks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BookmarkItemBinding;
import app.binding.ListBinding;
import app.inject.DispatchingConsumer;
import app.inject.ShareHelper;
import app.routing.ProxyRouter;
import app.settings.PreferenceStore;
import app.useragent.UserAgent;

import bookmarks.Bookmark;

import com.bririro.proxy.base.R;
import com.bririro.proxy.browser.activity.BrowserActivity;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarks drawer: the bookmarks and folders of one folder, with a way back up.
 */
public final class BookmarksDrawerView extends Hilt_BookmarksDrawerView {
    /**
     * Set by inject(), which the superclass constructor calls, so it is ready before the first
     * setBookmarksShown call below.
     */
    public UserAgent userAgent;
    public ShareHelper shareHelper;
    public ProxyRouter proxyRouter;
    /**
     * The scheduler the bookmark query runs on; results come back on mainThreadScheduler.
     */
    public Scheduler backgroundExecutor;
    public Scheduler threadPoolExecutor;
    public Scheduler mainThreadScheduler;
    public PreferenceStore preferenceManager;
    /**
     * The pending bookmark load; every setBookmarksShown call disposes the old one and stores the
     * new one.
     */
    public Disposable updateSubscription;

    public final ListBinding binding;
    /**
     * Rows in display order; changed only on the main thread, inside setBookmarksShown's success
     * callback, and read by BookmarkAdapter.
     */
    public final List<Bookmark> items = new ArrayList<>();

    public BookmarksDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated layout becomes this LinearLayout's child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bookmark_drawer_view, this, true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(new BookmarkAdapter());
        // The back button goes up from a folder to the root.
        binding.backButton.setOnClickListener(v -> setBookmarksShown(""));
        // Starts the first load at the root so the list is filled when the drawer is first shown.
        setBookmarksShown("");
        // Each time the drawer (this view's parent) opens, it lists the bookmarks as stored.
        ((BrowserActivity) context).binding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // The activity's DrawerLayout may hold other drawers; only the one containing this
                // view resets the list.
                if (drawerView == getParent()) {
                    setBookmarksShown("");
                }
            }
        });
    }

    /**
     * Lists the bookmarks of the folder ("" for the root, whose folders follow its bookmarks) in
     * place of the list shown. The update's subscription is kept until the list is shown.
     */
    public void setBookmarksShown(String folder) {
        // Disposing the earlier load keeps a slow, older query from overwriting the folder asked
        // for last, for example when a folder is opened and back is pressed quickly.
        if (updateSubscription != null) {
            updateSubscription.dispose();
        }
        updateSubscription = userAgent.getBookmarksAndFolders(folder)
                .subscribeOn(backgroundExecutor)
                .observeOn(mainThreadScheduler)
                .doOnSuccess(bookmarksAndFolders -> {
                    // The result is a list of lists, flattened here in order; for the root that
                    // puts the bookmarks before the folders.
                    items.clear();
                    for (List<? extends Bookmark> list : bookmarksAndFolders) {
                        items.addAll(list);
                    }
                    // An empty folder name means the root, titled with the action_bookmarks
                    // string; any other folder shows its own name.
                    binding.titleView.setText(folder.isEmpty() ? getContext().getText(R.string.action_bookmarks) : folder);
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                })
                .subscribe(new DispatchingConsumer(this));
    }

    /** A folder is entered; a bookmark opens in the current tab, and the drawer closes. */
    public void onItemClick(Bookmark item) {
        if (item instanceof Bookmark.Folder) {
            // The folder's title is the key that getBookmarksAndFolders takes for that folder.
            setBookmarksShown(((Bookmark.Folder) item).getTitle());
        } else {
            BrowserActivity activity = (BrowserActivity) getContext();
            // Any item that is not a Bookmark.Folder is treated as a Bookmark.Entry.
            activity.tabsManager.currentTab.webView.loadUrl(((Bookmark.Entry) item).url);
            // closeDrawers closes every open drawer, not just this one.
            activity.binding.drawerLayout.closeDrawers();
        }
    }

    /** The rows (bookmark_list_item): a folder with the folder icon, a bookmark with its default favicon. */
    public final class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BookmarkItemBinding row = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.bookmark_list_item, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            return new RecyclerView.ViewHolder(row.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Bookmark item = items.get(position);
            // The views are looked up on every bind, since the holder keeps no references to them.
            TextView text = holder.itemView.findViewById(R.id.textBookmark);
            ImageView icon = holder.itemView.findViewById(R.id.faviconBookmark);
            if (item instanceof Bookmark.Folder) {
                text.setText(((Bookmark.Folder) item).getTitle());
                icon.setImageResource(R.drawable.ic_folder);
            } else {
                text.setText(((Bookmark.Entry) item).title);
                // The icon is drawn from the title by proxyRouter rather than fetched from the
                // site.
                icon.setImageBitmap(proxyRouter.createDefaultFavicon(((Bookmark.Entry) item).title));
            }
            // Holders are reused for other positions, so the listener is set on every bind to
            // capture this row's item.
            holder.itemView.setOnClickListener(v -> onItemClick(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
