/*
 * Bridges a compound button's checked state to one of two screens, chosen once by the mode given
 * at construction: it either sets the collage view's border flag and redraws, or hands the state
 * to the paywall fragment's handler.
 */
package com.elvalia.collagelib

import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragment

/**
 * Mode 0 expects a CollageFragment and toggles the border. Any other mode expects a
 * CalraTorPaywallFragment. A mismatched fragment throws ClassCastException.
 */
class CollageCheckedChangeListener : CompoundButton.OnCheckedChangeListener {
    val fragment: Fragment
    val mode: Int

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (mode) {
            0 -> {
                val collageFragment: CollageFragment = fragment as CollageFragment
                val collageView: CollageView? = collageFragment.collageView
                // When the fragment has no collage view the toggle is dropped; invalidate makes
                // the new border flag show on the next draw.
                if (collageView != null) {
                    collageView.showBorder = isChecked
                    collageView.invalidate()
                }
            }
            else -> {
                val calraTorPaywallFragment: CalraTorPaywallFragment =
                    fragment as CalraTorPaywallFragment
                // The handler is called on the class, with the target fragment passed in as its
                // first argument.
                CalraTorPaywallFragment.onSwitchCheckedChanged(calraTorPaywallFragment, isChecked)
            }
        }
    }

    constructor(fragment: Fragment, mode: Int) {
        this.fragment = fragment
        this.mode = mode
    }
}
