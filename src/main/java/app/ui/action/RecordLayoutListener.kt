/*
 * A one-shot layout listener. After the first global layout, it sets the navigation view's bottom
 * padding to the footer's measured height. It then lowers the footer's bottom margin by that same
 * height.
 */
package app.ui.action

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import au.com.zalvora.squeak.ui.record.RecordView

class RecordLayoutListener(private val rootView: View, private val recordView: RecordView)
        : ViewTreeObserver.OnGlobalLayoutListener
{
    override fun onGlobalLayout() {
        val bottomPadding = RecordView.getNavFooterView(recordView).measuredHeight

        RecordView.getNavViewFrom(recordView).setPaddingRelative(
                RecordView.getNavViewFrom(recordView).paddingStart,
                RecordView.getNavViewFrom(recordView).paddingTop,
                RecordView.getNavViewFrom(recordView).paddingEnd,
                bottomPadding)

        val params = RecordView.getNavFooterView(recordView).layoutParams as FrameLayout.LayoutParams
        params.bottomMargin -= bottomPadding
        RecordView.getNavFooterView(recordView).layoutParams = params

        // Removing the listener makes the adjustment run only once. Otherwise every layout pass
        // would subtract the height from the margin again.
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
