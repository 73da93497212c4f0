/*
 * Maps each owned-filters set, empty or not, to the shared Refresh event, so the state is rebuilt
 * whenever ownership changes; the set's contents are ignored.
 */
package app.filter.presenter;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public final class SetSignalMapper<T, R> implements Function<T, R>
{
	public static final SetSignalMapper INSTANCE = new SetSignalMapper();

	@Override
	public final Object apply(Object obj) {
		Set it = (Set) obj;
		if (it != null) {
			return FilterEvent.Refresh.INSTANCE;
		}
		Intrinsics.checkNotNullParameter(it, "it");
		throw null;
	}
}
