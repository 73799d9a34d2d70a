package content.filter;

/** A source of filter rules, one per filter list of a file. */
public final class RuleSource {
}
