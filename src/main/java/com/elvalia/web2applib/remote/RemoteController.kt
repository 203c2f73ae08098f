/*
 * Builds the Retrofit service once and wraps it in a RemoteDataSource.
 */
package com.elvalia.web2applib.remote

import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RemoteController(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient) {

    val apiService: ApiService
    val remoteDataSource: RemoteDataSource

    init {
        // The base URL only satisfies Retrofit, since absolute @Url values replace it, and
        // client() replaces the client set on the builder.
        apiService = retrofitBuilder
            .baseUrl("https://localhost/")
            .client(okHttpClient)
            .build()
            .create(ApiService::class.java)

        remoteDataSource = RemoteDataSource(apiService)
    }
}
