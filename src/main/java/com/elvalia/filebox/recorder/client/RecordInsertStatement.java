/*
 * Room insertion adapter for record_entity. createQuery gives an INSERT OR REPLACE over nine
 * columns, and bind copies one RecordEntity into the nine placeholders. Because of OR REPLACE, a
 * row that conflicts on a unique or primary key is replaced rather than raising an error.
 */
package com.elvalia.filebox.recorder.client;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class RecordInsertStatement extends EntityInsertionAdapter {
    public RecordInsertStatement(RecordDatabase recordDatabase) {
        super(recordDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `record_entity` (`url`,`file_name`,`encoded_file_name`,`file_extension`,`file_path`,`created_at`,`last_read_at`,`etag`,`file_total_length`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object entity) {
        // The entity must be a RecordEntity or the cast throws. Bind indexes start at 1 and follow
        // the column list: 1 url, 2 file_name, 3 encoded_file_name, 4 file_extension, 5 file_path,
        // 6 created_at, 7 last_read_at, 8 etag, 9 file_total_length.
        RecordEntity recordEntity = (RecordEntity) entity;
        String url = recordEntity.url;
        // Each string field binds NULL when it is null. The three numeric fields are bound with
        // bindLong and no null check.
        if (url == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, url);
        }
        String fileName = recordEntity.fileName;
        if (fileName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, fileName);
        }
        String encodedFileName = recordEntity.encodedFileName;
        if (encodedFileName == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, encodedFileName);
        }
        String fileExtension = recordEntity.fileExtension;
        if (fileExtension == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, fileExtension);
        }
        String filePath = recordEntity.filePath;
        if (filePath == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, filePath);
        }
        statement.bindLong(6, recordEntity.createdAt);
        statement.bindLong(7, recordEntity.lastReadAt);
        String etag = recordEntity.etag;
        if (etag == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, etag);
        }
        statement.bindLong(9, recordEntity.fileTotalLength);
    }
}
