/*
 * Adapts a Kotlin Function0 to a dialog cancel listener: each cancel runs cancelAction once and
 * ignores the dialog argument.
 */
package app.analytics;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
        public final Function0 cancelAction;

        @Override
        public final void onCancel(DialogInterface it) {
                this.cancelAction.invoke();
        }

        public DialogCancelListener(Function0 cancelAction) {
                this.cancelAction = cancelAction;
        }
}
