/*
 * Implements Recorder on top of the Room DAO, returning each operation as an RxJava Single or
 * Completable. Core Record values are converted to RecordEntity inline in create, and they come
 * back out through RecordMapper in read and readAll. Rows are keyed by the record's urlId: delete
 * and deleteAll pass urlId to the DAO, while read and updateLastReadTime take that key directly.
 * Both read and updateLastReadTime first count the matching rows and pick a branch from the count.
 */
package com.elvalia.filebox.recorder.client

import com.elvalia.filebox.core.Record
import io.reactivex.functions.Function
import io.reactivex.Completable
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.Single
import recorder.Recorder
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.CompletableSource
import io.reactivex.SingleSource
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.observable.ObservableMap

/**
 * Every operation returned here subscribes on Schedulers.io(), so callers do not need to move the work
 * themselves.
 */
class RoomRecorder(
    private val mapper: RecordMapper,
    roomRecorderDatabase: RecordDatabase
) : Recorder {

    /**
     * The DAO is fetched once at construction and shared by every operation.
     */
    private val dao = roomRecorderDatabase.getDao()

    override fun create(record: Record): Completable {
        val entitySingle = SingleMap(
            Single.just(record),
            Function<Record, RecordEntity> {
                // urlId goes into the url primary key and url goes into filePath, mirroring
                // RecordMapper.toRecord. A record therefore round-trips with the same field
                // values.
                RecordEntity(
                    url = record.urlId,
                    fileName = record.fileName,
                    encodedFileName = record.encodedFileName,
                    fileExtension = record.fileExtension,
                    filePath = record.url,
                    createdAt = record.createdAt,
                    lastReadAt = record.lastReadAt,
                    etag = record.etag,
                    fileTotalLength = record.fileTotalSize
                )
            }
        )
        // dao.insert is subscribed only after the entity is built, and the returned Completable
        // finishes when that insert finishes.
        return SingleFlatMapCompletable(entitySingle, Function<RecordEntity, CompletableSource> { dao.insert(it) })
            .subscribeOn(Schedulers.io())
    }

    override fun read(url: String): Single<Record> {
        // The count decides the branch, so getByUrl is subscribed only when at least one row
        // exists. For a url with no row, the result is a record with blank strings and zero times
        // and size rather than an error.
        return SingleFlatMap(dao.countByUrl(url), Function<Int, SingleSource<out Record>> { count ->
            if (count > 0) {
                SingleMap(dao.getByUrl(url), Function<RecordEntity, Record> {
                    mapper.toRecord(it)
                })
            } else {
                // Nothing stored for this url: emit an empty record
                Single.just(
                    Record(
                        urlId = "",
                        url = "",
                        createdAt = 0L,
                        lastReadAt = 0L,
                        etag = "",
                        fileTotalSize = 0L,
                        fileName = "",
                        encodedFileName = "",
                        fileExtension = ""
                    )
                )
            }
        }).subscribeOn(Schedulers.io())
    }

    override fun readAll(): Single<List<Record>> {
        return SingleFlatMap(dao.getAll(), Function<List<RecordEntity>, SingleSource<out List<Record>>> {
            // Each entity is mapped in table order and collected by toList. An empty table yields
            // an empty list.
            ObservableMap(Observable.fromIterable(it), Function<RecordEntity, Record> { mappedRecord ->
                mapper.toRecord(mappedRecord)
            }).toList().subscribeOn(Schedulers.io())
        }).subscribeOn(Schedulers.io())
    }

    override fun delete(record: Record): Completable {
        // Only urlId is used; all other fields of the passed record are ignored.
        return dao.deleteByUrl(record.urlId).subscribeOn(Schedulers.io())
    }

    override fun deleteAll(records: List<Record>): Completable {
        // The urlIds are copied into an ArrayList in list order. For example, records with urlIds
        // "a", "b" and "a" pass ["a", "b", "a"], with the duplicate kept.
        return dao.deleteByUrls(ArrayList(records.map { it.urlId })).subscribeOn(Schedulers.io())
    }

    override fun updateLastReadTime(lastReadTime: Long, url: String): Completable {
        // Updates only when a row exists. Otherwise it returns CompletableEmpty.INSTANCE without touching the
        // DAO, so no row is ever created for an unknown url.
        return SingleFlatMapCompletable(dao.countByUrl(url), Function<Int, CompletableSource> { count ->
            if (count > 0) {
                dao.updateLastReadTime(lastReadTime, url)
            } else {
                CompletableEmpty.INSTANCE
            }
        }).subscribeOn(Schedulers.io())
    }
}
