package l7;

/** A source of filter rules, one per filter list of a file. */
public final class RuleSource {
}
