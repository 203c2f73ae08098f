package com.elvalia.payboxlib

/**
 * Picks the subscription host; null leaves the choice to the app's debug flag.
 */
enum class PayBoxEnvironment {
    DEVELOPMENT,
    PRODUCTION
}
