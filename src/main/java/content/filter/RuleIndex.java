package content.filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

public final class RuleIndex {

    // Chains of rules keyed by host or tag.
    public final HashMap<String, FilterRule> rules = new HashMap<>();

    // True while every key contains a dot; then tag lookups are skipped.
    public boolean onlyHostKeys = true;

    /**
     * Prepends to the chain for the key, so a later add is tried before earlier ones. A duplicate
     * key extends the chain and never replaces it.
     */
    public final void add(Pair<String, ? extends FilterRule> pair) {
        Intrinsics.checkNotNullParameter(pair, "p");
        // Once any key lacks a dot the flag stays false; nothing sets it back to true.
        if (this.onlyHostKeys && !StringsKt.contains(pair.getFirst(), '.', false)) {
            this.onlyHostKeys = false;
        }
        String str = pair.getFirst();
        FilterRule filterRule = pair.getSecond();
        filterRule.setParent(this.rules.get(str));
        this.rules.put(str, filterRule);
    }

    /**
     * Returns the first match from the host, then parent domains, then the request tags in order.
     * Returns null if nothing matches.
     */
    public final FilterRule findFirst(ContentRequest contentRequest) {
        String host = contentRequest.url.getHost();
        FilterRule filterRule = null;
        if (host != null) {
            // Walk from the full host towards its parent domains while a dot remains.
            search:
            while (StringsKt.contains(host, '.', false)) {
                for (FilterRule filterRule2 = this.rules.get(host); filterRule2 != null; filterRule2 = filterRule2.getParent()) {
                    if (filterRule2.matches(contentRequest)) {
                        filterRule = filterRule2;
                        break search;
                    }
                }
                host = StringsKt.substringAfter(host, '.', host);
            }
        }
        if (filterRule == null) {
            if (this.onlyHostKeys) {
                return null;
            }
            for (String str2 : contentRequest.tags) {
                for (FilterRule filterRule3 = this.rules.get(str2); filterRule3 != null; filterRule3 = filterRule3.getParent()) {
                    if (filterRule3.matches(contentRequest)) {
                        return filterRule3;
                    }
                }
            }
            return null;
        }
        return filterRule;
    }

    /**
     * Unlike findFirst, this scans every chain fully. It returns a new list and never null.
     */
    public final List<FilterRule> findAll(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "request");
        ArrayList arrayList = new ArrayList();
        String host = contentRequest.url.getHost();
        ArrayList arrayList2 = new ArrayList();
        if (host != null) {
            while (StringsKt.contains(host, '.', false)) {
                for (FilterRule filterRule = this.rules.get(host); filterRule != null; filterRule = filterRule.getParent()) {
                    if (filterRule.matches(contentRequest)) {
                        arrayList2.add(filterRule);
                    }
                }
                host = StringsKt.substringAfter(host, '.', host);
            }
        }
        CollectionsKt.addAll(arrayList, arrayList2);
        // Same shortcut as in findFirst.
        if (this.onlyHostKeys) {
            return arrayList;
        }
        for (String str : contentRequest.tags) {
            for (FilterRule filterRule2 = this.rules.get(str); filterRule2 != null; filterRule2 = filterRule2.getParent()) {
                if (filterRule2.matches(contentRequest)) {
                    arrayList.add(filterRule2);
                }
            }
        }
        return arrayList;
    }
}
