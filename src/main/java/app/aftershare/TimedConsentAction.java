/*
 * Builds a no-argument callback that logs one rate-app dialog event with the time fixed at
 * construction, then returns Unit.
 */
package app.aftershare;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Logs a rate-app dialog interaction that carries time unchanged. Variant 0 records CANCEL, 1
 * records NOT_NOW, and any other throws NullPointerException.
 */
public final class TimedConsentAction extends Lambda<Object> implements Function0<Object> {
    public final int variant;
    public final long time;

    public TimedConsentAction(int i, long j) {
        // Arity 0 matches Function0.
        super(0);
        this.variant = i;
        this.time = j;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.variant;
        long j = this.time;
        switch (i) {
            case 0:
                // No clock is read here, so the timestamp is whatever the caller passed when
                // building the action.
                AnalyticsKt.logEvent(new AnalyticsEvent.RateAppDialogInteraction(j, AnalyticsEvent.Interaction.CANCEL));
                // Unit.INSTANCE is the callback's result because the logging yields no value.
                return Unit.INSTANCE;
            case 1:
                AnalyticsKt.logEvent(new AnalyticsEvent.RateAppDialogInteraction(j, AnalyticsEvent.Interaction.NOT_NOW));
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
