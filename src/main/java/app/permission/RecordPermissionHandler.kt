/*
 * A headless retained fragment that checks and requests the RECORD_AUDIO permission and publishes
 * the outcome through static relays. install adds it to an activity once, under a fixed tag. from
 * later looks it up and calls request, which asks the system only when the permission is missing.
 * The answer arrives in onRequestPermissionsResult, which updates recordPermissionEnabled and, on
 * denial, emits on permissionBlocked. The relays live in the companion object, so their state is
 * shared by all instances.
 */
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

class RecordPermissionHandler : Fragment() {

    init {
        // Retained so that the same fragment survives configuration changes while a permission
        // request may still be pending.
        retainInstance = true
    }

    /**
     * Also pushes the current state into recordPermissionRelay as a side effect. The fragment must
     * be attached, or context!! throws.
     */
    private fun isPermissionGranted(): Boolean = checkPermission(context!!)

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty grantResults means the request was interrupted. That case is ignored, so
        // nothing is emitted.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.size != 0) {
            val enabled = grantResults[0] == PackageManager.PERMISSION_GRANTED
            recordPermissionRelay.accept(enabled)

            // Emits false when the system would no longer show a rationale, for example after
            // "don't ask again". It emits true when the user can still be asked.
            if (!enabled) {
                permissionBlockedRelay.accept(ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.RECORD_AUDIO))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The result is discarded. The call only refreshes the relay, in case the permission
        // changed in system settings while the app was paused.
        isPermissionGranted()
    }

    companion object {
        private const val PERMISSION_REQUEST_CODE = 568
        private val recordPermissionRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
        /**
         * Starts at the default value false and suppresses repeated values, so subscribers see
         * only real changes.
         */
        val recordPermissionEnabled: Observable<Boolean> = recordPermissionRelay.distinctUntilChanged()

        private val permissionBlockedRelay = PublishRelay.create<Boolean>()
        val permissionBlocked: Observable<Boolean> = permissionBlockedRelay

        fun checkPermission(context: Context): Boolean {
            val permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
            recordPermissionRelay.accept(permitted)
            return permitted
        }

        /**
         * Returns true when a system permission dialog was started, and false when the permission
         * was already held.
         */
        fun request(handler: RecordPermissionHandler): Boolean {
            if (!handler.isPermissionGranted()) {
                // Reads the relay's current value, which isPermissionGranted has just set to
                // false.
                val alreadyEnabled = recordPermissionEnabled.blockingFirst()
                if (alreadyEnabled) {
                    throw IllegalStateException("RecordPermissionHandler.request() called when Record permission already granted")
                }

                handler.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), PERMISSION_REQUEST_CODE)

                return true
            }

            return false
        }

        /**
         * A missing fragment makes the cast fail. The catch turns that failure into
         * IllegalStateException.
         */
        fun from(activity: AppCompatActivity): Boolean {
            val handler = try {
                activity.supportFragmentManager.findFragmentByTag("RecordPermissionHandler") as RecordPermissionHandler
            } catch (e: Exception) {
                throw IllegalStateException("install() not called before from()!", e)
            }
            return request(handler)
        }

        fun install(activity: AppCompatActivity) {
            val fragmentManager = activity.supportFragmentManager
            // The tag check stops repeated calls from adding duplicate fragments. commit is
            // asynchronous, so a from() called immediately afterwards may not find the fragment
            // yet.
            if (fragmentManager.findFragmentByTag("RecordPermissionHandler") == null) {
                val ft = fragmentManager.beginTransaction()
                ft.add(RecordPermissionHandler(), "RecordPermissionHandler")
                ft.commit()
            }
        }

        fun showPermissionDeniedSnackbar(view: View, activity: AppCompatActivity) {
            val snackbar = Snackbar.make(view, R.string.record_permission_disabled, Snackbar.LENGTH_LONG)
                    .setAction(R.string.settings, SettingsOpener(activity))
            snackbar.show()
        }
    }
}
