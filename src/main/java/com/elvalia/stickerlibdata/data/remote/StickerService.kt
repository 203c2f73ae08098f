/*
 * Declares the remote endpoints. The market and category lists resolve against the base URL.
 * getCollection takes an absolute URL through @Url, so it bypasses the base URL. Each call returns
 * a Single that sends its request when it is subscribed.
 */
package com.elvalia.stickerlibdata.data.remote

import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCategory
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerMarketItem
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface StickerService {

    @GET("sticker_market.json")
    fun getRemoteStickerMarketItems(): Single<List<RemoteStickerMarketItem>>

    @GET("sticker_categories.json")
    fun getStickerCategories(): Single<List<RemoteStickerCategory>>

    @GET
    fun getCollection(@Url url: String): Single<RemoteStickerCollection>
}
