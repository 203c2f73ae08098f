/*
 * Room-backed FaceDetectionDao: each method wraps its SQL work in a Callable and hands it to
 * CoroutinesRoom.execute, which runs it and resumes the Continuation with the result. The insert
 * runs inside a write transaction through the shared insertion adapter. The two reads bind the
 * path to a pooled RoomSQLiteQuery, then close the cursor and release the query once the Callable
 * finishes.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.room.CursorUtil;

public final class FaceDetectionDaoImpl implements FaceDetectionDao {
    public final RoomDatabase __db;
    public final DetectedPhotoInsertionAdapter __insertionAdapterOfFaceDetectionDaoItem;

    public FaceDetectionDaoImpl(@NonNull RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfFaceDetectionDaoItem = new DetectedPhotoInsertionAdapter(database);
        new DetectedPhotoDeleteAllStatement(database);
    }

    @Override // com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDao
    public Object insert(final FaceDetectionDaoItem faceDetectionDaoItem, Continuation<? super Unit> continuation) {
        // The true flag tells Room that the block uses a transaction, so it runs on Room's
        // transaction dispatcher.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            @NonNull
            public Unit call() throws Exception {
                // endTransaction in finally always closes the transaction; if the insert throws,
                // setTransactionSuccessful is skipped and the write is rolled back.
                FaceDetectionDaoImpl.this.__db.beginTransaction();
                try {
                    FaceDetectionDaoImpl.this.__insertionAdapterOfFaceDetectionDaoItem.insert(faceDetectionDaoItem);
                    FaceDetectionDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FaceDetectionDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDao
    public Object findByPath(String path, Continuation<? super FaceDetectionDaoItem> continuation) {
        // The query comes from Room's shared pool with one bind slot and must be released after
        // use, which the Callable's finally block does.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * from detected_photos where photo_path=? LIMIT 1", 1);
        // A null path binds NULL, and photo_path=NULL is never true in SQL, so such a lookup
        // matches no row.
        if (path == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, path);
        }
        // false means no transaction; the CancellationSignal lets cancelling the coroutine abort
        // the running query.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<FaceDetectionDaoItem>() {
            @Override // java.util.concurrent.Callable
            @NonNull
            public FaceDetectionDaoItem call() throws Exception {
                String filePath = null;
                Cursor query = DBUtil.query(FaceDetectionDaoImpl.this.__db, statement, false, null);
                try {
                    // Columns are looked up by name, so the mapping does not depend on the column
                    // order of SELECT *; a missing column throws.
                    int filePathIndex = CursorUtil.getColumnIndexOrThrow(query, "photo_path");
                    int imageIdIndex = CursorUtil.getColumnIndexOrThrow(query, "image_id");
                    int faceCountIndex = CursorUtil.getColumnIndexOrThrow(query, "face_count");
                    int isFaceSmallIndex = CursorUtil.getColumnIndexOrThrow(query, "is_face_small");
                    FaceDetectionDaoItem faceDetectionDaoItem = null;
                    // When no row matches, the method returns null.
                    if (query.moveToFirst()) {
                        if (!query.isNull(filePathIndex)) {
                            filePath = query.getString(filePathIndex);
                        }
                        // Any nonzero is_face_small reads back as true.
                        faceDetectionDaoItem = new FaceDetectionDaoItem(filePath, query.getLong(imageIdIndex), query.getInt(faceCountIndex), query.getInt(isFaceSmallIndex) != 0);
                    }
                    return faceDetectionDaoItem;
                } finally {
                    // The cursor is closed and the pooled query released whether the mapping
                    // succeeds or throws.
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override // com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDao
    public Object countByPath(String path, Continuation<? super Integer> continuation) {
        // COUNT(*) always returns exactly one row, so LIMIT 1 changes nothing, and a path with no
        // matching rows counts as 0.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) from detected_photos  where photo_path=? LIMIT 1", 1);
        if (path == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, path);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            @NonNull
            public Integer call() throws Exception {
                Integer num = null;
                Cursor query = DBUtil.query(FaceDetectionDaoImpl.this.__db, statement, false, null);
                try {
                    // Column 0 holds the count; num stays null only if no row or a NULL value came
                    // back.
                    if (query.moveToFirst()) {
                        if (!query.isNull(0)) {
                            num = Integer.valueOf(query.getInt(0));
                        }
                    }
                    return num;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }
}
