// Lines of CallbackHolder (app/events/CallbackHolder.kt) that stay out of the build: its
// store-function branch needs EventLogStore (its RowMapper and recordLogEventDropped) and the
// transport runtime's LogEventDropped, which no class in the tree declares. This file is left out
// of the build.

// Imports these lines use:
import android.database.Cursor
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped

// CallbackHolder.kt, before subscribe:
    /**
     * Records every row of the cursor as a dropped event with reason MAX_RETRIES_REACHED.
     */
    public override fun apply(cursorVal: Any): Any? {
        // Each interface method casts wrapped to a different type, so an instance only works in
        // the role that matches what it wraps. Any other type throws ClassCastException.
        val wrapped = wrapped as EventLogStore

        val cursor: Cursor = cursorVal as Cursor

        // Rows are read from the cursor's current position. Column 0 must hold the int id and
        // column 1 the payload string.
        while (cursor.moveToNext()) {
            val id = cursor.getInt(0)
            val payload = cursor.getString(1)

            wrapped.recordLogEventDropped(
                id,
                LogEventDropped.Reason.MAX_RETRIES_REACHED,
                payload
            )
        }
        return null
    }

