package com.elvalia.filebox.recorder.client

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of record_entity: one downloaded file, keyed by its remote url.
 */
@Entity(tableName = "record_entity")
class RecordEntity(
    @PrimaryKey @ColumnInfo(name = "url") @JvmField val url: String,
    @ColumnInfo(name = "file_name") @JvmField val fileName: String,
    @ColumnInfo(name = "encoded_file_name") @JvmField val encodedFileName: String,
    @ColumnInfo(name = "file_extension") @JvmField val fileExtension: String,
    @ColumnInfo(name = "file_path") @JvmField val filePath: String,
    @ColumnInfo(name = "created_at") @JvmField val createdAt: Long,
    @ColumnInfo(name = "last_read_at") @JvmField val lastReadAt: Long,
    @ColumnInfo(name = "etag") @JvmField val etag: String,
    @ColumnInfo(name = "file_total_length") @JvmField val fileTotalLength: Long
)
