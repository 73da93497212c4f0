/*
 * Maps every Unit emission to the shared Action.Dismiss instance, which PrivacyClickConsumer
 * handles by opening a web page.
 */
package app.ui.action;

import io.reactivex.functions.Function;

import kotlin.Unit;

/**
 * Transforms privacy policy taps into [Action.Dismiss] objects.
 */
public final class ShowAdsEventMapper<T, R> implements Function<Unit, Action> {
    public static final ShowAdsEventMapper INSTANCE = new ShowAdsEventMapper();

    @Override
    public Action apply(Unit it) {
        return Action.Dismiss.instance;
    }
}
