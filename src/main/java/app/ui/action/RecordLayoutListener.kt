package app.ui.action

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import au.com.zalvora.squeak.ui.record.RecordView

class RecordLayoutListener(private val rootView: View, private val recordView: RecordView)
        : ViewTreeObserver.OnGlobalLayoutListener
{
    override fun onGlobalLayout() {
        val bottomPadding = recordView.navFooterView.measuredHeight

        recordView.navViewFrom.setPaddingRelative(
                recordView.navViewFrom.paddingStart,
                recordView.navViewFrom.paddingTop,
                recordView.navViewFrom.paddingEnd,
                bottomPadding)

        val params = recordView.navFooterView.layoutParams as FrameLayout.LayoutParams
        // Subtracting the footer height shifts it down by the same amount that was added as
        // padding above.
        params.bottomMargin -= bottomPadding
        recordView.navFooterView.layoutParams = params

        // Runs once: later layout passes would subtract the height from the margin again.
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
