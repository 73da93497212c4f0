/*
 * Maps each toolbar navigation click, which arrives as a Kotlin Unit, to the one shared back
 * event, ignoring the input value.
 */
package app.aftershare;

import io.reactivex.functions.Function;

import kotlin.Unit;

public final class AfterShareBackMapper<T, R> implements Function<Unit, AfterShareEvent.AfterShareEventBack> {
    public static final AfterShareBackMapper INSTANCE = new AfterShareBackMapper<>();

    @Override
    public AfterShareEvent.AfterShareEventBack apply(Unit it) {
        return AfterShareEvent.AfterShareEventBack.INSTANCE;
    }
}
