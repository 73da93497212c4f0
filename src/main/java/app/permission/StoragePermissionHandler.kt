package app.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import au.com.zalvora.squeak.R
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * Headless fragment found by the tag "StoragePermissionHandler"; it receives the
 * WRITE_EXTERNAL_STORAGE request result and publishes permission state through the companion relays.
 */
class StoragePermissionHandler : Fragment() {

    init {
        // Retained so a pending request result reaches this same fragment after a configuration
        // change.
        retainInstance = true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An interrupted request delivers empty results; nothing is emitted then.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.size != 0) {
            val granted = grantResults[0] == PackageManager.PERMISSION_GRANTED
            permissionRelay.accept(granted)

            if (!granted) {
                // Emitted only after a denial; the value is the
                // shouldShowRequestPermissionRationale result.
                rationaleRelay.accept(ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the permission so a change made outside the app reaches subscribers.
        checkPermission(context!!)
    }

    companion object {
        private const val TAG = "StoragePermissionHandler"
        private const val PERMISSION_REQUEST_CODE = 569

        /**
         * Seeded by attach() with the current check; distinctUntilChanged drops repeated equal
         * checks.
         */
        private val permissionRelay: BehaviorRelay<Boolean> = BehaviorRelay.create()
        private val rationaleRelay = PublishRelay.create<Boolean>()

        private fun checkPermission(context: Context) {
            permissionRelay.accept(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        }

        /**
         * Adds at most one handler and seeds the permission state.
         */
        @JvmStatic
        fun attach(activity: AppCompatActivity) {
            checkPermission(activity)
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                fragmentManager.beginTransaction().add(StoragePermissionHandler(), TAG).commit()
            }
        }

        @JvmStatic
        fun permissionGranted(): Observable<Boolean> = permissionRelay.distinctUntilChanged()

        @JvmStatic
        fun rationaleRequests(): Observable<Boolean> = rationaleRelay

        /**
         * Needs attach() first: a missing handler makes the cast fail.
         */
        @JvmStatic
        fun requestPermission(activity: AppCompatActivity) {
            val handler = activity.supportFragmentManager.findFragmentByTag(TAG) as StoragePermissionHandler
            handler.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSION_REQUEST_CODE)
        }

        @JvmStatic
        fun showRationale(view: View, activity: AppCompatActivity) {
            Snackbar.make(view, R.string.storage_permission_disabled, Snackbar.LENGTH_LONG)
                    .setAction(R.string.settings, SettingsOpener(activity))
                    .show()
        }
    }
}
