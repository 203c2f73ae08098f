// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor (served only by JitPack): keeps
// persistent cookies in the app's shared preferences, as Set-Cookie header values.
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl

class SharedPrefsCookiePersistor(context: Context) {
    private val preferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    fun loadAll(): List<Cookie> = preferences.all.mapNotNull { (key, value) ->
        val url = key.substringAfter('|').let { "https://$it/".toHttpUrl() }
        Cookie.parse(url, value as String)
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val editor = preferences.edit()
        cookies.filter { it.persistent }.forEach { editor.putString("${it.name}|${it.domain}", it.toString()) }
        editor.apply()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        val editor = preferences.edit()
        cookies.forEach { editor.remove("${it.name}|${it.domain}") }
        editor.apply()
    }
}
