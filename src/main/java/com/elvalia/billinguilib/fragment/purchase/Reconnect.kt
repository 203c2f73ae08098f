/*
 * Asks the billing client to re-establish its connection, suspending until it returns.
 */
package com.elvalia.billinguilib.fragment.purchase

import com.elvalia.payboxlib.PayBoxInstance

suspend fun reconnect() {
    PayBoxInstance.reconnect()
}
