/*
 * When invoked, builds the suggestion screen's event stream. Toolbar navigation clicks map to
 * EmptyEvent and send-button clicks map to SendEvent, and both streams are merged into one
 * Observable with at most two concurrent sources.
 */
package app.feedback;

import au.com.zalvora.squeak.ui.suggestion.SuggestionView;

import com.jakewharton.rxbinding3.appcompat.RxToolbar;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SuggestionEventSource extends Lambda implements Function0 {
   public final SuggestionView view;

   @Override
   public Object invoke() {
      // EmptyEventMapper drops the click value, so every navigation click emits the same
      // EmptyEvent.
      Observable toolbarEvents = RxToolbar.navigationClicks(SuggestionView.toolbarOf(this.view)).map(EmptyEventMapper.INSTANCE);
      // SendEventMapper receives this source so it can read the view's fields on each click rather
      // than once at setup.
      Observable sendEvents = RxView.clicks(SuggestionView.sendOf(this.view)).map(new SendEventMapper(this));
      ObjectHelper.requireNonNull(toolbarEvents, "source1 is null");
      ObjectHelper.requireNonNull(sendEvents, "source2 is null");
      // merges the toolbar and send events into one stream
      return Observable.fromArray((Object[]) new ObservableSource[]{toolbarEvents, sendEvents}).flatMap((Function) Functions.identity(), false, 2);
   }

   public SuggestionEventSource(SuggestionView view) {
      // An arity of 0 matches Function0's no-argument invoke.
      super(0);
      this.view = view;
   }
}
