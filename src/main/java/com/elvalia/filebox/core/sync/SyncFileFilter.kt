package com.elvalia.filebox.core.sync

import com.elvalia.filebox.core.ContentLengthType
import com.elvalia.filebox.core.DownloadRecord
import java.io.File

/** Computes filtered list of files to sync.
 * Selects files which are not synced or partially synced. */
class SyncFileFilter {

    companion object {

        /**
         * Filters the files which satisfy one of these conditions:
         * - File is not synced
         * - File is partially synced, its length is smaller than the recorded content length
         *
         * @param records Records of synced files.
         * @param files Files to check against the records.
         */
        @JvmStatic
        fun filterChangedFiles(
            records: List<DownloadRecord>,
            files: List<File>
        ): ArrayList<File> {

            // Create a map for fast lookups
            val syncedFileMap = records.associateBy { it.originalFilePath }
            // If several records share a path, associateBy keeps the last one; results keep the
            // order of files.
            val diffFileList = ArrayList<File>()

            for (file in files) {
                // if the file does not exist in the synced list
                // add it to diff list
                val remoteFile = syncedFileMap[file.absolutePath]
                // Matching uses the absolute path, so a file whose absolute path differs from
                // every originalFilePath is always included.
                if (remoteFile == null) {
                    diffFileList.add(file)
                } else {

                    // records with unknown content length are not compared
                    val updateDateCheckRequired =
                        remoteFile.contentLength == ContentLengthType.UNKNOWN.lengthValue

                    // Files whose record has an unknown length are never included, whatever their
                    // size.
                    if (!updateDateCheckRequired) {
                        // if the file length is smaller than the recorded content length
                        // add it to diff list
                        val isRemoteSizeSmaller = (file.length() < remoteFile.contentLength)
                        // Example: recorded 1000 and file 400 gives included; file 1000 or 1200
                        // gives skipped. A missing file reports length 0, so it is included when
                        // the recorded length is positive.
                        if (isRemoteSizeSmaller) {
                            diffFileList.add(file)
                        }
                    }
                }
            }
            return diffFileList
        }
    }
}
