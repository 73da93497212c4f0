/*
 * Screen state with two variants, Idle and Recording, which carry the same three fields: a list of
 * FilterItem lists, the show-ads flag and the id being previewed. The static helpers filters,
 * previewingId and showAds read a field from either variant by its type, so callers need not check
 * which one they hold. Each variant defines value equality over all three fields.
 */
package app.ui.action;

import app.filter.model.FilterItem;

import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

public abstract class ViewState {

    /**
     * A null state or any other subclass fails both instanceof checks and ends in
     * NoWhenBranchMatchedException; the same holds for the two helpers below.
     */
    public static final List<List<FilterItem>> filters(ViewState state) {
        List<List<FilterItem>> filters;
        if (state instanceof Idle) {
            filters = ((Idle) state).filters;
        } else {
            if (!(state instanceof Recording)) {
                throw new NoWhenBranchMatchedException();
            }
            filters = ((Recording) state).filters;
        }
        return filters;
    }

    /**
     * May return null, since neither constructor rejects a null previewingId.
     */
    public static final String previewingId(ViewState state) {
        String previewingId;
        if (state instanceof Idle) {
            previewingId = ((Idle) state).previewingId;
        } else {
            if (!(state instanceof Recording)) {
                throw new NoWhenBranchMatchedException();
            }
            previewingId = ((Recording) state).previewingId;
        }
        return previewingId;
    }

    public static final boolean showAds(ViewState state) {
        boolean showAds;
        if (state instanceof Idle) {
            showAds = ((Idle) state).showAds;
        } else {
            if (!(state instanceof Recording)) {
                throw new NoWhenBranchMatchedException();
            }
            showAds = ((Recording) state).showAds;
        }
        return showAds;
    }

    public static final class Idle extends ViewState {
        public final List<List<FilterItem>> filters;
        public final boolean showAds;
        public final String previewingId;

        @SuppressWarnings("unchecked")
        public Idle(List<? extends List<FilterItem>> filters, boolean showAds, String previewingId) {
            // Stores the given list reference as is, and the unchecked cast only changes the
            // static type, so later changes to the caller's list show through here.
            this.filters = (List<List<FilterItem>>) (List) filters;
            this.showAds = showAds;
            this.previewingId = previewingId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o instanceof Idle) {
                Idle other = (Idle) o;
                // List equality compares the nested lists element by element, so two Idle states
                // built from distinct but equal lists are equal.
                return Objects.equals(filters, other.filters)
                        && showAds == other.showAds
                        && Objects.equals(previewingId, other.previewingId);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Example: null filters, showAds true and a null previewingId give (0*31 + 1)*31 + 0 =
            // 31.
            int result = (filters != null ? filters.hashCode() : 0) * 31;
            result = (result + (showAds ? 1 : 0)) * 31;
            return result + (previewingId != null ? previewingId.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Idle(filters=" + filters + ", showAds=" + showAds + ", previewingId=" + previewingId + ")";
        }
    }

    public static final class Recording extends ViewState {
        public final List<List<FilterItem>> filters;
        public final boolean showAds;
        public final String previewingId;

        @SuppressWarnings("unchecked")
        public Recording(List<? extends List<FilterItem>> filters, boolean showAds, String previewingId) {
            this.filters = (List<List<FilterItem>>) (List) filters;
            this.showAds = showAds;
            this.previewingId = previewingId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // An Idle and a Recording with the same fields are never equal, though their hashCode
            // values match because both use the same formula.
            if (o instanceof Recording) {
                Recording other = (Recording) o;
                return Objects.equals(filters, other.filters)
                        && showAds == other.showAds
                        && Objects.equals(previewingId, other.previewingId);
            }
            return false;
        }

        @Override
        public int hashCode() {
            int result = (filters != null ? filters.hashCode() : 0) * 31;
            result = (result + (showAds ? 1 : 0)) * 31;
            return result + (previewingId != null ? previewingId.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Recording(filters=" + filters + ", showAds=" + showAds + ", previewingId=" + previewingId + ")";
        }
    }
}
