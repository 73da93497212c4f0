/*
 * Holds one filter screen's object graph as three lazy values: the repository, a FilterStore and a
 * FilterPresenter. The factories read the repository through filterRepositoryOf, so the store and
 * presenter share one repository, built on first use of either. Nothing is created until a getter
 * is called.
 */
package app.filter.presenter;

import app.filter.model.Catalog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class FilterComponent
{
	public static final KProperty[] PROPERTIES;

	/**
	 * LazyThreadSafetyMode.NONE takes no lock, so first access to these must come from one thread;
	 * concurrent first calls can build two instances.
	 */
	public final Lazy filterRepository = LazyKt.lazy(LazyThreadSafetyMode.NONE, FilterRepositoryProvider.INSTANCE);
	public final Lazy recordDomain = LazyKt.lazy(LazyThreadSafetyMode.NONE, new RecordDomainFactory(this));
	public final Lazy filterPresenter = LazyKt.lazy(LazyThreadSafetyMode.NONE, new FilterPresenterFactory(this));

	/**
	 * Static bridge the factories use to reach the repository; calling it forces the repository
	 * lazy to initialize if it has not yet.
	 */
	public static final Catalog filterRepositoryOf(FilterComponent component) {
		return component.getFilterRepository();
	}

	public final FilterPresenter getFilterPresenter() {
		return (FilterPresenter) filterPresenter.getValue();
	}

	public final Catalog getFilterRepository() {
		return (Catalog) filterRepository.getValue();
	}

	/**
	 * The recordDomain lazy is built by RecordDomainFactory and yields a FilterStore.
	 */
	public final FilterStore getFilterStore() {
		return (FilterStore) recordDomain.getValue();
	}

	static {
		// Indices 0, 1 and 2 hold the repository, store and presenter; keep this order when adding
		// properties.
		KProperty[] property = new KProperty[3];
		PropertyReference1Impl filterRepositoryRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FilterComponent.class), "filterRepository", "getFilterRepository()Lcom/example/squeak/data/FilterRepositoryInterface;");
		Reflection.property1(filterRepositoryRef);
		property[0] = filterRepositoryRef;
		PropertyReference1Impl recordDomainRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FilterComponent.class), "recordDomain", "getRecordDomain()Lcom/example/squeak/domain/RecordDomain;");
		Reflection.property1(recordDomainRef);
		property[1] = recordDomainRef;
		PropertyReference1Impl filterDomainRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FilterComponent.class), "filterDomain", "getFilterDomain()Lcom/example/squeak/domain/FilterDomain;");
		Reflection.property1(filterDomainRef);
		property[2] = filterDomainRef;
		PROPERTIES = property;
	}
}
