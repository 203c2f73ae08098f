/*
 * Emits the magic items stored in remote config as a Single, and separately joins the first column
 * of every cursor row into one byte array.
 */
package app.events

import android.database.Cursor
import com.elvalia.magiclib.magiclibdata.data.model.MagicResponse
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.remoteconfiglib.RemoteConfigStore
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class MagicItemsSource : SingleOnSubscribe<MagicResponse> {

    /**
     * Emits the magic items from remote config, or an empty response when none are stored.
     */
    override fun subscribe(emitter: SingleEmitter<MagicResponse>) {
        // Throws when remote config has not been initialized; inside a Single subscribe, this
        // reaches the emitter as an error.
        val remoteConfig: RemoteConfigStore = RemoteConfigManager.config ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
        val response = remoteConfig.getObject(MagicResponse::class.java, "magic_items_v3") as MagicResponse?
        val wrapped = (response ?: MagicResponse.empty())

        emitter.onSuccess(wrapped)
    }

    fun apply(t: Any): Any {
        // Concatenate the blob column of all rows into one byte array.
        val cursor = t as Cursor
        val cursorVal = mutableListOf<ByteArray>()

        // Sizes are summed on the first pass so the result array is allocated once. Blobs of 3 and
        // 5 bytes give an 8-byte array with the second blob copied at offset 3, and an empty
        // cursor gives an empty array.
        var size = 0
        while (cursor.moveToNext()) {
            val blob: ByteArray = cursor.getBlob(0)
            cursorVal.add(blob)
            size += blob.size
        }

        val bytes = ByteArray(size)
        var pos = 0
        for (event in cursorVal) {
            System.arraycopy(event, 0, bytes, pos, event.size)
            pos += event.size
        }
        return bytes
    }
}
