/*
 * Maps every Set emission to Event.Started, ignoring the set's contents, even when it is empty.
 */
package app.filter.presenter;

import io.reactivex.functions.Function;
import java.util.Set;

public final class SetStartMapper implements Function<Set<?>, Event> {
  public static final SetStartMapper INSTANCE = new SetStartMapper();

  @Override
  public Event apply(Set<?> it) {
    return Event.Started.INSTANCE;
  }
}
