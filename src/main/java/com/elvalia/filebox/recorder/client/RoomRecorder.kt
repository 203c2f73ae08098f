package com.elvalia.filebox.recorder.client

import com.elvalia.filebox.core.Record
import do_.i_2
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.internal.operators.single.SingleSubscribeOn
import recorder.Recorder

/**
 * Every operation returned here subscribes on jo.a_2.c, so callers do not need to move the work
 * themselves.
 */
class RoomRecorder(
    private val mapper: RecordMapper,
    roomRecorderDatabase: RecordDatabase
) : Recorder {

    private val dao = roomRecorderDatabase.getDao()

    override fun create(record: Record): CompletableSubscribeOn {
        val entitySingle = io.reactivex.internal.operators.single.e_2(
            ao.u_2.c(record),
            i_2<Record, RecordEntity> {
                // This is the inverse of RecordMapper.toRecord: urlId is stored as url, and url is
                // stored as filePath.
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
        return SingleFlatMapCompletable(entitySingle, i_2<RecordEntity, ao.e_2> { dao.insert(it) })
            .f(jo.a_2.c)
    }

    override fun read(url: String): SingleSubscribeOn<Record> {
        // Counts first, so getByUrl is only queried when a row exists. A missing url yields a
        // Record of empty strings and zeros, so callers must check urlId rather than expect an
        // error.
        return SingleFlatMap(dao.countByUrl(url = url), i_2<Int, ao.y_2<out Record>> { count ->
            if (count > 0) {
                io.reactivex.internal.operators.single.e_2(dao.getByUrl(url), i_2<RecordEntity, Record> {
                    mapper.toRecord(it)
                })
            } else {
                // Nothing stored for this url: emit an empty record
                ao.u_2.c(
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
        }).g(jo.a_2.c)
    }

    override fun readAll(): SingleSubscribeOn<List<Record>> {
        return SingleFlatMap(dao.getAll(), i_2<List<RecordEntity>, ao.y_2<out List<Record>>> {
            // Maps each entity and collects the results back into a list. An empty table gives an
            // empty list.
            io.reactivex.internal.operators.observable.n_2(ao.o_2.f(it), i_2<RecordEntity, Record> { mappedRecord ->
                mapper.toRecord(mappedRecord)
            }).p().g(jo.a_2.c)
        }).g(jo.a_2.c)
    }

    override fun delete(record: Record): CompletableSubscribeOn {
        return dao.deleteByUrl(record.urlId).f(jo.a_2.c)
    }

    override fun deleteAll(records: List<Record>): CompletableSubscribeOn {
        // Deletes by urlId. An empty input list passes an empty url list to the DAO.
        return dao.deleteByUrls(records.map { it.urlId }).f(jo.a_2.c)
    }

    override fun updateLastReadTime(lastReadTime: Long, url: String): CompletableSubscribeOn {
        // Updates only when a row exists. Otherwise it returns a_2.b without touching the DAO, so
        // no row is ever created for an unknown url.
        return SingleFlatMapCompletable(dao.countByUrl(url), i_2<Int, ao.e_2> { count ->
            if (count > 0) {
                dao.updateLastReadTime(lastReadTime, url)
            } else {
                io.reactivex.internal.operators.completable.a_2.b
            }
        }).f(jo.a_2.c)
    }
}
