package app.font;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.i0_2;
import androidx.room.m0_2;

import com.elvalia.fontslib.db.SavedFontDatabase;

import io.reactivex.internal.operators.flowable.FlowableFlatMapMaybe;
import io.reactivex.internal.operators.completable.CompletableFromCallable;

public final class SavedFontDaoImpl implements SavedFontDao {
    public final SavedFontInsertionAdapter insertionAdapter;
    public final RoomDatabase database;

    public SavedFontDaoImpl(@NonNull SavedFontDatabase database) {
        this.database = database;
        // The adapter shares this database, so its insert joins the transaction opened by
        // SavedFontInsertTask.
        this.insertionAdapter = new SavedFontInsertionAdapter(database);
    }

    @Override
    public final CompletableFromCallable insert(FontId font) {
        return new CompletableFromCallable(new SavedFontInsertTask(this, font));
    }

    @Override
    public final FlowableFlatMapMaybe observeAll() {
        i0_2 roomSQLiteQuery = i0_2.c(0, "SELECT * from saved_font");
        // The table list must name every table the SQL reads. It is kept in step with "saved_font"
        // above.
        return m0_2.a(
                this.database,
                new String[]{"saved_font"},
                new SavedFontQueryTask(this, roomSQLiteQuery)
        );
    }
}
