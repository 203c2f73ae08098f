package app.migration;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

/**
 * Holds one version step; subclasses put the schema work in migrate. The constructor keeps both
 * versions as given, so nothing here checks that endVersion is above startVersion.
 */
public abstract class Migration {

    /**
     * The start version of the database.
     */
    public final int startVersion;

    /**
     * The end version of the database after this migration is applied.
     */
    public final int endVersion;

    /**
     * Creates a new migration between {@code startVersion} and {@code endVersion}.
     *
     * @param startVersion The start version of the database.
     * @param endVersion   The end version of the database after this migration is applied.
     */
    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    /**
     * Should run the necessary migrations.
     *
     * @param database The database instance.
     */
    public  abstract  void migrate(@NotNull  FrameworkSQLiteDatabase database);
}
