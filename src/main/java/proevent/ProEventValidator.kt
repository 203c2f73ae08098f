package proevent

import net.elvalia.analyticslib.eventbox.internal.logger.EventLogger

/**
 * The parameter names a pro event sets itself; custom data may not use them.
 */
class ProEventValidator(val logger: EventLogger) {
    val reservedKeys: Set<String> = setOf(
        "source", "paywallId", "filter", "testId", "testGroup", "productId", "token0", "token1", "value", "currency"
    )
}
