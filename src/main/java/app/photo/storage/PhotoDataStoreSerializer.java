/*
 * Stores EraserProcessingData for DataStore as UTF-8 JSON through kotlinx.serialization. readFrom
 * reads the whole stream, decodes it, and turns malformed JSON into a CorruptionException. writeTo
 * encodes the value and writes the bytes. Both finish without suspending, so the continuation goes
 * unused, and checked exceptions leave through rethrow.
 */
package app.photo.storage;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.Serializer;

import app.eraser.model.EraserProcessingData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;

import org.jetbrains.annotations.NotNull;

public final class PhotoDataStoreSerializer implements Serializer<EraserProcessingData> {

    @NotNull
    public final EraserProcessingData defaultValue = new EraserProcessingData(null, null);

    @Override
    public final EraserProcessingData getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public final Object readFrom(@NotNull InputStream fileInputStream, @NotNull Continuation<? super EraserProcessingData> continuation) {
        try {
            Json jsonDecoder = Json.Default;

            // Reads every remaining byte before decoding, so the whole JSON document must fit in
            // memory.
            String string = StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream));
            return jsonDecoder.decodeFromString(EraserProcessingData.Companion.serializer(), string);

        } catch (SerializationException e) {
            // Wraps the parse failure with its cause, so unreadable data surfaces as corruption
            // rather than as a parse error.
            throw PhotoDataStoreSerializer.<RuntimeException>rethrow(new CorruptionException("Unable to read ProcessingPhoto", e));
        }
    }

    @Override
    public final Object writeTo(EraserProcessingData photoMeta, OutputStream outputStream, Continuation<? super Unit> continuation) {
        
        Json jsonEncoder = Json.Default;

        try {
            outputStream.write(StringsKt.encodeToByteArray(jsonEncoder.encodeToString(EraserProcessingData.Companion.serializer(), photoMeta)));
        } catch (IOException e) {
            throw PhotoDataStoreSerializer.<RuntimeException>rethrow(e);
        }

        return Unit.INSTANCE;
    }

    /** DataStore's Serializer is a Kotlin interface: its IOExceptions pass through undeclared. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable e) throws E {
        // The cast to E is erased at runtime, so the original exception object is thrown unchanged
        // while the compiler sees an unchecked type.
        throw (E) e;
    }
}
