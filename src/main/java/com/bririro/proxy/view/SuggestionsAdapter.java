/*
 * Fills a one-line dropdown with suggestions for the typed text. Each filter pass fetches a list
 * from TabsRepository, and publishResults replaces the adapter's items with that list.
 */
package com.bririro.proxy.view;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import app.tabs.TabsRepository;

import java.util.Collections;
import java.util.List;

/**
 * The address box's suggestions. The filter asks the suggestion server for the typed text; it runs
 * on the filter's own thread, so it waits for the answer.
 */
public final class SuggestionsAdapter extends ArrayAdapter<String> {
    public final TabsRepository tabsRepository;

    public SuggestionsAdapter(Context context, TabsRepository tabsRepository) {
        super(context, android.R.layout.simple_dropdown_item_1line);
        this.tabsRepository = tabsRepository;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint, as when the text is cleared, gives an empty list without a
                // request. blockingGet waits for the Single and rethrows its error on the filter
                // thread.
                List<String> suggestions = constraint == null ? Collections.emptyList()
                        : tabsRepository.fetchSuggestions(constraint.toString()).blockingGet();
                FilterResults results = new FilterResults();
                results.values = suggestions;
                results.count = suggestions.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the main thread, so the items change here. addAll
                // notifies the dropdown of the new list.
                clear();
                addAll((List<String>) results.values);
            }
        };
    }
}
