/*
 * Turns clicks on a filter item into FilterEvent messages that carry the holder's filter id and
 * are pushed to the holder's event relay. The id is read on each click rather than captured at
 * construction, so later changes to the holder's filterId are seen.
 */
package app.filter.adapter;

import android.view.View;
import app.filter.adapter.FilterAdapter.FilterItemViewHolder;

/**
 * Variant 0 sends ItemClick, 1 sends PreviewClick and 2 sends Unlock. The target must be a
 * FilterItemViewHolder, and any other variant throws NullPointerException.
 */
public final class TextActionClickListener implements View.OnClickListener {
    public final int variant;
    public final Object target;

    /**
     * The variant and target are not validated here, so a wrong value only fails on click.
     */
    public TextActionClickListener(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.variant;
        Object obj = this.target;
        switch (i) {
            case 0:
                // A holder whose filter id is null sends nothing, so a click before an id is set
                // is ignored.
                String filterId = ((FilterItemViewHolder) obj).filterId;
                if (filterId != null) {
                    ((FilterItemViewHolder) obj).eventRelay.accept(new FilterEvent.ItemClick(filterId));
                }
                return;
            case 1:
                // The same null guard applies before a PreviewClick is sent.
                String filterId2 = ((FilterItemViewHolder) obj).filterId;
                if (filterId2 != null) {
                    ((FilterItemViewHolder) obj).eventRelay.accept(new FilterEvent.PreviewClick(filterId2));
                }
                return;
            case 2:
                // The same null guard applies before an Unlock is sent.
                String filterId3 = ((FilterItemViewHolder) obj).filterId;
                if (filterId3 != null) {
                    ((FilterItemViewHolder) obj).eventRelay.accept(new FilterEvent.Unlock(filterId3));
                }
                return;
            default:
                // An unknown variant throws NullPointerException on click.
                throw null;
        }
    }
}
