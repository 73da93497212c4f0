/*
 * Adapts a no-argument callback to a dialog button: onClick runs the stored Function0 and ignores
 * the dialog and button arguments.
 */
package app.analytics;

import android.content.DialogInterface;
import kotlin.jvm.functions.Function0;

public final class CallbackClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final Object target;

    public CallbackClickListener(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.variant;
        Object obj = this.target;
        // Variants 0 and 1 behave alike, a non-Function0 target throws ClassCastException, and
        // other variants throw NullPointerException.
        switch (i2) {
            case 0:
                ((Function0) obj).invoke();
                return;
            case 1:
                ((Function0) obj).invoke();
                return;
            default:
                throw null;
        }
    }
}
