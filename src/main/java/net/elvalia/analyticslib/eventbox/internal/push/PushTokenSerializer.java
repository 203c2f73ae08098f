/*
 * Stores one PushTokenSyncState as UTF-8 JSON for an AndroidX DataStore, using the default
 * kotlinx.serialization Json configuration in both directions. DataStore calls readFrom when
 * loading and writeTo when saving, and uses getDefaultValue when no stored data exists yet.
 * Malformed JSON becomes a CorruptionException, while write IOExceptions pass through unchanged
 * via the rethrow helper.
 */
package net.elvalia.analyticslib.eventbox.internal.push;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.Serializer;

import java.io.InputStream;
import java.io.IOException;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;

import org.jetbrains.annotations.NotNull;

public final class PushTokenSerializer implements Serializer<PushTokenSyncState> {

    /**
     * getDefaultValue() returns this same instance every time, not a fresh copy.
     */
    @NotNull
    public final PushTokenSyncState defaultValue = new PushTokenSyncState();

    @Override
    public final PushTokenSyncState getDefaultValue() {
        return defaultValue;
    }

    @Override
    public final Object readFrom(@NotNull InputStream input, @NotNull Continuation<? super PushTokenSyncState> continuation) {
        try {
            // The whole stream is read into memory before decoding, so a truncated file reaches
            // the parser as one string and fails there, not partway through the stream.
            String jsonString = StringsKt.decodeToString(ByteStreamsKt.readBytes(input));
            return Json.Default.decodeFromString(PushTokenSyncState.Companion.serializer(), jsonString);
        } catch (SerializationException e) {
            // Only SerializationException is wrapped here. DataStore treats a CorruptionException
            // as damaged data, so a configured corruption handler can replace the data instead of
            // the read simply failing.
            throw PushTokenSerializer.<RuntimeException>rethrow(new CorruptionException("Unable to read PushTokenSentData", e));
        }
    }

    @Override
    public final Object writeTo(PushTokenSyncState value, OutputStream output, Continuation<? super Unit> continuation) {
        PushTokenSyncState t = value;
        // Encoding runs outside the try, so a serialization error here propagates as it is, and
        // only the write's IOException goes through rethrow.
        String jsonString = Json.Default.encodeToString(PushTokenSyncState.Companion.serializer(), t);
        try {
            output.write(StringsKt.encodeToByteArray(jsonString));
        } catch (IOException e) {
            throw PushTokenSerializer.<RuntimeException>rethrow(e);
        }
        // Unit marks completion for the coroutine caller; this write never suspends.
        return Unit.INSTANCE;
    }

    /** DataStore's Serializer is a Kotlin interface: its IOExceptions pass through undeclared. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable e) throws E {
        // The cast is erased at runtime, so the original throwable, checked or not, is thrown
        // unchanged. Callers write throw rethrow(...) so the compiler sees that path end.
        throw (E) e;
    }
}
