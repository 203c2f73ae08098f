package app.events

import android.database.Cursor
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallResultAction
import java.io.File
import branemex.BraneMex
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

/**
 * Wraps one target object and acts on it as a completable source or a fragment result listener
 * (its store-function branch stays in CallbackHolderBranches.kt: no class declares EventLogStore).
 */
public class CallbackHolder(@JvmField val wrapped: Any) :
    CompletableOnSubscribe,
    FragmentResultListener {

    /**
     * Deletes every file in the cache directory whose name does not contain createdAt.
     */
    public override fun subscribe(emitter: CompletableEmitter) {
        val wrapped = wrapped as BraneMex

        // listFiles returns null when the directory is missing or is not a directory, and then
        // nothing is deleted.
        val filesListOfCachedItems = File(wrapped.cacheDir).listFiles()
        val listOfCachedItems = filesListOfCachedItems?.filter { file ->
            !file.name.contains(wrapped.createdAt.toString(), false)
        }
        // The result of delete is not checked, so a file that cannot be removed is skipped without
        // notice.
        listOfCachedItems?.forEach { file ->
            file.delete()
        }
        emitter.onComplete()
    }

    public override fun onFragmentResult(requestKey: String, result: Bundle) {
        val resultFun =
            wrapped as Function1<ReminderPaywallResultAction, Unit>
        val resultAction = result.getParcelable<ReminderPaywallResultAction>(
            "RESULT_KEY_REMINDER_PAYWALL_FRAGMENT_RESULT"
        )

        // The callback is only invoked when the bundle holds an action under this key.
        resultAction?.let {
            resultFun.invoke(it)
        }
    }
}
