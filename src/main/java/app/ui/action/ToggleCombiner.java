/*
 * Combines a Start action with a Boolean by discarding the action and returning the Boolean
 * unchanged.
 */
package app.ui.action;

import io.reactivex.functions.BiFunction;

public final class ToggleCombiner<T1, T2, R> implements BiFunction<Action.Start, Boolean, Boolean> {
    @Override
    public final Boolean apply(Action.Start it, Boolean recording) {
        return recording;
    }
}
