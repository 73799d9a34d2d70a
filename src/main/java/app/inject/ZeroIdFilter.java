package app.inject;

import app.function.ItemPredicate;

/**
 * Matches a Long id equal to zero. The argument must be a Long.
 */
public final class ZeroIdFilter implements ItemPredicate {
	public static final ZeroIdFilter INSTANCE = new ZeroIdFilter();

	@Override
	public final boolean matches(Object l) {
		Long id = (Long) l;
		return id.longValue() == 0L;
	}
}
