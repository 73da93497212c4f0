/*
 * Pairs an event with a Boolean flag into a kotlin Pair, as an RxJava BiFunction for combining two
 * streams. Both variants return Pair(event, flag), but variant 0 also requires the event to be a
 * SaveEvent.
 */
package app.filter;

import io.reactivex.functions.BiFunction;
import kotlin.Pair;

public final class EventBooleanPairer<T1, T2, R> implements BiFunction<T1, T2, R> {
    public final int variant;

    public EventBooleanPairer(int i) {
        this.variant = i;
    }

    @Override // io.reactivex.functions.BiFunction
    public final R apply(T1 obj, T2 obj2) {
        switch (this.variant) {
            case 0:
                // The cast unboxes the flag, so a null second value throws NullPointerException.
                boolean booleanValue = (Boolean) obj2;
                FilterEvent.SaveEvent saveEvent = (FilterEvent.SaveEvent) obj;
                return (R) new Pair(saveEvent, Boolean.valueOf(booleanValue));
            case 1:
                boolean booleanValue2 = (Boolean) obj2;
                FilterEvent filterEvent = (FilterEvent) obj;
                return (R) new Pair(filterEvent, Boolean.valueOf(booleanValue2));
            default:
                // Any other variant throws NullPointerException.
                throw null;
        }
    }
}
