/*
 * Writes return a Completable and reads return a Single. Records are looked up by url.
 */
package recorder

import com.elvalia.filebox.core.Record
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Stores the file box records, one per url.
 */
interface Recorder {
    fun create(record: Record): Completable

    fun read(url: String): Single<Record>

    fun readAll(): Single<List<Record>>

    fun delete(record: Record): Completable

    fun deleteAll(records: List<Record>): Completable

    /**
     * Sets the last read time on the stored record that matches the url.
     */
    fun updateLastReadTime(lastReadTime: Long, url: String): Completable
}
