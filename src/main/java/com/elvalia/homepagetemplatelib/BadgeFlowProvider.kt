/*
 * Supplies a badge flow that emits no values and completes immediately.
 */
package com.elvalia.homepagetemplatelib

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

val BadgeFlowProvider: () -> Flow<Boolean> = {
    flowOf()
}
