/*
 * Declares a Retrofit service for in-app purchases. One call posts a purchase for verification,
 * and the other looks up purchase status by invoice token, platform and app ID.
 */
package inapp.api

import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.InAppProductStatusDataResponse
import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.InAppProductVerifyDataResponse
import com.elvalia.payboxlib.api.inapp.repository.InAppVerifyRequest as InAppProductVerifyRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface InAppProductApi {

    /**
     * Returns the whole Response rather than only the body, so an HTTP error status comes back to
     * the caller to inspect instead of being thrown.
     */
    @POST("/purchases/google-product/verify")
    suspend fun verifyPurchase(
        @Body request: InAppProductVerifyRequest,
    ): Response<InAppProductVerifyDataResponse>

    /**
     * Each argument is sent as a non-null query parameter.
     */
    @GET("/purchases/status")
    suspend fun fetchStatus(
        @Query("invoice_token") invoiceToken: String,
        @Query("app_platform") appPlatform: String,
        @Query("app_id") appId: String,
    ): Response<InAppProductStatusDataResponse>
}
