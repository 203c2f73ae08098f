package app.room

import android.database.Cursor
import android.os.Build

object CursorUtil {
    /**
     * Return the index of the requested column name from query result.
     *
     * @param c The query result
     * @param name The column name
     * @return Index of the column. If it can't find the matching column, throws IllegalArgumentException.
     */
    @JvmStatic
    fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
        // A plain name is tried first, then the backtick-quoted form.
        val columnIndex = c.getColumnIndex(name)
        if (columnIndex >= 0) {
            return columnIndex
        }
        val escapedName = "`$name`"
        val escapedColumnIndex = c.getColumnIndex(escapedName)
        if (escapedColumnIndex >= 0) {
            return escapedColumnIndex
        }
        // On API 25 and lower, a column may also appear with a prefix, such as "t.name" or
        // "`t`.`name`".
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            if (name.isNotEmpty()) {
                // check for an aliased column in row
                val suffix = ".$name"
                val escapedSuffix = ".`$name`"
                for ((index, s) in c.columnNames.withIndex()) {
                    // The column must fit the dot and at least one character before the suffix.
                    if (s.length >= name.length + 2) { // +2 for the . and the first char
                        if (s.endsWith(suffix) || s[0] == '`' && s.endsWith(escapedSuffix)) {
                            return index
                        }
                    }
                }
            }
        }
        // cannot find the column, construct a good message
        val availableColumns = try {
            c.columnNames.joinToString()
        } catch (ex: Exception) {
            "unknown"
        }
        throw IllegalArgumentException("column '$name' does not exist. Available columns: $availableColumns")
    }
}
