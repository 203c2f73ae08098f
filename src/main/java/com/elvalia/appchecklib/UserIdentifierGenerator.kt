package com.elvalia.appchecklib

import java.util.UUID

/**
 * Makes the identifier each app check is sent and stored under.
 */
internal class UserIdentifierGenerator {
    fun generate(): String = UUID.randomUUID().toString()
}
