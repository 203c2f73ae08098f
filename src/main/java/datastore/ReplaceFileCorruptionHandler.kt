/*
 * When stored data is corrupted, returns whatever the supplied lambda builds from the corruption
 * exception as replacement data.
 */
package datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class ReplaceFileCorruptionHandler<T>(private val produceNewData: (CorruptionException) -> T) : CorruptionHandler<T> {

    override fun handleCorruption(exception: CorruptionException): T {
        return produceNewData(exception)
    }

}
