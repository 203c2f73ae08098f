/*
 * Keeps the device's push token registered for the current user. sync() cancels any earlier sync
 * job and launches a new one in the background. That job reads the user ID and token, then
 * compares them with the last state persisted in a DataStore file. When they differ, it logs the
 * token as an analytics event and records the new pair. A backend path posts the user, token and
 * package name through a lazily built Retrofit client over OkHttp, and reports failed responses to
 * the optional error callback.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import android.content.Context
import androidx.datastore.dataStore
import app.callback.ErrorCallback
import ep.RegisterUserDeviceItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.analyticslib.eventbox.EnvironmentConfig
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Header
import retrofit2.http.Body
import retrofit2.http.POST

internal class PushTokenRepository(
  private val appContext: Context,
  private val errorCallback: ErrorCallback?,
  private val environmentConfig: EnvironmentConfig,
  private val userDataSource: UserDataSource,
  private val firebasePushTokenProvider: FirebasePushTokenProvider
) {

  companion object {
    private const val USER_REGISTER_EVENT_NAME = "fcm_token"
    private const val USER_REGISTER_EVENT_CHUNK_SIZE = 99
    private const val USER_REGISTER_EVENT_CHUNK_PART_KEY = "part"
    const val EVENTS_BASE_URL_PROPERTY = "analyticslib.events.baseUrl"

    private fun logPushTokenEvent(pushToken: String) {
      // An empty token produces no event.
      if (pushToken.isEmpty()) return
      // Splits the token into pieces of at most 99 characters keyed part1, part2 and so on; a
      // 200-character token yields part1 and part2 of 99 characters each and part3 of 2.
      val eventMap =
        pushToken.chunked(USER_REGISTER_EVENT_CHUNK_SIZE).mapIndexed { index, chunk ->
          (USER_REGISTER_EVENT_CHUNK_PART_KEY + (index + 1)) to chunk
        }.toMap()

      AnalyticsEventBox.logEventWithCustomInfo(
        eventName = USER_REGISTER_EVENT_NAME,
        eventData = emptyMap(),
        payload = eventMap
      )
    }
  }

  /**
   * Sync work runs on the IO dispatcher, off the main thread.
   */
  private val scope = CoroutineScope(Job() + Dispatchers.IO)
  private var syncJob: Job? = null

  @Suppress("KotlinConstantConditions")
  private val useLegacyStorage = false

  private val dataSerializer by lazy { PushTokenSerializer() }

  /**
   * Persists the last synced user ID, token and success flag, read back as PushTokenSyncState.
   */
  private val Context.pushTokenDataStore by dataStore(
    fileName = "push_token_sent_data.json",
    serializer = dataSerializer
  )

  /**
   * Built only when the first backend call asks for it.
   */
  private val okHttpClientLazy = lazy {
    val okHttpClientBuilder = OkHttpClient.Builder()
    okHttpClientBuilder
      .callTimeout(60, TimeUnit.SECONDS)
      .connectTimeout(60, TimeUnit.SECONDS)
      .readTimeout(60, TimeUnit.SECONDS)
      .writeTimeout(60, TimeUnit.SECONDS)

    okHttpClientBuilder.build()
  }

  private val apiServiceLazy = lazy {
    val retrofitInstance = Retrofit.Builder()
    retrofitInstance.addConverterFactory(GsonConverterFactory.create())

    // The system property points the app at another events host (the local stand-in server).
    val baseUrl = System.getProperty(EVENTS_BASE_URL_PROPERTY)
      ?: if (environmentConfig.isDebug) "https://events-api-dev.service.example" else "https://events-api.service.example"

    retrofitInstance.baseUrl(baseUrl)
    retrofitInstance.client(okHttpClientLazy.value)
    retrofitInstance.build().create(PushTokenApi::class.java)
  }

  fun sync() {
    // Cancels a sync still in progress before starting the new one.
    syncJob?.cancel()
    syncJob = scope.launch { syncPushToken() }
  }

  private suspend fun syncPushToken() {
    // Suspends until the user source emits its first ID.
    val currentUserId = userDataSource.getUserID().first()
    // Any exception from the provider is treated like a missing token, so the sync ends quietly.
    val currentPushToken = runCatching { firebasePushTokenProvider.getToken() }.getOrNull()?.token
    if (currentPushToken.isNullOrEmpty()) return

    if (useLegacyStorage) {
      val state = appContext.pushTokenDataStore.data.first()
      // A matching pair still counts as stale if the last send failed, so the send is retried on
      // the next sync.
      val isUpToDate =
        state.userId == currentUserId && state.pushToken == currentPushToken && state.isSuccess
      if (isUpToDate) return

      logPushTokenEvent(pushToken = currentPushToken)

      // The result is stored whether the send succeeded or not.
      sendToBackend(currentUserId = currentUserId, currentPushToken = currentPushToken) { isSuccess ->
        appContext.pushTokenDataStore.updateData {
          PushTokenSyncState(currentUserId, currentPushToken, isSuccess)
        }
      }
    } else {
      val state = appContext.pushTokenDataStore.data.first()
      // Skips when the same token is already stored for the same user.
      val isUpToDate =
        state.userId == currentUserId && state.pushToken == currentPushToken
      if (isUpToDate) return

      logPushTokenEvent(pushToken = currentPushToken)

      // Records the pair with the success flag set to false.
      appContext.pushTokenDataStore.updateData {
        PushTokenSyncState(currentUserId, currentPushToken, false)
      }
    }
  }

  private suspend fun sendToBackend(
    currentUserId: String,
    currentPushToken: String,
    onResult: suspend (Boolean) -> Unit
  ) {
    try {
      val packageName = appContext.packageName
      val registerUserDeviceItem =
        RegisterUserDeviceItem(
          userId = currentUserId,
          firebaseToken = currentPushToken,
          packageName = packageName
        )

      val apiKey = if (environmentConfig.isDebug) {
        "YOUR_DEV_API_KEY"
      } else
        "YOUR_PROD_API_KEY"

      val response = apiServiceLazy.value.registerUserDevice(
        apiKey = apiKey,
        payload = registerUserDeviceItem
      )

      // For a non-2xx response, the error body is read on a best-effort basis and the message
      // carries the user ID, status code, body and request.
      if (!response.isSuccessful) {
        val body = runCatching { response.errorBody()?.string() }.getOrNull()
        val errorMessage =
          "Failed to send push token to service. User ID: $currentUserId Code: ${response.code()} Error: $body Request Body: $registerUserDeviceItem"
        errorCallback?.onError(Throwable(errorMessage))
      }

      // Passes true only for 2xx responses.
      onResult(response.isSuccessful)
    } catch (e: Exception) {
      onResult(false)
    }
  }

  /**
   * Retrofit fills this interface: the key goes in the x-api-key header and Gson serializes the
   * body.
   */
  interface PushTokenApi {
    @POST("/lyrebird/user-devices")
    suspend fun registerUserDevice(
      @Header("x-api-key") apiKey: String,
      @Body payload: RegisterUserDeviceItem
    ): Response<Any>
  }
}
