/*
 * Merges the event streams of every section adapter held by the owning pager adapter into one
 * observable.
 */
package app.filter.adapter

import io.reactivex.Observable

class FilterEventsProvider(private val owner: FilterPagerAdapter) : () -> Observable<FilterEvent> {

    override fun invoke() : Observable<FilterEvent> = Observable.mergeArray(*owner.adapters.map { it.events }.toTypedArray())

}
