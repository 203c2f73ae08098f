/*
 * Room shared statement that deletes every row of detected_photos; the base class compiles the SQL
 * from createQuery and reuses it for each execution.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DetectedPhotoDeleteAllStatement extends SharedSQLiteStatement {
    protected DetectedPhotoDeleteAllStatement(@NonNull RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public String createQuery() {
        return "DELETE FROM detected_photos";
    }
}
