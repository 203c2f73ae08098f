/*
 * Static, mutable slot for the shared database; null until assigned.
 */
package app.font;

import com.elvalia.fontslib.db.SavedFontDatabase;

public final class SavedFontDatabaseHolder {

    public static SavedFontDatabase database;
}
