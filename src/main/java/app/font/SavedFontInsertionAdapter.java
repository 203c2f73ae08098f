/*
 * Room takes the statement text from createQuery and calls bind for each entity, filling the
 * single placeholder with the font id.
 */
package app.font;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Inserts a FontId as one row of saved_font; a font saved again replaces its row.
 */
public final class SavedFontInsertionAdapter extends EntityInsertionAdapter<FontId> {

    public SavedFontInsertionAdapter(@NonNull RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    protected String createQuery() {
        // OR REPLACE turns a clash on an existing row into a replacement instead of a failed
        // insert.
        return "INSERT OR REPLACE INTO `saved_font` (`fontId`) VALUES (?)";
    }

    @Override
    protected void bind(@NonNull SupportSQLiteStatement statement, FontId entity) {
        // A null id is bound as SQL NULL, since bindString does not accept null.
        if (entity.getFontId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getFontId());
        }
    }
}
