package mapper

import android.os.Bundle
import net.elvalia.analyticslib.eventbox.AnalyticsEvent

/**
 * Turns an event into Firebase's name and parameter bundle, its data then its payload (e.g. the
 * push token's parts): whole numbers as long, fractions as double, everything else as its text;
 * null parameters are left out.
 */
class FirebaseEventMapper {
    fun map(event: AnalyticsEvent): Pair<String, Bundle> {
        val bundle = Bundle()
        (event.eventData + event.payload).forEach { (key, value) ->
            when (value) {
                null -> Unit
                is Int -> bundle.putLong(key, value.toLong())
                is Long -> bundle.putLong(key, value)
                is Short -> bundle.putLong(key, value.toLong())
                is Float -> bundle.putDouble(key, value.toDouble())
                is Double -> bundle.putDouble(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        return event.eventName to bundle
    }
}
