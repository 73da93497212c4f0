/*
 * Maps each click signal, a Kotlin Unit, to the one shared record event. The input is ignored, so
 * every click yields the same object.
 */
package app.aftershare;

import io.reactivex.functions.Function;

import kotlin.Unit;

public final class AfterShareRecordMapper<T, R> implements Function<Unit, AfterShareEvent.AfterShareEventRecord> {
    public static final AfterShareRecordMapper INSTANCE = new AfterShareRecordMapper<>();

    @Override
    public AfterShareEvent.AfterShareEventRecord apply(Unit it) {
        return AfterShareEvent.AfterShareEventRecord.INSTANCE;
    }
}
