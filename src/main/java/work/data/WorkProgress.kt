/*
 * Pairs a work spec ID with its progress, stored as WorkManager Data.
 */
package work.data

import androidx.work.Data

class WorkProgress(
    val workSpecId: String,

    val progress: Data
)
