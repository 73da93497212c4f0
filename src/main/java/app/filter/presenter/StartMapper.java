/*
 * Maps every Boolean emission to Event.Started, ignoring its value.
 */
package app.filter.presenter;

import io.reactivex.functions.Function;

public final class StartMapper implements Function<Boolean, Event> {
  public static final StartMapper INSTANCE = new StartMapper();

  @Override
  public Event apply(Boolean it) {
    return Event.Started.INSTANCE;
  }
}
