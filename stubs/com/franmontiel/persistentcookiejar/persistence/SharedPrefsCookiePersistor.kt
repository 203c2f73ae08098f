package com.franmontiel.persistentcookiejar.persistence

// Stand-in for PersistentCookieJar's persistor (JitPack only): keeps each persistent cookie as its
// Set-Cookie text in the shared preferences "CookiePersistence".

import android.content.Context
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl

class SharedPrefsCookiePersistor(context: Context) {

    private val preferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    fun loadAll(): List<Cookie> = preferences.all.mapNotNull { (_, value) ->
        val text = value as? String ?: return@mapNotNull null
        val domain = text.substringAfter("domain=", "").substringBefore(";")
        // Host-only cookies are saved without a domain attribute, so loadAll drops them, unlike
        // the library, which restores every saved cookie.
        if (domain.isEmpty()) null else Cookie.parse("https://$domain/".toHttpUrl(), text)
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val editor = preferences.edit()
        cookies.forEach { editor.putString(key(it), it.toString()) }
        editor.apply()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        val editor = preferences.edit()
        cookies.forEach { editor.remove(key(it)) }
        editor.apply()
    }

    private fun key(cookie: Cookie) = "${if (cookie.secure) "https" else "http"}://${cookie.domain}${cookie.path}|${cookie.name}"
}
