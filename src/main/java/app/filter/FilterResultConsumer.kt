/*
 * An Rx consumer that ignores the value it receives, deletes the recording file taken from the
 * activity's intent and the filtered output file, then finishes the activity.
 */
package app.filter

import au.com.zalvora.squeak.ui.filter.FilterActivity
import au.com.zalvora.squeak.ui.shared.ScreenHelpers
import io.reactivex.functions.Consumer
import java.io.File

class FilterResultConsumer<T>(private val activity: FilterActivity) : Consumer<T> {

    override fun accept(ignored: T) {
        val recordingFile = activity.intent.getSerializableExtra("recordingFile") as File
        ScreenHelpers.delete(recordingFile)
        ScreenHelpers.delete(FilterActivity.getFilteredFile(activity))
        activity.finish()
    }
}
