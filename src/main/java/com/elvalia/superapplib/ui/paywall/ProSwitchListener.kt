/*
 * Forwards each switch toggle to the paywall fragment, logging a click event and then passing the
 * new checked state to its view model as the trial choice.
 */
package com.elvalia.superapplib.ui.paywall

import android.widget.CompoundButton

class ProSwitchListener(private val fragment: SuperAppPaywallFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fragment.logEvent("proSwitchClick")

        fragment.paywallViewModel.onProductClicked(trialEnabled = isChecked)
    }
}
