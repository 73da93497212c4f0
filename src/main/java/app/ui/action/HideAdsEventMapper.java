/*
 * Maps every Unit emission to the shared Action.Reload instance, which WebsiteClickConsumer
 * handles by opening a web page.
 */
package app.ui.action;

import io.reactivex.functions.Function;

import kotlin.Unit;

/**
 * Transforms illustration taps into [Action.Reload] objects.
 */
public final class HideAdsEventMapper<T, R> implements Function<Unit, Action> {
    public static final HideAdsEventMapper INSTANCE = new HideAdsEventMapper();

    @Override
    public Action apply(Unit it) {
        return Action.Reload.instance;
    }
}
