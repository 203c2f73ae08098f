/*
 * Holds the latest fetch state per collection id in a concurrent map, plus a PublishSubject for
 * live changes; FetchingCollectionSource reads both for one id.
 */
package com.elvalia.stickerlibdata.repository.collection.fetching

import com.elvalia.stickerlibdata.repository.collection.FetchingStickerCollection
import io.reactivex.subjects.PublishSubject
import app.data.resource.Resource
import java.util.concurrent.ConcurrentHashMap

class FetchingCollectionCache {

    val entries =
        ConcurrentHashMap<Int, Resource<FetchingStickerCollection>>()

    val subject =
        PublishSubject.create<Resource<FetchingStickerCollection>>()
}
