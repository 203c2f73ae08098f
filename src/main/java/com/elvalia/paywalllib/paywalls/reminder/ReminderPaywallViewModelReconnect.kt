/*
 * Asks the shared PayBox instance to reconnect.
 */
package com.elvalia.paywalllib.paywalls.reminder

import com.elvalia.payboxlib.PayBoxInstance

internal suspend fun reconnectPayBox() {
  PayBoxInstance.reconnect()
}
