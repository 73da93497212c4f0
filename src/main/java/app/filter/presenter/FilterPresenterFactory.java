/*
 * Function0 behind FilterComponent's presenter lazy: it fetches the component's shared repository,
 * building it if needed, and wraps it in a new FilterPresenter.
 */
package app.filter.presenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FilterPresenterFactory extends Lambda<FilterPresenter> implements Function0<FilterPresenter>
{
	public final FilterComponent component;

	@Override
	public final FilterPresenter invoke() {
		return new FilterPresenter(FilterComponent.filterRepositoryOf(component));
	}

	public FilterPresenterFactory(FilterComponent genericComponent) {
		super(0);
		component = genericComponent;
	}
}
