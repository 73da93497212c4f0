package app.ui.action;

import io.reactivex.functions.Predicate;

/**
 * Lets through only the values for which no permission rationale should be shown.
 */
public final class RationaleFilter<T> implements Predicate<Boolean> {
    public static final RationaleFilter INSTANCE = new RationaleFilter();

    @Override
    public boolean test(Boolean showRationale) {
            // The Boolean is unboxed here, so a null value would throw NullPointerException.
            return !showRationale;
        }
}
