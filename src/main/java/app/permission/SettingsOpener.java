/*
 * A click listener that opens the system app-details settings screen for the wrapped activity's
 * own package.
 */
package app.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class SettingsOpener implements View.OnClickListener {

    public final AppCompatActivity activity;

    public SettingsOpener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final Activity target = this.activity;

        // Opens this app's page in the system settings
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The data URI has the form "package:" followed by the package name, with no fragment,
        // which is the form this settings action reads to pick the app.
        Uri uri = Uri.fromParts("package", target.getPackageName(), null);
        intent.setData(uri);
        // The screen is started from the activity itself, so no new-task flag is needed.
        target.startActivity(intent);
    }
}
