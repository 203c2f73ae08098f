/*
 * Builds every event reporter and tool handler from the configured reporter entries, then runs
 * each event through the interceptors and on to the reporters, all on one background coroutine
 * scope. Firebase and Amplitude reporters share a single tool instance provider with the tool
 * handlers, and its isInitializedFlow decides whether an event is reported at once or held in
 * eventQueue. Coroutines started at construction drain that queue once the flow reports true, so
 * events sent before activate() finishes starting the tools are delivered later. User id and
 * properties live in userDataSource, which the debugger reporter, the property merger and the push
 * token repository all read.
 */
package net.elvalia.analyticslib.eventbox

import acceptance.AmplitudeLogger
import acceptance.FirebaseLogger
import android.content.Context
import analytics.reporter.AnalyticsReporterAdapter
import app.callback.ErrorCallback
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mapper.FirebaseEventMapper
import net.elvalia.analyticslib.eventbox.EventEntry.ReporterType
import net.elvalia.analyticslib.eventbox.internal.interceptor.DefaultEventBoxInterceptor
import net.elvalia.analyticslib.eventbox.internal.interceptor.InterceptorExecutor
import net.elvalia.analyticslib.eventbox.internal.logger.EventLogger
import net.elvalia.analyticslib.eventbox.internal.logger.LoggerConfig
import net.elvalia.analyticslib.eventbox.internal.push.FirebasePushTokenProvider
import net.elvalia.analyticslib.eventbox.internal.push.PushTokenRepository
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporterExecutor
import net.elvalia.analyticslib.eventbox.internal.reporter.amplitude.AmplitudeEventReporter
import net.elvalia.analyticslib.eventbox.internal.reporter.amplitude.AmplitudeEventReporterAcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.reporter.debugger.DebuggerEventReporter
import net.elvalia.analyticslib.eventbox.internal.reporter.debugger.DebuggerReporterConfig
import net.elvalia.analyticslib.eventbox.internal.reporter.firebase.FirebaseEventReporter
import net.elvalia.analyticslib.eventbox.internal.reporter.firebase.FirebaseEventReporterAcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.session.SessionDataSource
import net.elvalia.analyticslib.eventbox.internal.tools.Tools
import net.elvalia.analyticslib.eventbox.internal.tools.ToolActionExecutor
import net.elvalia.analyticslib.eventbox.internal.tools.ToolsHandler
import net.elvalia.analyticslib.eventbox.internal.tools.amplitude.AmplitudeToolAcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.tools.amplitude.AmplitudeToolActionHandler
import net.elvalia.analyticslib.eventbox.internal.tools.firebase.FirebaseToolAcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.tools.firebase.FirebaseToolActionHandler
import net.elvalia.analyticslib.eventbox.internal.user.DefaultUserPropertiesProvider
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource
import net.elvalia.analyticslib.eventbox.internal.user.UserPlaceholder
import net.elvalia.analyticslib.eventbox.internal.user.UserPropertyProviderMerger
import proevent.EventValidator
import proevent.ProEventFactory
import proevent.ProEventValidator
import queue.EventQueue
import requestqueue.RequestQueueState

/**
 * reporterList is read twice during construction: once for the event reporters and once for the
 * tool handlers, so both get built from the same entries.
 */
@Suppress("TooManyFunctions")
internal class EventSenderImpl(
    internal val context: Context,
    internal val reporterList: ArrayList<EventEntry>,
    interceptors: ArrayList<EventBoxInterceptor>,
    userPropertiesProviders: ArrayList<UserPropertiesProvider>,
    loggerConfig: LoggerConfig,
    errorCallback: ErrorCallback?,
    valueSource: ValueSource?,
    environmentConfig: EnvironmentConfig
) : EventSender {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope and the rest of its
     * work. Almost every public method launches its work here and returns at once, so callers
     * never wait on Dispatchers.Default.
     */
    internal val fpScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    internal val userDataSource = UserDataSource(context, fpScope, UserPlaceholder())
    internal val sessionDataSource = SessionDataSource(context, fpScope)
    /**
     * Shared by every Firebase and Amplitude reporter and tool handler built below, and its
     * isInitializedFlow gates sending in sendEventInternally.
     */
    internal val toolInstanceProvider = Tools()
    /**
     * One logger instance is wrapped for Firebase and Amplitude and also handed to the debugger
     * reporter and both validators, so all errors go to the same errorCallback.
     */
    private val logger = EventLogger(errorCallback)

    /**
     * A copy-on-write list lets addReporter append from a coroutine while other coroutines may be
     * reading the reporters.
     */
    internal val eventReporterExecutor = EventReporterExecutor(
        CopyOnWriteArrayList<EventReporter>().apply {
            // Builds one reporter per entry, in reporterList order. Each reporter's acceptance
            // policy gets that entry's providers and filters, and duplicate entries produce
            // duplicate reporters.
            reporterList.forEach { entry ->
                val providers = entry.providers
                val filters = entry.filters

                when (val reporterType = entry.reporterType) {
                    is ReporterType.FirebaseReporterType -> add(
                        FirebaseEventReporter(
                            toolInstanceProvider = toolInstanceProvider,
                            acceptancePolicy = FirebaseEventReporterAcceptancePolicy(
                                logger = FirebaseLogger(logger),
                                providers = providers,
                                filters = filters
                            ),
                            mapper = FirebaseEventMapper()
                        )
                    )

                    is ReporterType.AmplitudeReporterType -> add(
                        AmplitudeEventReporter(
                            toolInstanceProvider = toolInstanceProvider,
                            acceptancePolicy = AmplitudeEventReporterAcceptancePolicy(
                                logger = AmplitudeLogger(logger),
                                providers = providers,
                                filters = filters
                            )
                        )
                    )

                    is ReporterType.CustomReporterType -> add(
                        AnalyticsReporterAdapter(
                            custom = reporterType
                        )
                    )
                }
            }

            // The debugger reporter is added after the loop and whatever the entries hold. Even an
            // empty reporterList therefore gives one reporter.
            add(
                DebuggerEventReporter(
                    debuggerReporterConfig = DebuggerReporterConfig(loggerConfig),
                    userDataSource = userDataSource,
                    eventLogger = logger
                )
            )
        }
    )

    /**
     * The default interceptor is put after the interceptors the caller supplied.
     */
    private val interceptorExecutor = InterceptorExecutor(
        interceptors + DefaultEventBoxInterceptor(sessionDataSource)
    )

    /**
     * Only Firebase and Amplitude entries get a tool handler. A list made only of custom entries
     * leaves this executor with no handlers.
     */
    internal val toolActionExecutor = ToolActionExecutor(
        mutableListOf<ToolsHandler>().apply {
            reporterList.forEach { entry ->
                val providers = entry.providers

                when (entry.reporterType) {
                    is ReporterType.FirebaseReporterType -> add(
                        FirebaseToolActionHandler(
                            toolInstanceProvider = toolInstanceProvider,
                            acceptancePolicy = FirebaseToolAcceptancePolicy(
                                providers = providers
                            )
                        )
                    )

                    is ReporterType.AmplitudeReporterType -> add(
                        AmplitudeToolActionHandler(
                            toolInstanceProvider = toolInstanceProvider,
                            acceptancePolicy = AmplitudeToolAcceptancePolicy(
                                providers = providers
                            )
                        )
                    )

                    is ReporterType.CustomReporterType -> Unit
                }
            }
        }
    )

    /**
     * The default provider, reading userDataSource, goes after the caller's providers in the list
     * given to the merger.
     */
    internal val userPropertyProviderMerger = UserPropertyProviderMerger(
        userPropertiesProviders + DefaultUserPropertiesProvider(userDataSource)
    )

    internal val pushTokenRepository = PushTokenRepository(
        appContext = context,
        errorCallback = errorCallback,
        environmentConfig = environmentConfig,
        userDataSource = userDataSource,
        firebasePushTokenProvider = FirebasePushTokenProvider(errorCallback)
    )

    internal val eventQueue = EventQueue()
    private val proEventFactory = ProEventFactory(
        validator = ProEventValidator(logger),
        valueSourceOrNull = valueSource
    )
    private val eventValidator = EventValidator(logger)

    init {
        // The predicate suspends until isInitializedFlow emits true. From then on, each queued
        // request goes back through sendEventInternally and reaches the reporters.
        fpScope.launch {
            eventQueue.scanRequestQueue(
                predicate = { toolInstanceProvider.isInitializedFlow.first { initialized -> initialized } },
                handleSingleRequest = { sendEventInternally(it) }
            )
        }

        fpScope.launch {
            userPropertyProviderMerger.compose(userDataSource.getUserProperties())
        }

        fpScope.launch {
            pushTokenRepository.sync()
        }
    }

    /**
     * The pro-event name check only logs. The event is still sent like any other.
     */
    override fun send(eventRequest: AnalyticsEvent) {
        fpScope.launch {
            // Pro events have their own entry point.
            val eventName = eventRequest.eventName
            // Exact, case-sensitive match, so for example "ProView" passes without an error.
            if (eventName == "proView" || eventName == "proContinue" || eventName == "proSuccess") {
                eventValidator.logger.logError(
                    IllegalStateException("Please use sendProEvent() methods for pro events.")
                )
            }
            sendEventInternally(eventRequest)
        }
    }

    /**
     * Checking and building the event run on the calling thread; only the sending is launched on
     * the scope.
     */
    override fun sendProEvent(proEventRequest: ProEventRequest) {
        val validator = proEventFactory.validator
        val customDataKeys = proEventRequest.custom?.map { it.key } ?: emptyList()
        // Using a reserved key logs an error but does not stop the event. Those keys are dropped
        // further down by filterKeys.
        if (customDataKeys.any { validator.reservedKeys.contains(it) }) {
            validator.logger.logError(IllegalStateException("You can not use reserved keys in Pro event."))
        }

        val event = when (proEventRequest) {
            is ProEventRequest.ProViewRequest -> {
                val builder = AnalyticsEvent.Builder("proView")
                builder.add("source" to proEventRequest.source)
                builder.add("paywallId" to proEventRequest.templateId)
                ProEventFactory.addIfNotNull(builder, "filter" to proEventRequest.filter)
                ProEventFactory.addIfNotNull(builder, "testId" to proEventRequest.testID)
                ProEventFactory.addIfNotNull(builder, "testGroup" to proEventRequest.testGroup)
                // Custom data is added after the fixed parameters, with every key listed in
                // reservedKeys removed.
                proEventRequest.custom?.let { customData ->
                    builder.addAll(customData.filterKeys { key -> !validator.reservedKeys.contains(key) })
                }
                builder.build()
            }

            is ProEventRequest.ProContinueRequest -> {
                val builder = AnalyticsEvent.Builder("proContinue")
                builder.add("source" to proEventRequest.source)
                builder.add("paywallId" to proEventRequest.templateId)
                ProEventFactory.addIfNotNull(builder, "filter" to proEventRequest.filter)
                ProEventFactory.addIfNotNull(builder, "testId" to proEventRequest.testID)
                ProEventFactory.addIfNotNull(builder, "testGroup" to proEventRequest.testGroup)
                builder.add("productId" to proEventRequest.productId)
                proEventRequest.custom?.let { customData ->
                    builder.addAll(customData.filterKeys { key -> !validator.reservedKeys.contains(key) })
                }
                builder.build()
            }

            is ProEventRequest.ProSuccessRequest -> {
                val builder = AnalyticsEvent.Builder("proSuccess")
                builder.add("source" to proEventRequest.source)
                builder.add("paywallId" to proEventRequest.templateId)
                ProEventFactory.addIfNotNull(builder, "filter" to proEventRequest.filter)
                ProEventFactory.addIfNotNull(builder, "testId" to proEventRequest.testID)
                ProEventFactory.addIfNotNull(builder, "testGroup" to proEventRequest.testGroup)
                builder.add("productId" to proEventRequest.productId)
                // The token is split into two parameters of at most 100 characters each.
                val tokenParts = proEventRequest.transactionId.chunked(100)
                val token0 = tokenParts.getOrNull(0) ?: ""
                val token1 = tokenParts.getOrNull(1) ?: ""
                builder.add("token0" to token0)
                builder.add("token1" to token1)
                // With no value source the value is 0.0. Value and currency are only added for a
                // positive value, so 0.0 or -1.0 leaves both out.
                val value = proEventFactory.valueSourceOrNull?.getValue() ?: 0.0
                if (value > 0.0) {
                    builder.add("value" to value)
                    builder.add("currency" to "USD")
                }
                proEventRequest.custom?.let { customData ->
                    builder.addAll(customData.filterKeys { key -> !validator.reservedKeys.contains(key) })
                }
                builder.build()
            }
        }

        fpScope.launch {
            sendEventInternally(event)
        }
    }

    /**
     * Only custom reporters can be added after construction; Firebase and Amplitude entries are
     * ignored without an error. The new reporter gets no tool handler.
     */
    override fun addReporter(reporter: EventEntry) {
        fpScope.launch {
            when (val type = reporter.reporterType) {
                is ReporterType.CustomReporterType -> eventReporterExecutor.reporters.add(
                    AnalyticsReporterAdapter(
                        custom = type
                    )
                )

                else -> Unit
            }
        }
    }

    /**
     * runBlocking holds the calling thread until userDataSource emits its first user id, so a call
     * from the main thread stalls it for that long.
     */
    override fun getUserIDSync(): String = runBlocking { userDataSource.getUserID().first() }

    override fun getUserID(): Flow<String> = userDataSource.getUserID()
    override fun getSessionData() = sessionDataSource.getSessionData()

    /**
     * Starts the analytics tools, then keeps the user id and user properties on them up to date.
     */
    override fun activate() {
        // Tool start-up and observeUserProperties begin at once. The other two observers wait for
        // isInitializedFlow to report true first. Each call to activate launches another set of
        // these coroutines.
        fpScope.launch { initializeTools() }
        fpScope.launch { observeUserProperties() }
        fpScope.launch {
            toolInstanceProvider.isInitializedFlow.first { initialized -> initialized }
            observeUserID()
        }
        fpScope.launch {
            toolInstanceProvider.isInitializedFlow.first { initialized -> initialized }
            observeUserPropertiesData()
        }
    }

    override fun setUserID(userID: String) {
        // The id is written later, on the scope, so a read made right after this call may still
        // see the previous id.
        fpScope.launch {
            userDataSource.setUserID(
                userId = userID
            )
        }
    }

    override fun setUserProperties(userProperties: Map<String, Any?>) {
        fpScope.launch {
            userDataSource.updateUserProperties(userProperties)
        }
    }

    override fun sendAppEditEvent() {
        fpScope.launch {
            sendEventInternally(AnalyticsEvent("app_edit", LinkedHashMap(), LinkedHashMap()))
        }
    }

    override fun sendMyFirstOpenEvent() {
        fpScope.launch {
            sessionDataSource.sessionFlow.first { session ->
                session.sessionCount == 1L
            }
        }
    }

    override suspend fun isSecondSession(): Boolean {
        // Reads only the first emitted count, so a third session makes both this and
        // isFirstSession return false.
        return sessionDataSource.getSessionCount().first() == 2L
    }

    override suspend fun isFirstSession(): Boolean {
        return sessionDataSource.getSessionCount().first() == 1L
    }

    override suspend fun updateUserProperties(map: LinkedHashMap<String, Any?>) {
        userDataSource.updateUserProperties(map)
    }

    internal suspend fun sendEventInternally(event: AnalyticsEvent) {
        // firstOrNull takes only the current first emission: false, or a flow that emits nothing,
        // sends the event to the queue instead of the reporters.
        if (toolInstanceProvider.isInitializedFlow.firstOrNull() == true) {
            val processedEventRequest = interceptorExecutor.intercept(event)
            eventReporterExecutor.report(processedEventRequest)
        } else {
            // Tools are not initialized yet, so the event waits in the queue.
            eventQueue.requests.add(event)
            // Setting a new queue state tells the scanner started in init that a request was
            // added; the state carries the shared requests list itself.
            eventQueue.queueState.value = RequestQueueState.NewRequestAdded(eventQueue.requests)
        }
    }
}
