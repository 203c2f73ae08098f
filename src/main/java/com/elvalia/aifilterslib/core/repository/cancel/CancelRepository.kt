/*
 * Calls the remote cancel endpoint and maps its result for callers. Success passes through, and a
 * Failure becomes RepositoryError.Failed, with the remote error's message appended to a fixed
 * prefix.
 */
package com.elvalia.aifilterslib.core.repository.cancel

import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelResult
import errors.RepositoryError

class CancelRepository(
    private val cancelRemoteDataSource: CancelRemoteDataSource
) {

    suspend fun cancel(): CancelRepositoryResult {
        return when (val result = cancelRemoteDataSource.cancel()) {
            CancelResult.Success -> CancelRepositoryResult.Success
            is CancelResult.Failure -> CancelRepositoryResult.Failure(
                RepositoryError.Failed("Cancel generation failed ${result.error.message}")
            )
        }
    }

}
