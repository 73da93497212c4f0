/*
 * Maps each click signal, a Kotlin Unit, to the one shared remove-ads event, ignoring the input,
 * so every click yields the same object.
 */
package app.aftershare;

import io.reactivex.functions.Function;

import kotlin.Unit;

public final class AfterShareRemoveAdsMapper<T, R> implements Function<Unit, AfterShareEvent.AfterShareEventRemoveAds> {
    public static final AfterShareRemoveAdsMapper INSTANCE = new AfterShareRemoveAdsMapper<>();

    @Override
    public AfterShareEvent.AfterShareEventRemoveAds apply(Unit it) {
        return AfterShareEvent.AfterShareEventRemoveAds.INSTANCE;
    }
}
