/*
 * Converts a stored RecordEntity into a core Record. The entity's url key becomes urlId and its
 * filePath becomes url, which is the reverse of the mapping RoomRecorder.create builds.
 */
package com.elvalia.filebox.recorder.client

import com.elvalia.filebox.core.Record

class RecordMapper {
    fun toRecord(mappedRecord: RecordEntity): Record {
        return Record(
            urlId = mappedRecord.url,
            url = mappedRecord.filePath,
            fileName = mappedRecord.fileName,
            encodedFileName = mappedRecord.encodedFileName,
            fileExtension = mappedRecord.fileExtension,
            createdAt = mappedRecord.createdAt,
            lastReadAt = mappedRecord.lastReadAt,
            etag = mappedRecord.etag,
            fileTotalSize = mappedRecord.fileTotalLength
        )
    }
}
