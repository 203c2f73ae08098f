/*
 * Deletes every record_entity row whose url equals one of the given urls, in a single statement
 * run inside a transaction. It builds one placeholder per url, binds the values by position, and
 * executes the statement on the DAO's database. call returns null once the delete has run.
 */
package com.elvalia.filebox.recorder.client

import java.util.concurrent.Callable

class RecordUrlDeleter(val recordDao: RecordDaoImpl, urls: ArrayList<String?>) :
    Callable<Void?> {

    val urls: List<String?> = urls

    override fun call(): Void? {
        val builder = StringBuilder()
        builder.append("DELETE FROM record_entity WHERE url in (")
        val size = urls.size
        for (i in 0 until size) {
            builder.append("?")
            // The comma is skipped after the last placeholder, so three urls give "(?,?,?)".
            if (i < size - 1) {
                builder.append(",")
            }
        }
        builder.append(")")
        val query = builder.toString()
        val stmt = recordDao.database.compileStatement(query)
        // SQLite bind positions start at 1, not 0.
        var index = 1
        for (url in urls) {
            // A null url is bound as SQL NULL, and "url IN (NULL)" is never true, so it deletes
            // nothing.
            if (url == null) {
                stmt.bindNull(index)
            } else {
                stmt.bindString(index, url)
            }
            index++
        }
        recordDao.database.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            recordDao.database.setTransactionSuccessful()
        } finally {
            recordDao.database.endTransaction()
        }
        return null
    }
}
