/*
 * Function0 behind FilterComponent's recordDomain lazy, creating a FilterStore over the same
 * repository instance that the presenter receives.
 */
package app.filter.presenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RecordDomainFactory extends Lambda<FilterStore> implements Function0<FilterStore>
{
	public final FilterComponent component;

	@Override
	public final FilterStore invoke() {
		return new FilterStore(FilterComponent.filterRepositoryOf(component));
	}

	public RecordDomainFactory(FilterComponent genericComponent) {
		super(0);
		component = genericComponent;
	}
}
