/*
 * Logs how the user dismissed a share dialog, as a no-argument callback that returns Unit. The
 * target must be an AnalyticsEvent.ShareDialogShown. Its screen and filter id are copied into a
 * new ShareDialogInteraction, and the variant picks which interaction is recorded.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConsentAction extends Lambda<Object> implements Function0<Object> {
    public final int variant;
    public final Object target;

    public ConsentAction(int i, Object obj) {
        super(0);
        this.variant = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.variant;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Variant 0 records the dismissal as CANCEL.
                AnalyticsKt.logEvent(new AnalyticsEvent.ShareDialogInteraction(((AnalyticsEvent.ShareDialogShown) obj).getScreen(), ((AnalyticsEvent.ShareDialogShown) obj).getFilterId(), AnalyticsEvent.Interaction.CANCEL));
                return Unit.INSTANCE;
            case 1:
                // Variant 1 copies the same screen and filter id but records NOT_NOW.
                AnalyticsKt.logEvent(new AnalyticsEvent.ShareDialogInteraction(((AnalyticsEvent.ShareDialogShown) obj).getScreen(), ((AnalyticsEvent.ShareDialogShown) obj).getFilterId(), AnalyticsEvent.Interaction.NOT_NOW));
                return Unit.INSTANCE;
            default:
                // Any other variant throws NullPointerException, since throwing null does.
                throw null;
        }
    }
}
