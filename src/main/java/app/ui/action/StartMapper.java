/*
 * Maps any Unit it receives to the shared Action.Start singleton.
 */
package app.ui.action;

import io.reactivex.functions.Function;

import kotlin.Unit;

public final class StartMapper implements Function<Unit, Action> {
    public static final StartMapper instance = new StartMapper();

    @Override
    public Action apply(Unit it) {
        return Action.Start.instance;
    }
}
