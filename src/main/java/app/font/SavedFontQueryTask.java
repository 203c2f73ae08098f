/*
 * Runs the saved-font query and turns each row's fontId column into a FontId, giving an empty list
 * when no rows match. The cursor is closed after every call, but the query object is kept for
 * reuse.
 */
package app.font;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;

import app.room.CursorUtil;
import app.room.RoomFtsTriggerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SavedFontQueryTask implements Callable<List<FontId>> {

    public final SavedFontDaoImpl dao;
    public final RoomSQLiteQuery query;

    public SavedFontQueryTask(SavedFontDaoImpl savedFontDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = savedFontDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    @NonNull
    public final List<FontId> call() throws Exception {
        Cursor cursorQuery = RoomFtsTriggerUtil.queryCursor(this.dao.database, this.query);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "fontId");
            int count = cursorQuery.getCount();
            // Sized to the row count, so the list does not grow while it fills.
            ArrayList arrayList = new ArrayList(count);

            while (cursorQuery.moveToNext()) {
                String string;
                // A NULL column becomes FontId(null) rather than a skipped row.
                if (cursorQuery.isNull(columnIndexOrThrow)) {
                    string = null;
                } else {
                    string = cursorQuery.getString(columnIndexOrThrow);
                }
                FontId fontId = new FontId(string);
                arrayList.add(fontId);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
        }
    }

    @Override
    public final void finalize() {
        // Release waits for garbage collection, because call may run many times on the same query.
        this.query.release();
    }
}
