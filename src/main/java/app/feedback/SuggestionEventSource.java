package app.feedback;

import au.com.zalvora.squeak.ui.suggestion.SuggestionView;

import e.e.b.a.h.g.ld;

import h.d.n;
import h.d.q;

import j.c.b.h_2;

/**
 * Builds the screen's single event stream from the toolbar and send inputs.
 */
public final class SuggestionEventSource extends h_2 implements j.c.a.a_2 {
   public final SuggestionView view;

   @Override
   public Object a() {
      n toolbarEvents = ld.a(SuggestionView.toolbarOf(this.view)).b(EmptyEventMapper.INSTANCE);
      n sendEvents = ld.a(SuggestionView.sendOf(this.view)).b(new SendEventMapper(this));
      // Both sources are checked for null before merging, in merge order.
      h.d.f.b.b_2.a(toolbarEvents, "source1 is null");
      h.d.f.b.b_2.a(sendEvents, "source2 is null");
      // merges the toolbar and send events into one stream
      return n.a((Object[]) new q[]{toolbarEvents, sendEvents}).a(h.d.f.b.a_2.a, false, 2);
   }

   public SuggestionEventSource(SuggestionView view) {
      super(0);
      this.view = view;
   }
}
