/*
 * Maps every Unit emission, whatever it is, to the shared Event.Started singleton.
 */
package app.filter.presenter;

import io.reactivex.functions.Function;
import kotlin.Unit;

public final class ResultStartMapper implements Function<Unit, Event> {
  public static final ResultStartMapper INSTANCE = new ResultStartMapper();

  @Override
  public Event apply(Unit it) {
    return Event.Started.INSTANCE;
  }
}
