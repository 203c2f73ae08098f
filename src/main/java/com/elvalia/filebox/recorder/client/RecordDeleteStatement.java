/*
 * Shared statement with one parameter, the url. Running it removes every record_entity row whose
 * url equals that value, and a NULL value removes none.
 */
package com.elvalia.filebox.recorder.client;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

public final class RecordDeleteStatement extends SharedSQLiteStatement {
    public RecordDeleteStatement(RecordDatabase recordDatabase) {
        super(recordDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM record_entity WHERE url = ?";
    }
}
