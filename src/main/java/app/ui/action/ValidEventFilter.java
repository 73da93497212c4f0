/*
 * Passes only ItemClick, PreviewClick and Unlock actions, the three types EventToActionMapper
 * accepts without throwing.
 */
package app.ui.action;

import io.reactivex.functions.Predicate;

public final class ValidEventFilter<T> implements Predicate<Action> {
    public static final ValidEventFilter INSTANCE = new ValidEventFilter();

    @Override
    public boolean test(Action event) {
        return (event instanceof Action.ItemClick) || (event instanceof Action.PreviewClick) || (event instanceof Action.Unlock);
    }
}
