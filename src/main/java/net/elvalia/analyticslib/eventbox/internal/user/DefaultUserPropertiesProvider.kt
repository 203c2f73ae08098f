package net.elvalia.analyticslib.eventbox.internal.user

import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.UserPropertiesProvider

/**
 * The user properties the app has stored through the event sender.
 */
class DefaultUserPropertiesProvider(private val userDataSource: UserDataSource) : UserPropertiesProvider {
    override suspend fun getUserProperties(): Map<String, Any?> = userDataSource.getUserProperties().first()
}
