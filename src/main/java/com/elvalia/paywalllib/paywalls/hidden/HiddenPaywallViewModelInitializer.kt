/*
 * Builds HiddenPaywallViewModel from the captured fragment request as a CreationExtras-based
 * factory function, ignoring the extras it receives.
 */
package com.elvalia.paywalllib.paywalls.hidden

import androidx.lifecycle.viewmodel.CreationExtras

internal class HiddenPaywallViewModelInitializer(
    private val fragmentRequest: HiddenPaywallFragmentRequest
) : (CreationExtras) -> HiddenPaywallViewModel {
    override fun invoke(initializerScope: CreationExtras): HiddenPaywallViewModel {
        return HiddenPaywallViewModel(
            fragmentRequest = fragmentRequest
        )
    }
}
