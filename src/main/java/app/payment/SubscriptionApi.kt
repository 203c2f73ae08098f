/*
 * Declares a Retrofit service with two suspending calls: one reads the subscription status for an
 * invoice token and platform, and the other posts a verification request. Both return Response
 * wrappers, so a non-success HTTP status comes back as a value to inspect instead of an exception.
 */
package app.payment

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionStatusResponse
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyRequest
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Subscription API interface.
 */
interface SubscriptionApi {

    /**
     * Both arguments are sent in the query string as invoice_token and app_platform.
     */
    @GET("/subscriptions/status")
    suspend fun fetchSubscriptionStatus(
        @Query("invoice_token") invoiceToken: String,
        @Query("app_platform") appPlatform: String,
    ): Response<SubscriptionStatusResponse>

    /**
     * The request object is serialized into the body by the converter the Retrofit instance was
     * built with.
     */
    @POST("/subscriptions/google/v2/verify")
    suspend fun verifySubscription(
        @Body subscriptionVerifyRequest: SubscriptionVerifyRequest
    ): Response<SubscriptionVerifyResponse>

}
