/*
 * Sends analytics events to a remote endpoint, one at a time, and only after an af_sub record has
 * been delivered. setAfSub starts a loop that sends the af_sub request; its success sets
 * isAfSubSent, which releases a second loop started at construction that sends queued event names
 * from the head of the queue. Both loops share retryController's status and retry count. Each loop
 * sends only while the status is Success, Idle or Retriable, and sets it to Started while a
 * request is in flight.
 */
package com.elvalia.web2applib.event

import android.content.Context
import com.google.gson.Gson
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.web2applib.appsflyer.AfSubData
import com.elvalia.web2applib.event.queue.EventQueueController
import com.elvalia.web2applib.event.retry.RequestRetryManager
import com.elvalia.web2applib.remote.ApiManager
import com.elvalia.web2applib.remote.RotationResult
import environment.EnvironmentConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import model.AfSubRequest
import model.EventRequest
import model.LtvValue
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

internal class AnalyticsEventSender(
    private val appContext: Context,
    private val eventQueueController: EventQueueController,
    private val ioThread: CoroutineScope
) {

    private var sendJob: Job? = null
    private var afSubData: AfSubData? = null
    /**
     * Gates the event loop: it stays false until an af_sub request succeeds and is never set back
     * to false.
     */
    private val isAfSubSent = MutableStateFlow(false)
    private val apiManager: ApiManager

    init {
        // Creates the shared ApiManager only when none exists yet, so every sender uses the same
        // instance.
        ApiManager.instance = ApiManager.instance ?: ApiManager()
        apiManager = ApiManager.instance!!
    }

    /**
     * Declared before the init block that reads it, because property initializers and init blocks
     * run in textual order.
     */
    private val retryController = RequestRetryManager(ioThread)

    init {
        ioThread.launch {
            // queued events are sent only once the af_sub data was delivered
            if (isAfSubSent.filter { it }.first()) {
                eventQueueController
                    .eventNamesFlow
                    .combine(retryController.statusFlow) { names, status -> Pair(names, status) }
                    // A pair can hold one flow's older value (the head just sent, or the status
                    // before a send started); only the queue and status as they are now count.
                    .filter {
                        it.first.isNotEmpty() &&
                                (it.second == RequestStatus.Success ||
                                        it.second == RequestStatus.Retriable) &&
                                it == Pair(eventQueueController.eventNamesFlow.value, retryController.status.value)
                    }.collectLatest {

                        // While the status is Started, the filter drops every new pair, so
                        // collectLatest gets no new value that would cancel this send mid-request.
                        retryController.status.value = RequestStatus.Started
                        // Only the head of the queue is sent; the next send starts from the names
                        // left once it was removed and the status is Success.
                        val eventToSend = it.first.first()
                        val packageName = appContext.packageName
                        val userId = getUserID()
                        // Only proSuccess carries data: the remote config double wrapped in
                        // LtvValue as JSON, or null if serialization fails.
                        val eventData = if (eventToSend == "proSuccess") {
                            // A missing remote config throws here, inside the coroutine, and no
                            // request is made for this event.
                            val ltv = (RemoteConfigManager.config
                                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate()."))
                                .double
                            runCatching { Gson().toJson(LtvValue(ltv)) }.getOrNull()
                        } else null
                        val request = EventRequest(
                            packageName = packageName,
                            eventName = eventToSend,
                            eventData = eventData,
                            userId = userId,
                            mediaSource = afSubData?.mediaSource ?: "unknown"
                        )

                        // The controller is read fresh for each send, so a replaced remote
                        // controller is used from the next event on.
                        val remoteController = apiManager.remoteController.value
                        val headers = LinkedHashMap<String, String>()
                        headers["x-api-key"] = when (EnvironmentConfig.instance.isDebug) {
                            true -> "YOUR_DEBUG_API_KEY"
                            false -> "YOUR_RELEASE_API_KEY"
                        }

                        // send first item
                        val result = remoteController.remoteDataSource.sendClientEvent(
                            headers = headers,
                            campaignName = RotationResult.eventUrl,
                            clientEvent = request
                        )

                        // On failure the count rises and retrying is toggled; on the seventh
                        // failure in a row the count is held at 7 and retrying is not toggled. The
                        // status then stays Failed, which the filter above does not accept.
                        if (result) {
                            // remove first item
                            eventQueueController.removeFirstItem()
                            retryController.status.value = RequestStatus.Success
                            retryController.retryCount = 0
                        } else {
                            retryController.retryCount += 1
                            retryController.status.value = RequestStatus.Failed
                            if (retryController.retryCount >= 7) {
                                retryController.retryCount = 7
                            } else {
                                retryController.retrying.value = !retryController.retrying.value
                            }
                        }
                    }
            }
        }
    }

    /**
     * Uses the first emitted user id, or "unknown" if the flow completes without emitting one.
     */
    private suspend fun getUserID() = AnalyticsEventBox.userIdFlow().firstOrNull() ?: "unknown"

    /**
     * The stored data also gives mediaSource for every later event request.
     */
    fun setAfSub(afSubData: AfSubData) {
        this.afSubData = afSubData
        sendAfSub(afSubData)
    }

    private fun sendAfSub(afSubData: AfSubData) {
        // Cancelling the earlier job means only the most recent af_sub data is sent.
        sendJob?.cancel()
        sendJob = ioThread.launch {
            // Once an af_sub request has succeeded, later calls only update the stored data and
            // send nothing.
            if (!isAfSubSent.value) {
                retryController.statusFlow
                    .filter {
                        // Idle and Retriable start a send; Started, Failed and Success are
                        // ignored.
                        it == RequestStatus.Idle || it == RequestStatus.Retriable
                    }.collectLatest {

                        // As in the event loop, the Started status blocks the filter, so
                        // collectLatest does not restart this request while it is in flight.
                        retryController.status.value = RequestStatus.Started

                        val request = AfSubRequest(
                            platform = "ANDROID",
                            packageName = appContext.packageName,
                            userId = getUserID(),
                            afSub = afSubData.afSub
                        )
                        val result = apiManager.remoteController.value.remoteDataSource.sendCampaignEvent(
                            eventName = RotationResult.afSubUrl,
                            campaignEvent = request
                        )

                        if (result) {
                            // Setting this flag releases the event loop, which then sends the head
                            // of the queue.
                            isAfSubSent.value = true
                            retryController.status.value = RequestStatus.Success
                            retryController.retryCount = 0
                            // Success ends the af_sub loop here: the event send may move the status
                            // on before this collector sees Success, and a later Retriable would
                            // send af_sub again.
                            sendJob?.cancel()
                            sendJob = null
                        } else {
                            retryController.retryCount += 1
                            retryController.status.value = RequestStatus.Failed

                            // Uses the same cap of seven failures as the event loop; after the
                            // seventh, retrying is no longer toggled.
                            if (retryController.retryCount >= 7) {
                                retryController.retryCount = 7
                            } else {
                                retryController.retrying.value = !retryController.retrying.value
                            }
                        }
                    }
            }
        }
    }
}
