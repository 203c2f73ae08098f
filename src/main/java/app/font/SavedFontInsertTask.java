/*
 * Callable that inserts one font inside a transaction; it returns null because only completion
 * matters.
 */
package app.font;

import java.util.concurrent.Callable;

public final class SavedFontInsertTask implements Callable {

    public final SavedFontDaoImpl dao;
    public final FontId font;

    public SavedFontInsertTask(SavedFontDaoImpl savedFontDaoImpl, FontId font) {
        this.dao = savedFontDaoImpl;
        this.font = font;
    }

    @Override
    public final Object call() throws Exception {
        this.dao.database.beginTransaction();
        try {
            this.dao.insertionAdapter.insert(this.font);
            this.dao.database.setTransactionSuccessful();
            return null;
        } finally {
            // If insert throws, the transaction ends without being marked successful, so it rolls
            // back and the exception propagates.
            this.dao.database.endTransaction();
        }
    }
}
