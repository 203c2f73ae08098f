/*
 * Handles back presses for one of two fragments, chosen by type. It returns true when the key is
 * consumed and false to let it propagate. Only the back key's down event is acted on, so its up
 * event and all other keys pass through.
 */
package app.backkey

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.imagedriplib.DripSegmentationType
import com.elvalia.imagedriplib.ZenlaNiaEditFragment

/**
 * type 0 expects a SubscriptionFragment, any other value an ZenlaNiaEditFragment; a mismatched
 * fragment throws ClassCastException.
 */
class BackKeyListener(
    private val fragment: Fragment,
    private val type: Int
) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        return when (type) {
            0 -> with(fragment as SubscriptionFragment) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                    // The subscription fragment finishes itself, and the event is consumed.
                    finishWithResult()
                    true
                } else
                    false
            }
            else -> with(fragment as ZenlaNiaEditFragment) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                    // Back in color mode first returns to background mode.
                    if (binding.dripController.segmentationType == DripSegmentationType.DRIP_COLOR) {
                        binding.dripController.selectSegmentationType(DripSegmentationType.DRIP_BACKGROUND)
                        true
                    } else if (isSaveCompleted) {
                        false
                    } else {
                        // The current saved state is compared with the initial one. If they are
                        // equal, false is passed to onLoadingChanged, otherwise true. The key is
                        // consumed either way.
                        if (initialSavedState == savedState) {
                            onLoadingChanged?.invoke(false)
                        } else {
                            onLoadingChanged?.invoke(true)
                        }
                        true
                    }
                } else {
                    // Non-back keys and non-down actions are left to other handlers.
                    false
                }
            }
        }
    }
}
