/*
 * Holds a validator and an optional value source. addIfNotNull adds a parameter only when its
 * value is non-null, so ("currency" to null) is dropped.
 */
package proevent

import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.ValueSource

class ProEventFactory(val validator: ProEventValidator, val valueSourceOrNull: ValueSource?) {
    companion object {
        fun addIfNotNull(builder: AnalyticsEvent.Builder, pair: Pair<String, Any?>) {
            if (pair.second != null) builder.add(pair)
        }
    }
}
