package com.elvalia.payboxlib.client.connection

/**
 * Reported when the billing client stays disconnected after all retries.
 */
class ClientConnectionError(override val message: String) : Exception(message)
