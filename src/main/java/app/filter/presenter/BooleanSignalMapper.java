/*
 * Turns every show-ads value, true or false alike, into the shared Refresh event; a non-Boolean
 * input fails on the cast and a null one throws.
 */
package app.filter.presenter;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class BooleanSignalMapper<T, R> implements Function<T, R>
{
	public static final BooleanSignalMapper INSTANCE = new BooleanSignalMapper();

	@Override
	public final Object apply(Object obj) {
		Boolean it = (Boolean) obj;
		if (it != null) {
			return FilterEvent.Refresh.INSTANCE;
		}
		Intrinsics.checkNotNullParameter(it, "it");
		throw null;
	}
}
