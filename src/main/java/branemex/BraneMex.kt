/*
 * Holds a cache folder path under the app cache directory, a creation timestamp and a map of saved
 * paths by id. Construction subscribes a Completable made from a CallbackHolder of this instance
 * on the IO scheduler.
 */
package branemex

import android.content.Context
import app.events.CallbackHolder
import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableCreate
import com.elvalia.magiclib.R
import io.reactivex.schedulers.Schedulers

class BraneMex(context: Context, createdAt: Long) {

    val createdAt = createdAt

    val cacheDir =
        context.cacheDir.toString() + context.getString(R.string.directory) + "magic_cache/"

    val pathCache = hashMapOf<String, String>()

    init {
        val completable: Completable = CompletableCreate(CallbackHolder(this))
        val scheduler = Schedulers.io()
        completable
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribe()
    }
}
