package net.elvalia.analyticslib.eventbox

import android.content.Context
import app.callback.ErrorCallback
import kotlinx.coroutines.flow.Flow
import net.elvalia.analyticslib.eventbox.internal.logger.LoggerConfig

/**
 * Sends analytics events to the configured reporters and keeps the user id, user properties and
 * session count.
 */
interface EventSender {
    fun send(eventRequest: AnalyticsEvent)
    fun sendProEvent(proEventRequest: ProEventRequest)
    fun addReporter(reporter: EventEntry)
    fun getUserIDSync(): String
    fun getUserID(): Flow<String>
    fun getSessionData(): Flow<SessionData>
    fun setUserID(userID: String)
    fun setUserProperties(userProperties: Map<String, Any?>)
    fun sendAppEditEvent()
    fun sendMyFirstOpenEvent()
    suspend fun isSecondSession(): Boolean
    suspend fun isFirstSession(): Boolean
    suspend fun updateUserProperties(map: LinkedHashMap<String, Any?>)

    /**
     * Starts the tools; events sent before this wait in the queue.
     */
    fun activate()

    /**
     * What the application sets up before the sender is built.
     */
    class Builder {
        val reporters: ArrayList<EventEntry> = ArrayList()
        val interceptors: ArrayList<EventBoxInterceptor> = ArrayList()
        val userPropertiesProviders: ArrayList<UserPropertiesProvider> = ArrayList()
        var loggerConfig: LoggerConfig = LoggerConfig()
        var valueSource: ValueSource? = null
        var environmentConfig: EnvironmentConfig = EnvironmentConfig()
        var errorCallback: ErrorCallback? = null

        fun build(context: Context): EventSender = EventSenderImpl(
            context = context,
            reporterList = reporters,
            interceptors = interceptors,
            userPropertiesProviders = userPropertiesProviders,
            loggerConfig = loggerConfig,
            errorCallback = errorCallback,
            valueSource = valueSource,
            environmentConfig = environmentConfig
        )
    }
}
