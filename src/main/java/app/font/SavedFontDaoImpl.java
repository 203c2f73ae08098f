/*
 * DAO over the saved_font table. insert wraps a transactional insert task in a Completable, and
 * observeAll builds a Flowable that reruns a SELECT whenever that table changes. Both tasks reach
 * back into this object for the shared database and insertion adapter.
 */
package app.font;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import com.elvalia.fontslib.db.SavedFontDatabase;

import io.reactivex.Flowable;

import java.util.List;
import io.reactivex.internal.operators.completable.CompletableFromCallable;

public final class SavedFontDaoImpl implements SavedFontDao {
    public final SavedFontInsertionAdapter insertionAdapter;
    public final RoomDatabase database;

    public SavedFontDaoImpl(@NonNull SavedFontDatabase database) {
        this.database = database;
        this.insertionAdapter = new SavedFontInsertionAdapter(database);
    }

    @Override
    public final CompletableFromCallable insert(FontId font) {
        // Nothing is written until the Completable is subscribed, and each subscription runs a new
        // insert.
        return new CompletableFromCallable(new SavedFontInsertTask(this, font));
    }

    @Override
    public final Flowable<List<FontId>> observeAll() {
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * from saved_font", 0);
        return RxRoom.createFlowable(
                this.database,
                new String[]{"saved_font"},
                new SavedFontQueryTask(this, roomSQLiteQuery)
        );
    }
}
