// Stand-in for the Firebase core SDK (com.google.firebase:firebase-common, served only by Google's
// Maven): the default app, made by initializeApp, holding the components the app asks for.
package com.google.firebase

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

class FirebaseApp private constructor(val applicationContext: Context) {

    private val components = ConcurrentHashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Class<T>): T? = components[type] as T?

    fun <T : Any> register(type: Class<T>, component: T) {
        components[type] = component
    }

    companion object {
        @Volatile
        private var defaultApp: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? = synchronized(this) {
            // Unlike the SDK, which reads its options from resources and returns null without
            // them, this always builds an app holding only Crashlytics.
            defaultApp ?: FirebaseApp(context.applicationContext ?: context).also { app ->
                app.register(
                    com.google.firebase.crashlytics.FirebaseCrashlytics::class.java,
                    com.google.firebase.crashlytics.FirebaseCrashlytics.newComponent()
                )
                defaultApp = app
            }
        }

        @JvmStatic
        fun getInstance(): FirebaseApp = defaultApp
            ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.")
    }
}
