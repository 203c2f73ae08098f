/*
 * Shared two-parameter statement: the first value replaces last_read_at on every record_entity row
 * whose url equals the second. No matching row means no change.
 */
package com.elvalia.filebox.recorder.client;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

public final class RecordUpdateStatement extends SharedSQLiteStatement {
    public RecordUpdateStatement(RecordDatabase recordDatabase) {
        super(recordDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "UPDATE record_entity SET last_read_at=? WHERE url = ?";
    }
}
