package com.elvalia.stickerlibdata

import android.app.Application
import com.elvalia.remoteconfiglib.ConfigSource
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.remoteconfiglib.RemoteConfigManager2
import com.elvalia.remoteconfiglib.RemoteConfigManagerImpl
import com.elvalia.remoteconfiglib.SyncStatus
import com.elvalia.stickerlibdata.data.db.DBServiceLocator
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import standin.StickerApiStandIn
import stickerlibrary.StickerLibrary

/**
 * What the sticker tests share: the sticker CDN stand-in, a synced remote config, and a fresh
 * sticker library (its database and singleton belong to one Robolectric application).
 */
object StickerTestSupport {

    fun setUp(app: Application, remoteConfig: Map<String, Any> = emptyMap()) {
        StickerApiStandIn.install()
        FirebaseApp.initializeApp(app)
        FirebaseRemoteConfig.publishedTemplate = remoteConfig
        val config = RemoteConfigManagerImpl(app, RemoteConfigManager2.Builder(app).defaultsHolder, ConfigSource.Remote, null)
        runBlocking { config.syncStatus.first { it != SyncStatus.PROCESSING } }
        RemoteConfigManager.config = config
        resetSingleton(StickerLibrary::class.java.getDeclaredField("instance"), null)
        resetSingleton(DBServiceLocator::class.java.getDeclaredField("evnoRixDatabase"), DBServiceLocator)
    }

    private fun resetSingleton(field: java.lang.reflect.Field, owner: Any?) {
        field.isAccessible = true
        field.set(owner, null)
    }

    /** A remote category of one collection in the form the CDN's sticker_categories.json has. */
    fun categoryJson(categoryId: String, index: Int, collectionId: Int, folder: String, isNew: Boolean = false) = """
        {"categoryId":"$categoryId","collectionMetadataList":[{"collectionId":$collectionId,"collectionFolderName":"$folder","isNew":$isNew,"exclusiveCountryCodes":[]}],
         "categoryIndex":$index,"categoryName":"$categoryId name","iconUrl":"","displayType":"grid","spanCount":4,"ABGroup":[],"availableAppTypes":["PHOTO"]}
    """.trimIndent()

    /** A collection description (collection/<folder>/<id>.json) listing the given sticker URLs. */
    fun collectionJson(collectionId: Int, name: String, stickerUrls: List<String>) = """
        {"collectionId":$collectionId,"isPremium":false,"collectionName":"$name",
         "collectionStickers":[${stickerUrls.joinToString(",") { "{\"stickerUrl\":\"$it\"}" }}],
         "availableAppTypes":["PHOTO"],"localeNames":[]}
    """.trimIndent()
}
