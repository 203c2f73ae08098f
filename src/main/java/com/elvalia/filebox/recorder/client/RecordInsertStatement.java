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
        // OR REPLACE: a row that clashes on a unique column is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `record_entity` (`url`,`file_name`,`encoded_file_name`,`file_extension`,`file_path`,`created_at`,`last_read_at`,`etag`,`file_total_length`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object recordEntity) {
        RecordEntity recordEntity2 = (RecordEntity) recordEntity;
        String str = recordEntity2.url;
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        String str2 = recordEntity2.fileName;
        if (str2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }
        String str3 = recordEntity2.encodedFileName;
        if (str3 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str3);
        }
        String str4 = recordEntity2.fileExtension;
        if (str4 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str4);
        }
        String str5 = recordEntity2.filePath;
        if (str5 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, str5);
        }
        // createdAt, lastReadAt and fileTotalLength are primitives, so they need no null branch.
        statement.bindLong(6, recordEntity2.createdAt);
        statement.bindLong(7, recordEntity2.lastReadAt);
        String str6 = recordEntity2.etag;
        if (str6 == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, str6);
        }
        statement.bindLong(9, recordEntity2.fileTotalLength);
    }
}
