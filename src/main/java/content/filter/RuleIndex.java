/*
 * Indexes filter rules by string key and finds the rules matching a request. add chains each new
 * rule in front of earlier rules under the same key. Both lookups first walk the request host from
 * the full name down through its parent domains. They then try the request's tags, unless every
 * key added so far contains a dot.
 */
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

    public final void add(Pair<String, ? extends FilterRule> pair) {
        Intrinsics.checkNotNullParameter(pair, "p");
        // The flag only ever goes from true to false, so a single dotless key enables tag lookups
        // for good.
        if (this.onlyHostKeys && !StringsKt.contains(pair.getFirst(), '.', false)) {
            this.onlyHostKeys = false;
        }
        String key = pair.getFirst();
        FilterRule rule = pair.getSecond();
        // The previous rule under this key becomes the new rule's parent, so lookups visit rules
        // newest first; the first rule under a key gets a null parent.
        rule.setParent(this.rules.get(key));
        this.rules.put(key, rule);
    }

    public final FilterRule findFirst(ContentRequest request) {
        String host = request.url.getHost();
        FilterRule found = null;
        if (host != null) {
            // Walk from the full host towards its parent domains while a dot remains.
            search:
            while (StringsKt.contains(host, '.', false)) {
                for (FilterRule rule = this.rules.get(host); rule != null; rule = rule.getParent()) {
                    if (rule.matches(request)) {
                        found = rule;
                        break search;
                    }
                }
                // Drops the first label, so a.b.example.com is tried, then b.example.com, then
                // example.com. com has no dot, so a single-label name is never looked up by the
                // host walk.
                host = StringsKt.substringAfter(host, '.', host);
            }
        }
        if (found == null) {
            if (this.onlyHostKeys) {
                return null;
            }
            // Tags are tried in the collection's iteration order and the first matching rule wins;
            // any host match has already returned before this point.
            for (String tag : request.tags) {
                for (FilterRule rule = this.rules.get(tag); rule != null; rule = rule.getParent()) {
                    if (rule.matches(request)) {
                        return rule;
                    }
                }
            }
            return null;
        }
        return found;
    }

    public final List<FilterRule> findAll(ContentRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        ArrayList result = new ArrayList();
        String host = request.url.getHost();
        ArrayList hostMatches = new ArrayList();
        if (host != null) {
            while (StringsKt.contains(host, '.', false)) {
                for (FilterRule rule = this.rules.get(host); rule != null; rule = rule.getParent()) {
                    if (rule.matches(request)) {
                        hostMatches.add(rule);
                    }
                }
                host = StringsKt.substringAfter(host, '.', host);
            }
        }
        // Host matches come first, from the most specific level down and newest first within each
        // key, followed by tag matches.
        CollectionsKt.addAll(result, hostMatches);
        if (this.onlyHostKeys) {
            return result;
        }
        for (String tag : request.tags) {
            for (FilterRule rule = this.rules.get(tag); rule != null; rule = rule.getParent()) {
                if (rule.matches(request)) {
                    result.add(rule);
                }
            }
        }
        return result;
    }
}
