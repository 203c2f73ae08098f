package com.elvalia.photoeditorlib

import android.app.Application
import app.cache.DiskCache
import com.elvalia.adlib.AdManager
import com.elvalia.remoteconfiglib.ConfigSource
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.remoteconfiglib.RemoteConfigManager2
import com.elvalia.remoteconfiglib.RemoteConfigManagerImpl
import com.elvalia.remoteconfiglib.SyncStatus
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.io.File

/**
 * What the editor's tools find set up when the app starts them: ads, the editor's disk cache,
 * Firebase and a synced remote config whose rate dialog never shows. Shared by the tool tests.
 */
object EditorTestSetUp {

    fun prepare(app: Application) {
        AdManager.initialize(AdManager.AdModeConfig(app))
        DiskCache.mCacheDir = File(app.cacheDir, "photoeditor").apply { mkdirs() }
        DiskCache.prepare()
        FirebaseApp.initializeApp(app)
        FirebaseRemoteConfig.publishedTemplate = mapOf("rate_dialog_config" to "{\"showPercentage\":0}")
        val config = RemoteConfigManagerImpl(app, RemoteConfigManager2.Builder(app).defaultsHolder, ConfigSource.Remote, null)
        runBlocking { config.syncStatus.first { it != SyncStatus.PROCESSING } }
        RemoteConfigManager.config = config
    }
}
