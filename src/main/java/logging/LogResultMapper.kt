package logging

import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult

/** The result name a server-call log line carries. */
object LogResultMapper {
    fun map(result: SignedURLResult<*>): String = when (result) {
        is SignedURLResult.SignedUrlResult -> "success"
        is SignedURLResult.Failure -> result.error.javaClass.simpleName
    }
}
