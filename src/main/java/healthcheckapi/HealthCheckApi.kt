package healthcheckapi

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET

/**
 * The subscription server's health check: any 2xx reply means it is up.
 */
interface HealthCheckApi {

    @GET("/health-check")
    suspend fun healthCheck(): Response<ResponseBody>
}
