/*
 * Maps each click signal, a Kotlin Unit, to the one shared upgrade event, ignoring the input, so
 * every click yields the same object.
 */
package app.aftershare;

import io.reactivex.functions.Function;

import kotlin.Unit;

public final class AfterShareUpgradeMapper<T, R> implements Function<Unit, AfterShareEvent.AfterShareEventUpgrade> {
    public static final AfterShareUpgradeMapper INSTANCE = new AfterShareUpgradeMapper<>();

    @Override
    public AfterShareEvent.AfterShareEventUpgrade apply(Unit it) {
        return AfterShareEvent.AfterShareEventUpgrade.INSTANCE;
    }
}
