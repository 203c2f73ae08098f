/*
 * Builds a ReminderPaywallViewModel from the fragment request, serving as a factory function that
 * ignores the creation extras it is given.
 */
package com.elvalia.paywalllib.paywalls.reminder

import androidx.lifecycle.viewmodel.CreationExtras

internal class ReminderPaywallViewModelInitializer(
  private val request: ReminderPaywallFragmentRequest
) : (CreationExtras) -> ReminderPaywallViewModel {
  override fun invoke(scope: CreationExtras): ReminderPaywallViewModel {
    return ReminderPaywallViewModel(request)
  }
}
