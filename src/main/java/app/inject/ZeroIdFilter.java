/*
 * Shared RxJava predicate that passes only an id equal to zero; a null Long would throw on
 * unboxing.
 */
package app.inject;

import io.reactivex.rxjava3.functions.Predicate;

public final class ZeroIdFilter implements Predicate<Long> {
	public static final ZeroIdFilter INSTANCE = new ZeroIdFilter();

	@Override
	public final boolean test(Long id) {
		return id.longValue() == 0L;
	}
}
