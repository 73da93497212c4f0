/*
 * Forwards a click on a remove-ads row to the holder's event relay as a ShowPayment request.
 * Variants 0 and 1 act the same, and the target must be a RemoveAdsViewHolder.
 */
package app.filter.adapter;

import android.view.View;
import app.filter.adapter.FilterAdapter.RemoveAdsViewHolder;

public final class EventClickListener implements View.OnClickListener {
    public final int variant;
    public final Object target;

    /**
     * Neither the variant nor the target is checked here, so a bad value only fails when a click
     * arrives.
     */
    public EventClickListener(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.variant;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((RemoveAdsViewHolder) obj).eventRelay.accept(FilterEvent.ShowPayment.INSTANCE);
                return;
            case 1:
                ((RemoveAdsViewHolder) obj).eventRelay.accept(FilterEvent.ShowPayment.INSTANCE);
                return;
            default:
                // Any other variant throws NullPointerException on click.
                throw null;
        }
    }
}
