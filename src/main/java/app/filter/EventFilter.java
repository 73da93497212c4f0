/*
 * Tests FilterEvent values as an RxJava Predicate, with the variant picking the rule. The two
 * shared instances cover both variants.
 */
package app.filter;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

public final class EventFilter<T> implements Predicate {
    public static final EventFilter notClosingFilter = new EventFilter(0);
    public static final EventFilter ratingRelevantFilter = new EventFilter(1);
    public final int variant;

    public EventFilter(int i) {
        this.variant = i;
    }

    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object obj) {
        boolean z = false;
        switch (this.variant) {
            case 0:
                FilterEvent filterEvent = (FilterEvent) obj;
                // notClosingFilter passes every event except ClearEvent, EmptyEvent, SaveEvent,
                // SendEvent and SendWhatsAppEvent. ClearEvent and EmptyEvent are matched by
                // equality with their singletons, the rest by type. For example, ItemClick passes
                // and SaveEvent is dropped.
                return (Intrinsics.areEqual(filterEvent, FilterEvent.ClearEvent.INSTANCE) || Intrinsics.areEqual(filterEvent, FilterEvent.EmptyEvent.INSTANCE) || (filterEvent instanceof FilterEvent.SaveEvent) || (filterEvent instanceof FilterEvent.SendEvent) || (filterEvent instanceof FilterEvent.SendWhatsAppEvent)) ? false : true;
            case 1:
                FilterEvent filterEvent2 = (FilterEvent) obj;
                // ratingRelevantFilter passes only SendEvent and SendWhatsAppEvent, so every event
                // it accepts is one that notClosingFilter rejects.
                if ((filterEvent2 instanceof FilterEvent.SendEvent) || (filterEvent2 instanceof FilterEvent.SendWhatsAppEvent)) {
                    z = true;
                }
                return z;
            default:
                // Any other variant throws NullPointerException.
                throw null;
        }
    }
}
