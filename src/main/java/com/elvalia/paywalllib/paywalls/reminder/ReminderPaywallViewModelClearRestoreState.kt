/*
 * Resets the restore state to its initial value, dropping any earlier restore result.
 */
package com.elvalia.paywalllib.paywalls.reminder

internal suspend fun ReminderPaywallViewModel.clearRestoreState() {
  restoreState.value = ReminderPaywallState.Initial.INSTANCE
}
