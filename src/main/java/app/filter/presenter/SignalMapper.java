/*
 * Maps each Unit emitted by the filter-events stream to the shared Refresh event; a null value
 * makes checkNotNullParameter throw.
 */
package app.filter.presenter;

import io.reactivex.functions.Function;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SignalMapper<T, R> implements Function<T, R>
{
	public static final SignalMapper INSTANCE = new SignalMapper();

	@Override
	public final Object apply(Object obj) {
		Unit it = (Unit) obj;
		if (it != null) {
			return FilterEvent.Refresh.INSTANCE;
		}
		Intrinsics.checkNotNullParameter(it, "it");
		throw null;
	}
}
