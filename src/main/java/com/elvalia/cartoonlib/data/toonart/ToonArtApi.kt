/*
 * Declares the Retrofit endpoints of the v3 service. Two GETs fetch a result by image key and
 * server ID, and two POSTs upload a request body; each pair comes with and without purchase
 * headers.
 */
package com.elvalia.cartoonlib.data.toonart

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ToonArtApi {

    /**
     * Same path as fetchImage, with the purchase token and product ID sent as headers rather than
     * in the URL.
     */
    @GET("/v3/{imageKey}/{serverId}")
    suspend fun fetchPurchasedImage(

        @Header("X-Purchase-Token") purchaseToken: String,
        @Header("X-Product-Id") productId: String,

        @Path("imageKey") imageKey: String,
        @Path("serverId") serverId: String,

        @Query("no-resize") noResize: String
    ): Response<ResponseBody?>

    @GET("/v3/{imageKey}/{serverId}")
    suspend fun fetchImage(

        @Path("imageKey") imageKey: String,
        @Path("serverId") serverId: String,

        @Query("no-resize") noResize: String
    ): Response<ResponseBody?>

    @POST("/v3")
    suspend fun uploadPurchasedImage(

        @Header("X-Purchase-Token") purchaseToken: String,
        @Header("X-Product-Id") productId: String,

        @Query("no-resize") noResize: String,

        @Body part: RequestBody?
    ): Response<ResponseBody?>

    /**
     * Returns the raw Retrofit Response, so HTTP error codes reach the caller as a value to check
     * rather than as an exception.
     */
    @POST("/v3")
    suspend fun uploadImage(

        @Query("no-resize") noResize: String,

        @Body part: RequestBody?
    ): Response<ResponseBody?>
}
