package app.filter

import au.com.zalvora.squeak.ui.filter.FilterActivity
import c.t.O
import io.reactivex.functions.Consumer
import java.io.File

class FilterResultConsumer<T>(private val activity: FilterActivity) : Consumer<T> {

    /**
     * The emitted value is ignored; the file comes from the launching intent.
     */
    override fun accept(ignored: T) {
        // The cast throws if the "recordingFile" extra is absent.
        val recordingFile = activity.intent.getSerializableExtra("recordingFile") as File
        O.a(recordingFile)
        O.a(FilterActivity.getFilteredFile(activity))
        activity.finish()
    }
}
