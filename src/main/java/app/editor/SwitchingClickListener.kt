package app.editor

import android.view.View
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragment
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragmentResultAction

// clickType selects which kind of target this listener serves.
class SwitchingClickListener(
        private val target: Any?,
        private val clickType: Int
) : View.OnClickListener {

    /**
     * target must be the type that clickType expects, or the cast throws ClassCastException on
     * click.
     */
    override fun onClick(v: View?) {
        // Branches 0, 1 and else stand in app/editor/ClickBranches.kt (build/left-out.txt says why).
        when (clickType) {
            2 -> {
                val target = (target as CalraTorPaywallFragment)
                // Once purchased, a close click does nothing: no event is tracked and no result is
                // sent.
                if (!target.viewModel.isPurchased()) {
                    target.viewModel.trackEvent("proClose")
                    target.sendResult(CalraTorPaywallFragmentResultAction.Closed)
                }
            }
        }
    }

}
