/*
 * Loads a JSON file from the app's assets on the IO dispatcher and parses it into T with the given
 * parser. The whole stream is first read into a UTF-8 string.
 */
package com.elvalia.cartoonlib.ui.edit.zalvevex.datasource

import android.content.Context
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.ResponseData
import java.io.IOException
import java.io.InputStream
import app.json.GsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AssetDataSource<T>(
    appContext: Context,
    private val gsonConverter: GsonParser
) {

    /**
     * Parsing always targets ResponseData, whatever T is, and the result is then cast to T.
     */
    private val dataClass = ResponseData::class.java as Class<out T>
    private val assetManager = appContext.assets

    /**
     * Returns null if the asset cannot be opened or read, or if parsing throws, so these errors
     * never reach the caller.
     */
    suspend fun getData(assetPath: String): T? = withContext(Dispatchers.IO) {
        val json = assetPath.let {
            try {
                val inputStream: InputStream = assetManager.open(it)
                inputStream.use { stream ->
                    val size: Int = stream.available()

                    val buffer = ByteArray(size)
                    stream.read(buffer)
                    String(buffer, charset("UTF-8"))
                }
            } catch (ex: IOException) {
                ex.printStackTrace()
                null
            }
        }

        json?.let {
            runCatching {
                gsonConverter.fromJson(dataClass, it) as T?
            }.getOrNull()
        }
    }
}
