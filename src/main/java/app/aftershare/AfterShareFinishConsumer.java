/*
 * Closes the after-share activity whenever a back event arrives; the event carries no data, so its
 * value is ignored.
 */
package app.aftershare;

import au.com.zalvora.squeak.ui.aftershare.AfterShareActivity;

import io.reactivex.functions.Consumer;

public final class AfterShareFinishConsumer<T> implements Consumer<AfterShareEvent.AfterShareEventBack> {
    /**
     * The activity that finish is called on, for each back event received.
     */
    public final AfterShareActivity activity;

    public AfterShareFinishConsumer(AfterShareActivity afterShareActivity) {
        this.activity = afterShareActivity;
    }

    @Override
    public void accept(AfterShareEvent.AfterShareEventBack afterShareEventBack) {
        this.activity.finish();
    }
}
