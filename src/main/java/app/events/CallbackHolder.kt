package app.events

import android.database.Cursor
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallResultAction
import java.io.File
import branemex.BraneMex
import streams.CompletableSink
import streams.CompletableSourceAction

/**
 * Wraps one target object and acts on it as a store function, a completable source
 * or a fragment result listener.
 */
public class CallbackHolder(@JvmField val wrapped: Any) :
    EventLogStore.RowMapper,
    CompletableSourceAction,
    FragmentResultListener {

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

    /**
     * Deletes every file in the cache directory whose name does not contain createdAt.
     */
    public override fun subscribe(emitter: CompletableSink) {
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
