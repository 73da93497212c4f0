/*
 * Builds the app's custom alert dialogs from the squeak_dialog layout and assembles the share-app
 * prompt from them. createShareDialog picks the message by whether a filter is active, hands share
 * and consent actions to createDialog, and attaches a listener that logs the shown event on
 * display. Dialogs are returned unshown, so the caller must call show(), and the shown event is
 * logged only at that point.
 */
package app.analytics;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import au.com.zalvora.squeak.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogFactory {
        public static final DialogFactory INSTANCE;

        /**
         * Default-argument entry point: bit 8 of defaultsMask marks nextAction as omitted. A mask
         * of 8 turns it into null, so the share action skips any follow-up, while a mask of 0
         * passes it through unchanged.
         */
        public static AlertDialog createShareDialog$default(DialogFactory factory, AppCompatActivity activity, boolean hasActiveFilter, AnalyticsEvent.ShareDialogShown shownEvent, Function0 nextAction, int defaultsMask) {
                if ((defaultsMask & 8) != 0) {
                        nextAction = null;
                }

                return factory.createShareDialog(activity, hasActiveFilter, shownEvent, nextAction);
        }

        public final AlertDialog createShareDialog(AppCompatActivity activity, boolean hasActiveFilter, AnalyticsEvent.ShareDialogShown shownEvent, Function0<Unit> nextAction) {
                int messageRes;
                if (hasActiveFilter) {
                        messageRes = R.string.share_message_filter_specific;
                } else {
                        if (hasActiveFilter) {
                                throw new NoWhenBranchMatchedException();
                        }

                        messageRes = R.string.share_message_non_specific;
                }

                // OK runs ShareAppAction. Cancel and the Not now button each get a ConsentAction
                // for the same shown event, told apart by their first argument, 0 and 1.
                AlertDialog dialog = this.createDialog(activity, R.drawable.ic_share_image, R.string.share_title, messageRes, new ConsentAction(0, shownEvent), new ShareAppAction(activity, shownEvent, nextAction), new ConsentAction(1, shownEvent));
                dialog.setOnShowListener(new DialogShowListener(shownEvent));
                return dialog;
        }

        public final AlertDialog createDialog(AppCompatActivity activity, int icon, int title, int message, Function0 cancelAction, Function0 okAction, Function0 notNowAction) {
                View view = LayoutInflater.from(activity).inflate(R.layout.squeak_dialog, null);
                AppCompatImageView image = (AppCompatImageView) view.findViewById(R.id.dialog_image);
                AppCompatTextView titleView = (AppCompatTextView) view.findViewById(R.id.dialog_title);
                AppCompatTextView messageView = (AppCompatTextView) view.findViewById(R.id.dialog_message);
                image.setImageResource(icon);
                titleView.setText(title);
                messageView.setText(message);

                // Android fires the cancel listener only for back presses or outside taps, not for
                // the two buttons, so each of the three callbacks covers a separate way of leaving
                // the dialog.
                AlertDialog dialog = new AlertDialog.Builder(activity, R.style.SqueakDialogTheme)
                        .setIcon(R.mipmap.ic_launcher)
                        .setView(view)
                        .setOnCancelListener(new DialogCancelListener(cancelAction))
                        .setPositiveButton(R.string.ok, new CallbackClickListener(0, okAction))
                        .setNegativeButton(R.string.not_now, new CallbackClickListener(1, notNowAction))
                        .create();
                return dialog;
        }

        static {
                INSTANCE = new DialogFactory();
        }
}
