/*
 * Stateless Function0 singleton that builds a fresh FilterRepository on each call; the component's
 * lazy keeps the first result, so one component holds one catalog.
 */
package app.filter.presenter;

import app.filter.model.FilterRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FilterRepositoryProvider extends Lambda<FilterRepository> implements Function0<FilterRepository>
{
	public static final FilterRepositoryProvider INSTANCE = new FilterRepositoryProvider();

	@Override
	public final FilterRepository invoke() {
		return new FilterRepository();
	}

	public FilterRepositoryProvider() {
		super(0);
	}
}
