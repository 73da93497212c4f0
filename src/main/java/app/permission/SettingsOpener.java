package app.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import c.a.a.m_2;

public final class SettingsOpener implements View.OnClickListener {

    public final m_2 activity;

    public SettingsOpener(m_2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Assigning m_2 to Activity requires m_2 to be an Activity subclass.
        final Activity target = this.activity;

        // Opens this app's page in the system settings
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The "package" scheme with this app's package name selects whose details page opens; no
        // fragment is needed.
        Uri uri = Uri.fromParts("package", target.getPackageName(), null);
        intent.setData(uri);
        target.startActivity(intent);
    }
}
