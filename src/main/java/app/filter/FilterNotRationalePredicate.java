/*
 * Lets a value through only when no permission rationale is needed, by inverting the Boolean. A
 * null input throws on unboxing.
 */
package app.filter;

import io.reactivex.functions.Predicate;

public final class FilterNotRationalePredicate<T> implements Predicate<Boolean> {
    public static final FilterNotRationalePredicate INSTANCE = new FilterNotRationalePredicate<>();

    @Override
    public boolean test(Boolean showRationale) {
        return !showRationale.booleanValue();
    }
}
