/*
 * Models the after-share screen's view state. Idle, the only subtype here, holds whether ads are
 * shown and gives value equality on that one flag.
 */
package app.aftershare;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AfterShareState {

    public static final class AfterShareStateIdle extends AfterShareState {
        public final boolean showAds;

        public AfterShareStateIdle(boolean showAds) {
            super(null);
            this.showAds = showAds;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                // The same reference is equal at once. Otherwise the result is false for null, for
                // another type, or for a different flag.
                if (!(obj instanceof AfterShareStateIdle) || this.showAds != ((AfterShareStateIdle) obj).showAds) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Maps true to 1 and false to 0, which matches equals because only showAds is
            // compared.
            return this.showAds ? 1 : 0;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Idle(showAds=");
            sb.append(this.showAds);
            sb.append(")");
            return sb.toString();
        }
    }

    public AfterShareState(DefaultConstructorMarker marker) {
    }

    public static final boolean isShowAds(AfterShareState afterShareState) {
        if (afterShareState instanceof AfterShareStateIdle) {
            return ((AfterShareStateIdle) afterShareState).showAds;
        }
        // Any state that is not Idle, null included, fails the instanceof test and lands here.
        throw new NoWhenBranchMatchedException();
    }
}
