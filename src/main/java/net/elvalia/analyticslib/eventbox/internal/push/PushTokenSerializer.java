package net.elvalia.analyticslib.eventbox.internal.push;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.Serializer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;

import org.jetbrains.annotations.NotNull;

public final class PushTokenSerializer implements Serializer {

    /**
     * a() returns this same instance every time, not a fresh copy.
     */
    @NotNull
    public final PushTokenSyncState defaultValue = new PushTokenSyncState(0);

    @Override
    public final Object a() {
        return defaultValue;
    }

    @Override
    public final Object b(@NotNull FileInputStream input) throws CorruptionException {
        try {
            String jsonString = StringsKt.decodeToString(ByteStreamsKt.readBytes(input));
            return Json.Default.decodeFromString(PushTokenSyncState.Companion.serializer(), jsonString);
        } catch (SerializationException e) {
            throw new CorruptionException("Unable to read PushTokenSentData", e);
        }
    }

    @Override
    public final Object c(Object value, OutputStream output, Continuation continuation) throws IOException {
        PushTokenSyncState t = (PushTokenSyncState) value;
        String jsonString = Json.Default.encodeToString(PushTokenSyncState.Companion.serializer(), t);
        output.write(StringsKt.encodeToByteArray(jsonString));
        return Unit.INSTANCE;
    }
}
