package com.elvalia.aifilterslib

import java.net.URI

/**
 * What a controller is configured with: the app's id and pro state, and how often and how far
 * apart a job's state is fetched. The feature libraries build it in three shapes ([create] with
 * app info and retries, [create] with API and enhancement settings, [initialize] with app and
 * process settings), all of which give the same configuration.
 */
class AlreRixConfig private constructor(
    val appId: String,
    val isPro: Boolean,
    val retryCount: Int,
    val retryDelayMs: Long,
) {
    val isLogEnabled: Boolean = false

    val credentials = Credentials(appId, if (isPro) "pro" else "free")

    val stateFetchConfig = StateFetchConfig(retryCount, retryCount)

    val signedUrl: String get() = resolve(ServerUrls.imageProcessEndpoints.signedUrl)

    val stateFetchingUrl: String get() = resolve(ServerUrls.imageProcessEndpoints.stateFetching)

    val applyFilterUrl: String get() = resolve(ServerUrls.imageProcessEndpoints.applyFilter)

    data class AppInfo(val packageName: String, val isPro: Boolean)

    data class RetryConfig(val maxRetry: Int, val retryDelayMs: Long)

    data class ApiConfig(val appID: String, val isPro: Boolean)

    data class EnhancementConfig(val retryCount: Int, val retryDelayMs: Long)

    data class AlreRixAppSettings(val appID: String, val isPro: Boolean)

    data class AlreRixProcessSettings(val retryCount: Int, val retryDelayMS: Long)

    data class Credentials(val correctAppId: String, val correctKey: String)

    data class StateFetchConfig(val maxSubscriptionTryCount: Int, val maxSelfSubscriptionTryCount: Int)

    /** One endpoint on the production host and on the -dev host. */
    class EnvironmentUrls(val prod: String, val dev: String)

    class RealtimeConfig

    class GraphQlConfig(
        val realtime: EnvironmentUrls,
        val http: EnvironmentUrls,
        val host: EnvironmentUrls,
        val realtimeConfig: RealtimeConfig,
    )

    class ImageProcessConfig(
        val signedUrl: EnvironmentUrls,
        val stateFetching: EnvironmentUrls,
        val applyFilter: EnvironmentUrls,
    )

    companion object {
        /**
         * System property that points the image-process endpoints at another host (the stand-in
         * server in tests); the production URLs are used when it is unset.
         */
        const val BASE_URL_PROPERTY = "aifilterslib.imageProcess.baseUrl"

        fun create(appInfo: AppInfo, retryConfig: RetryConfig) =
            AlreRixConfig(appInfo.packageName, appInfo.isPro, retryConfig.maxRetry, retryConfig.retryDelayMs)

        fun create(apiConfig: ApiConfig, enhancementConfig: EnhancementConfig) =
            AlreRixConfig(apiConfig.appID, apiConfig.isPro, enhancementConfig.retryCount, enhancementConfig.retryDelayMs)

        fun initialize(alreRixAppSettings: AlreRixAppSettings, alreRixProcessSettings: AlreRixProcessSettings) =
            AlreRixConfig(
                alreRixAppSettings.appID,
                alreRixAppSettings.isPro,
                alreRixProcessSettings.retryCount,
                alreRixProcessSettings.retryDelayMS,
            )

        private fun resolve(urls: EnvironmentUrls): String {
            val base = System.getProperty(BASE_URL_PROPERTY) ?: return urls.prod
            return base.trimEnd('/') + URI(urls.prod).path
        }
    }
}
