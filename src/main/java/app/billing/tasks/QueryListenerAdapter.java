/*
 * Passes each (responseCode, purchases) callback unchanged to the listener of the given
 * QueryPurchasesTask, reading that listener at the moment of the call.
 */
package app.billing.tasks;

import e.b.a.a.s;
import e.b.a.a.t;

import java.util.List;

public final class QueryListenerAdapter implements t {

    public final QueryPurchasesTask query;

    public QueryListenerAdapter(QueryPurchasesTask query) {
        this.query = query;
    }

    @Override
    public final void a(int responseCode, List<s> purchases) {
        query.listener.a(responseCode, purchases);
    }
}
